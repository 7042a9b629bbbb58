/*
 * Shows each point of interest with its title and snippet, and draws a line under the selected row
 * only.
 */
package com.telrator.base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AMapTipAdapter : BaseQuickAdapter<MyPoiItem, BaseViewHolder>(R.layout.adapter_map_tip), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyPoiItem) {
        item.poiItem.apply {
            holder.setText(R.id.tv_content, snippet)
            holder.setText(R.id.tv_title, title)
            holder.getView<View>(R.id.tv_line).visibility = if (item.isSelector) View.VISIBLE else View.GONE
        }
    }

    /**
     * Toggles the row at index. If it turns on, every row is cleared and then it is set again, so
     * tapping the selected row deselects it.
     */
    fun selector(index: Int) {
        data[index].let {
            it.isSelector = !it.isSelector
            if (it.isSelector) {
                data.forEach { item ->
                    item.isSelector = false
                }
                it.isSelector = true
            }
        }
        notifyDataSetChanged()
    }
}
