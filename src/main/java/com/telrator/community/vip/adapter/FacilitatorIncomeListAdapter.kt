/*
 * Fills one row of a paged facilitator income list. Each row gets a rounded grey card with a white
 * price panel, the two nicknames, the date and the amount. The action line is a spanned string
 * made of a verb followed by a coloured type label.
 */
package com.telrator.community.vip.adapter

import android.graphics.Color
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.telrator.community.vip.databinding.AdapterFacilitatorIncomeListBinding
import com.telrator.community.vip.entity.FacilitatorIncomeListEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.px
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder

class FacilitatorIncomeListAdapter :
    PagingAdapter<FacilitatorIncomeListEntity, AdapterFacilitatorIncomeListBinding>() {

    override fun convert(
        holder: PagingViewHolder<AdapterFacilitatorIncomeListBinding>,
        item: FacilitatorIncomeListEntity
    ) {
        holder.viewBinding.let {

            it.root.background = GradientDrawableBuilder {
                color(Color.parseColor("#F7F7F7"))
                corners(7.px)
            }.build()

            it.llPrice.background = GradientDrawableBuilder {
                color(Color.WHITE)
                corners(7.px)
            }.build()

            it.tvTopName.text = item.topNickName
            it.tvTime.text = item.createDate
            it.tvName.text = item.nickName
            // The amount is shown after a plus sign and a space, so 30 reads "+ 30".
            it.tvPrice.text = "+ ${item.popularizeMoney}"


            // tradeType "1", "2" and "3" each choose the label and its colour. isRenew "1" gives
            // 续费了, and any other isRenew value gives 开通了. Any other tradeType leaves tvAction as
            // it was.
            when (item.tradeType) {
                "1" -> it.tvAction.text = buildSpannedString {
                    append(if (item.isRenew == "1") "续费了" else "开通了")
                    color(Color.parseColor("#FBBD13")) { append("VIP") }
                }
                "2" -> it.tvAction.text = buildSpannedString {
                    append(if (item.isRenew == "1") "续费了" else "开通了")
                    color(Color.parseColor("#31A8FF")) { append("商户") }
                }
                "3" -> it.tvAction.text = buildSpannedString {
                    append(if (item.isRenew == "1") "续费了" else "开通了")
                    color(Color.parseColor("#5DDAC1")) { append("服务商") }
                }


                else -> {
                }
            }
        }


    }

}
