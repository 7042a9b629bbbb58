/*
 * Fills one row of a simple, non-paged list of VIP benefits with a rounded light grey background,
 * an image and three lines of tip text.
 */
package com.telrator.community.vip.adapter

import android.graphics.Color
import com.telrator.community.base.adapter.SimpleAdapter
import com.telrator.community.vip.databinding.AdapterOpenVipEquityBinding
import com.telrator.community.vip.entity.data.VipEquityData
import io.bridge.GradientDrawableBuilder
import io.bridge.px

/**
 * 权益
 */
class OpenVipEquityAdapter :
    SimpleAdapter<VipEquityData, AdapterOpenVipEquityBinding>() {

    override fun convert(
        holder: ViewHolder<AdapterOpenVipEquityBinding>,
        item: VipEquityData
    ) {
        holder.viewBinding.run {
            root.background = GradientDrawableBuilder {
                color(Color.parseColor("#F7F7F7"))
                corners(4.px)
            }.build()

            // item.image is passed to setImageResource, so it must hold a drawable resource id,
            // not a URL.
            ivImage.setImageResource(item.image)
            tvTops1.text = item.tips1
            tvTops2.text = item.tips2
            tvTops3.text = item.tips3

        }

    }

}
