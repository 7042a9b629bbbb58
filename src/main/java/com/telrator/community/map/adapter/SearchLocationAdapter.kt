/*
 * Fills each search-result row with the found place's title and snippet, and passes the tapped
 * place to callback. LoadMoreModule adds the adapter's load-more support for further pages of
 * results.
 */
package com.telrator.community.map.adapter

import com.amap.api.services.core.PoiItemV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.community.map.R

/** Found places: name and address; a tap hands the place to callback. */
class SearchLocationAdapter(
    private val callback: (PoiItemV2) -> Unit
) : BaseQuickAdapter<PoiItemV2, BaseViewHolder>(R.layout.adapter_search_location), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PoiItemV2) {
        holder.setText(R.id.tv_city, item.title)
        holder.setText(R.id.tv_address, item.snippet)
        // The listener is set again on each bind, so a recycled row reports the place it shows
        // now.
        holder.itemView.setOnClickListener { callback.invoke(item) }
    }
}
