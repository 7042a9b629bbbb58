/*
 * Binds each shop row of a paged list: the logo and name, a rating count and an address line
 * ending with the distance in kilometres.
 */
package com.telrator.community.service.adapter

import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterMerchantListBinding
import com.telrator.community.service.entity.ShopEntity
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder
import java.text.DecimalFormat

class MerchantListAdapter : PagingAdapter<ShopEntity, AdapterMerchantListBinding>() {

    override fun convert(holder: PagingViewHolder<AdapterMerchantListBinding>, item: ShopEntity) {
        with(holder.viewBinding) {
            ivImage.load(item.logo)
            tvTitle.text = item.shopName
            if (item.storeRating != null) {
                // The rating goes through its string form, so a rating of any numeric type
                // converts, and the fraction is dropped, for example 4.7 gives a count of 4.
                start.count = item.storeRating.toString().toDouble().toInt()
            } else {
                start.count = 0
            }
            start.isEnabled = false
            val df = DecimalFormat("0.00")
            // Distance is parsed as a Float, with 0 used when it is null or unparsable, then
            // written with two decimals, for example "1.5" gives "1.50km".
            tvAddress.text = item.snippet + " | " + df.format(item.distance?.toFloatOrNull() ?: 0f) + "km"
        }
    }
}
