/*
 * Shared helpers for view models. They turn server responses into results or ErrorCodeException,
 * and build JSON request bodies. They also create paging collectors scoped to this view model. The
 * @JvmName functions expose the extension helpers as plain calls.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.telrator.community.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.PagingSource
import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.base.http.ErrorCodeException
import io.bridge.paging.PagingFlowCollector
import io.bridge.paging.buildPagingFlowCollector
import okhttp3.MediaType
import okhttp3.RequestBody

abstract class BaseViewModel : ViewModel() {

    fun <T> ResponseEntity<T>.toResultOrThrow(): T {
        // Any code other than 200 throws, so result is only returned on success.
        if (code != 200) {
            throw ErrorCodeException(code, message)
        }
        return result
    }

    fun String.toRequestBody(): RequestBody {
        return RequestBody.create(MediaType.parse("application/json"), this)
    }

    @JvmName("toResultOrThrowOf")
    fun <T> toResultOrThrow(entity: ResponseEntity<T>): T = entity.toResultOrThrow()

    @JvmName("toRequestBodyOf")
    fun toRequestBody(json: String): RequestBody = json.toRequestBody()

    val emptyRequestBody: RequestBody get() = "{}".toRequestBody()

    /**
     * Keys are page numbers. With initKey 1, the first load gets a null key and uses 1 with
     * prevKey null. If loadSize is 20 and 20 records return, nextKey is 2; a short page of 15
     * gives null and ends paging.
     */
    fun <P, V : Any> buildIntPagingCollector(initKey: Int = 1, load: suspend (Int, P) -> PageEntity<V>): PagingFlowCollector<P, V> {
        return buildPagingFlowCollector(this) { params, p ->
            val key = params.key ?: initKey
            val page = load(key, p)
            val records = page.records
            val prevKey = if (key == initKey) null else key - 1
            val nextKey = if (records.size >= params.loadSize) key + 1 else null
            PagingSource.LoadResult.Page(records, prevKey, nextKey)
        }
    }

    fun <P, V : Any> buildIntAllPagingCollector(load: suspend (P) -> List<V>?): PagingFlowCollector<P, V> {
        // Both keys are null, so paging never asks for more; a null list becomes an empty page.
        return buildPagingFlowCollector(this) { _, p ->
            // everything arrives in a single page
            PagingSource.LoadResult.Page(load(p) ?: emptyList(), null, null)
        }
    }

    /**
     * Null values are dropped and the rest are stored as strings: {a=1, b=null} becomes {a="1"}.
     */
    protected fun <K, V> Map<K, V?>.toNotNullStringValueMap(): Map<K, String> {
        return buildMap<K, String> {
            this@toNotNullStringValueMap.forEach {
                if (it.value != null) {
                    put(it.key, it.value.toString())
                }
            }
        }
    }

}
