/*
 * Exposes four paged lists of services and shops, each fed a page index and a caller-supplied JSON
 * filter string through buildIntPagingCollector. Each loader appends the paging fields "current"
 * and "pageSize" to that string, turns it into a request body, sends it through serviceApi and
 * unwraps the response with toResultOrThrow.
 */
package com.telrator.community.service.viewmodel

import android.util.Log
import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.service.api.serviceApi
import com.telrator.community.service.entity.ServiceDetailEntity
import com.telrator.community.service.entity.ShopEntity
import io.bridge.appendJsonString
import io.bridge.paging.PagingFlowCollector

class MerchantServiceListViewModel : BaseViewModel() {
    /**
     * Pages hold 10 items; the log prints the filter as passed in, without the paging fields,
     * because it reads value rather than the extended string.
     */
    val merchantServiceList: PagingFlowCollector<String, ServiceDetailEntity> =
        buildIntPagingCollector { index, value ->
            toResultOrThrow(
                serviceApi.getServiceList(
                    value.appendJsonString("current" to index, "pageSize" to "10")
                        .also { Log.e("AAFSDFS", value) }
                        .toRequestBody()
                )
            )
        }
    /**
     * Same request shape as merchantServiceList, but sent to the merchant endpoint, so page items
     * are ShopEntity.
     */
    val merchantList: PagingFlowCollector<String, ShopEntity> =
        buildIntPagingCollector { index, value ->
            toResultOrThrow(
                serviceApi.getMerchantList(
                    value.appendJsonString("current" to index, "pageSize" to "10")
                        .also { Log.e("AAFSDFS", value) }
                        .toRequestBody()
                )
            )
        }

    /**
     * Same endpoint and body as merchantServiceList, without logging; page index 3 adds current 3
     * and pageSize "10" to the filter.
     */
    val personServiceList: PagingFlowCollector<String, ServiceDetailEntity> =
        buildIntPagingCollector { index, value ->
            toResultOrThrow(
                serviceApi.getServiceList(
                    value.appendJsonString("current" to index, "pageSize" to "10")
                        .toRequestBody()
                )
            )
        }

    // Always requests the first page, whatever page index is asked for
    val littlePersonServiceList: PagingFlowCollector<String, ServiceDetailEntity> =
        buildIntPagingCollector { _, value ->
            toResultOrThrow(
                serviceApi.getServiceList(
                    value.appendJsonString("current" to 1, "pageSize" to "10", "type" to "1")
                        .toRequestBody()
                )
            )
        }
}
