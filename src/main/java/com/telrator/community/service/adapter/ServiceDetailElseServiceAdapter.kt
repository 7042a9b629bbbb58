/*
 * Fills each row's image, title and price from a ServiceDetailEntity; rows are matched by id when
 * diffing.
 */
package com.telrator.community.service.adapter

import com.telrator.community.base.adapter.SimpleAdapter
import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterServiceDetailElseServiceBinding
import com.telrator.community.service.entity.ServiceDetailEntity

/** The other services on a service's detail page: cover, title and price. */
class ServiceDetailElseServiceAdapter :
    SimpleAdapter<ServiceDetailEntity, AdapterServiceDetailElseServiceBinding>({ a, b -> a.id == b.id }) {

    override fun convert(holder: ViewHolder<AdapterServiceDetailElseServiceBinding>, item: ServiceDetailEntity) {
        holder.viewBinding.ivImage.load(item.serviceCover)
        holder.viewBinding.tvTitle.text = item.serviceTitle
        // Prefixes the price with ¥ and prints the value's own string form without any number
        // formatting.
        holder.viewBinding.tvPrice.text = "¥${item.price}"
    }
}
