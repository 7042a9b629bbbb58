/*
 * Binds each employee entity from a paged list onto one row of the simple employee list, showing
 * the avatar, nickname, profile and sharing agreement text.
 */
package com.telrator.community.employee.adapter

import com.telrator.community.base.util.load
import com.telrator.community.employee.databinding.AdapterSimpleEmployeeListBinding
import com.telrator.community.employee.entity.EmployeeEntity
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingDiff
import io.bridge.paging.PagingViewHolder

class SimpleEmployeeListAdapter : PagingAdapter<EmployeeEntity, AdapterSimpleEmployeeListBinding>() {
    override fun convert(
        holder: PagingViewHolder<AdapterSimpleEmployeeListBinding>,
        item: EmployeeEntity
    ) {
        // Rows are recycled, so every field is set on each bind to avoid showing a previous item's
        // values.
        holder.viewBinding.apply {
            ivImage.load(item.avatar)
            tvName.text = item.nickname
            tvInfo.text = item.profile
            tvTip.text = item.sharingAgreement
        }
    }
}
