/*
 * Shows each sub-industry's image and name. Every row's click goes to
 * ServiceIndustryRightClickListener with the shared last-click holder, 500, this adapter and the
 * item.
 */
package com.telrator.community.service.adapter

import com.telrator.community.base.adapter.SimpleAdapter
import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterServiceIndustryRightBinding
import com.telrator.community.service.entity.ServiceIndustryEntity
import kotlin.jvm.internal.Ref

/** The sub-industries of the picked industry; tapping one calls callback with its id. */
class ServiceIndustryRightAdapter(val callback: (industryId: String) -> Unit) :
    SimpleAdapter<ServiceIndustryEntity, AdapterServiceIndustryRightBinding>({ a, b -> a.id == b.id }) {

    // A single LongRef for all rows, so every row's listener works from the same last-click time.
    private val mLastClickTime = Ref.LongRef()

    override fun convert(holder: ViewHolder<AdapterServiceIndustryRightBinding>, item: ServiceIndustryEntity) {
        holder.viewBinding.ivImage.load(item.pic)
        holder.viewBinding.tvTitle.text = item.cateName
        holder.viewBinding.root.setOnClickListener(ServiceIndustryRightClickListener(mLastClickTime, 500, this, item))
    }
}
