/*
 * Binds each merchant row of a paged list from a MerchantEntity: its picture goes to the icon and
 * its name to the title.
 */
package com.telrator.community.service.adapter

import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterBindMerchantListBinding
import com.telrator.community.service.entity.MerchantEntity
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder

class BindMerchantListAdapter : PagingAdapter<MerchantEntity, AdapterBindMerchantListBinding>() {

    /**
     * Only two fields are bound, so there is no payload override and any change rebinds the whole
     * row.
     */
    override fun convert(holder: PagingViewHolder<AdapterBindMerchantListBinding>, item: MerchantEntity) {
        with(holder.viewBinding) {
            ivIcon.load(item.userPic)
            tvName.text = item.userName
        }
    }
}
