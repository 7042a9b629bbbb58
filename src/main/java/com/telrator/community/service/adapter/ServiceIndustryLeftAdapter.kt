/*
 * Shows industry category titles in a list and highlights the selected one with a larger pink
 * font. Tapping an unselected title first passes its id to the callback, then submits a copied
 * list in which only that entry is selected. Re-binding after the submit redraws the styles.
 */
package com.telrator.community.service.adapter

import android.graphics.Color
import com.telrator.community.base.adapter.SimpleAdapter
import com.telrator.community.service.databinding.AdapterServiceIndustryLeftBinding
import com.telrator.community.service.entity.ServiceIndustryEntity

/**
 * Items count as the same when their ids match, and as unchanged when the whole entity is equal,
 * so a change in selection re-binds the row.
 */
class ServiceIndustryLeftAdapter(val callback: (switchId: String) -> Unit) :
    SimpleAdapter<ServiceIndustryEntity, AdapterServiceIndustryLeftBinding>(
        { oldItem, newItem -> oldItem.id == newItem.id },
        { oldItem, newItem -> oldItem == newItem }
    ) {
    override fun convert(
        holder: ViewHolder<AdapterServiceIndustryLeftBinding>,
        item: ServiceIndustryEntity
    ) {
        holder.viewBinding.apply {
            tvTitle.text = item.cateName
            if (item.isSelected) {
                tvTitle.setTextSize(15f)
                tvTitle.setTextColor(Color.parseColor("#FC517E"))
            } else {
                tvTitle.setTextSize(11f)
                tvTitle.setTextColor(Color.parseColor("#323233"))
            }
            tvTitle.setOnClickListener {
                // A selected title ignores taps, so the callback fires only when the selection
                // changes.
                if (item.isSelected) {
                    return@setOnClickListener
                }

                // A null id reaches the callback as an empty string.
                callback.invoke(item.id ?: "")

                val list = currentList.map {
                    // Entries are compared by equality rather than by id, so any entry equal to
                    // the tapped item becomes selected.
                    it.copy(isSelected = it == item)
                }
                submitList(list)
            }
        }
    }
}
