/*
 * Binds each row of a paged service list from a ServiceDetailEntity: cover image, title, service
 * name and price.
 */
package com.telrator.community.service.adapter

import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterMerchantPersonServiceListBinding
import com.telrator.community.service.entity.ServiceDetailEntity
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder

class MerchantPersonServiceListAdapter :
    PagingAdapter<ServiceDetailEntity, AdapterMerchantPersonServiceListBinding>() {

    override fun convert(holder: PagingViewHolder<AdapterMerchantPersonServiceListBinding>, item: ServiceDetailEntity) {
        with(holder.viewBinding) {
            ivImage.load(item.serviceCover)
            tvTitle.text = item.serviceTitle
            tvServiceName.text = item.serviceName
            // The price goes after the yuan sign with no formatting, so 12.5 shows as ¥12.5.
            tvPrice.text = ("¥${item.price}")
        }
    }
}
