/*
 * Shows each search string as one row, prefixed with a hash sign, so "travel" displays as
 * "#travel".
 */
package com.telrator.activity.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.activity.R

class SearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.adapter_search_activity
) {


    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv_txt).text = "#$item"
    }
}
