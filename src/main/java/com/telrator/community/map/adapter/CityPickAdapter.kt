/*
 * Shows each CityPickEntity's name in a row and passes the tapped entity to the callback given at
 * construction, dropping taps that come too soon after the last accepted one.
 */
package com.telrator.community.map.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.community.map.R
import com.telrator.community.map.entity.CityPickEntity

class CityPickAdapter(
    private val callback: (CityPickEntity) -> Unit
) : BaseQuickAdapter<CityPickEntity, BaseViewHolder>(R.layout.adapter_city_pick) {
    override fun convert(holder: BaseViewHolder, item: CityPickEntity) {
        holder.setText(R.id.tv_city, item.name)
        // Ignore repeated clicks within 100 ms
        var lastClickTime = 0L
        // The timestamp is new on each bind and held by this listener, so a rebound row starts at
        // 0 and its first tap goes through.
        holder.itemView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 100L) {
                lastClickTime = now
                callback.invoke(item)
            }
        }
    }
}
