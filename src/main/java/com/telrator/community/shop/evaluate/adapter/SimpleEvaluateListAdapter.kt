/*
 * Fills one card of a paged evaluation list from an EvaluateEntity. The full bind sets a rounded
 * grey card, the avatar, nickname, service title, star count, content text, up to three images and
 * a white review panel. The payload bind only rewrites the review text, and shows "无" when the
 * review is null or blank.
 */
package com.telrator.community.shop.evaluate.adapter

import android.graphics.Color
import com.telrator.community.base.util.load
import com.telrator.community.evaluate.databinding.AdapterSimpleEvaluateListBinding
import com.telrator.community.evaluate.entity.EvaluateEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.px
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder

class SimpleEvaluateListAdapter :
    PagingAdapter<EvaluateEntity, AdapterSimpleEvaluateListBinding>() {

    override fun convert(
        holder: PagingViewHolder<AdapterSimpleEvaluateListBinding>,
        item: EvaluateEntity
    ) {
        holder.viewBinding.run {
            root.background = GradientDrawableBuilder {
                color(Color.parseColor("#FFF9F9F9"))
                corners(7.px)
            }.build()

            ivAvatar.load(item.avatar)
            tvNickname.text = item.nickname
            tvTitle.text = item.serviceTitle
            if (item.vote!=null)star.count=item.vote.toString().toDouble().toInt()
            else star.count=0
            tvContent.text = item.content
            // The images arrive as one comma-separated string; only the first three are shown, and
            // positions past the end (or every one, with no string) give null to load.
            (item.evaluateImg?.split(",") ?: emptyList()).run {
                ivImage1.load(getOrNull(0))
                ivImage2.load(getOrNull(1))
                ivImage3.load(getOrNull(2))
            }

            llReview.background = GradientDrawableBuilder {
                color(Color.parseColor("#FFFFFFFF"))
                corners(4.px)
            }.build()
            tvRevice.text = item.shopReview

        }
    }

    override fun convert(
        holder: PagingViewHolder<AdapterSimpleEvaluateListBinding>,
        item: EvaluateEntity,
        payloads: PagingPayload
    ) {

        holder.viewBinding.let {

            // Only the "shopReview" payload is handled here; the rest of the row keeps what the
            // full bind set.
            payloads.contains("shopReview") {
                if (item.shopReview.isNullOrBlank()){
                    it.tvRevice.text = "无"
                }else{
                    it.tvRevice.text = item.shopReview
                }

            }

        }

    }
}
