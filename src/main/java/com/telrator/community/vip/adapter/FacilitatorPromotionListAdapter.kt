/*
 * Fills one row of a paged facilitator promotion list. Each row gets a rounded grey card, the
 * nickname, the date and a type badge whose text and background colour both come from tradeType.
 */
package com.telrator.community.vip.adapter

import android.graphics.Color
import com.telrator.community.vip.databinding.AdapterFacilitatorPromotionListBinding
import com.telrator.community.vip.entity.FacilitatorPromotionListEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.px
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder

class FacilitatorPromotionListAdapter :
    PagingAdapter<FacilitatorPromotionListEntity, AdapterFacilitatorPromotionListBinding>() {

    override fun convert(
        holder: PagingViewHolder<AdapterFacilitatorPromotionListBinding>,
        item: FacilitatorPromotionListEntity,

    ) {
        holder.viewBinding.run {
            root.background = GradientDrawableBuilder {
                color(Color.parseColor("#F7F7F7"))
                corners(7.px)
            }.build()

            tvName.text = item.nickName
            tvTime.text = item.createDate

            // tradeType "1" gives a VIP badge, "2" gives 商户 and "3" gives 服务商, in the same colours
            // FacilitatorIncomeListAdapter uses for these labels. There is no else branch, so any
            // other value leaves the badge's text and background as they were.
            when (item.tradeType) {
                "1" -> {
                    tvType.text = "VIP"
                    tvType.background = GradientDrawableBuilder {
                        color(Color.parseColor("#FBBD13"))
                        corners(4.px)
                    }.build()
                }
                "2" -> {
                    tvType.text = "商户"
                    tvType.background = GradientDrawableBuilder {
                        color(Color.parseColor("#31A8FF"))
                        corners(4.px)
                    }.build()
                }
                "3" -> {
                    tvType.text = "服务商"
                    tvType.background = GradientDrawableBuilder {
                        color(Color.parseColor("#5DDAC1"))
                        corners(4.px)
                    }.build()
                }
            }


        }

    }

}
