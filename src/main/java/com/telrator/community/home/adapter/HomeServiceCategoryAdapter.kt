/*
 * Shows service categories in a SimpleAdapter list, loading each category's pic into the icon and
 * its cateName into the label. A tap hands the category's id and cateName, in that order, to the
 * callback the caller supplies.
 */
package com.telrator.community.home.adapter

import android.util.Log

import com.telrator.community.base.adapter.SimpleAdapter
import com.telrator.community.base.util.load
import com.telrator.community.home.databinding.AdapterHomeServiceBinding
import com.telrator.community.home.entity.HomeServiceCategoryEntity

import io.bridge.setOnNoDoubleClickListener

class HomeServiceCategoryAdapter(
    private val callback: (String, String) -> Unit
) : SimpleAdapter<HomeServiceCategoryEntity, AdapterHomeServiceBinding>() {

    override fun convert(
        holder: SimpleAdapter.ViewHolder<AdapterHomeServiceBinding>,
        item: HomeServiceCategoryEntity
    ) {
        with(item) {
            Log.e("1234", "addViewHolderProvider=$this")
            holder.viewBinding.ivIcon.load(url = pic)
            holder.viewBinding.tvName.text = cateName
            // Both values are read inside with(item), so the click reports the item bound in this
            // call.
            holder.viewBinding.root.setOnNoDoubleClickListener {
                callback(id, cateName)
            }
        }
    }

}
