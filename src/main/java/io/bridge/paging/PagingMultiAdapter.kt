/*
 * Dispatches view creation, binding and child-click lookup in a paged list to providers chosen by
 * view type. Each provider is registered under the view type it reports. An item's
 * pagingItemViewType supplies that type, and each holder's itemViewType later selects the same
 * provider. Providers should be registered before the list renders.
 */
package io.bridge.paging

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class PagingMultiAdapter<T : PagingMulti> : BasePagingAdapter<T, PagingViewHolder<*>>() {

    private var mDefaultPagingProvider: PagingProvider<T, *>? = null

    /**
     * Keyed by calculateItemViewType, so adding a second provider with the same type replaces the
     * first.
     */
    private val mPagingProvider = mutableMapOf<Int, PagingProvider<T, *>>()

    fun addPagingProvider(pagingProvider: PagingProvider<T, *>) {
        mPagingProvider[pagingProvider.calculateItemViewType()] = pagingProvider
    }

    fun setDefaultPagingProvider(pagingProvider: PagingProvider<T, *>) {
        this.mDefaultPagingProvider = pagingProvider
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPagingProviderByViewType(viewType: Int): PagingProvider<T, ViewBinding> {
        // Unregistered types fall back to the default provider, and with no default set the !!
        // throws a NullPointerException. The cast to ViewBinding lets holders of any binding pass
        // through.
        return (mPagingProvider[viewType] ?: mDefaultPagingProvider!!) as PagingProvider<T, ViewBinding>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingViewHolder<*> {
        Log.e("1234", "onCreateViewHolder$viewType")
        return getPagingProviderByViewType(viewType).onCreateViewHolder(parent)
    }

    override fun getItemViewType(position: Int): Int {
        Log.e("1234", "getItemViewType${peek(position)?.pagingItemViewType}")
        // When peek returns null, the base adapter's view type is used instead.
        return peek(position)?.pagingItemViewType ?: super.getItemViewType(position)
    }

    override fun convert(holder: PagingViewHolder<*>, item: T) {
        Log.e("1234", "convert${holder.itemViewType}")
        getPagingProviderByViewType(holder.itemViewType).convert(holder, item)
    }

    override fun convert(
        holder: PagingViewHolder<*>,
        item: T,
        payloads: PagingPayload
    ) {
        getPagingProviderByViewType(holder.itemViewType).convert(holder, item,payloads)
    }

    override fun getItemChildClickView(holder: PagingViewHolder<*>): List<Pair<View, String>> {
        return getPagingProviderByViewType(holder.itemViewType).getItemChildClickView(holder)
    }
}
