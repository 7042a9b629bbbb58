/*
 * Binds each EvaluateEntity to a row of a paging list. The full convert draws the two rounded
 * backgrounds and fills the avatar, name, time and star rating. It also fills the text, the
 * business block, the optional merchant reply, a horizontal image strip and the count labels. The
 * payload convert rewrites only the reply, the review-count labels or the like label, depending on
 * which keys the payload carries. The like-count view is registered as a clickable child under the
 * tag "like", the same string the partial bind checks for.
 */
package com.telrator.community.evaluate.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.adapter.ImageAdapter
import com.telrator.community.base.util.load
import com.telrator.community.evaluate.databinding.AdapterEvaluateListBinding
import com.telrator.community.evaluate.entity.EvaluateEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.px
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder
import io.bridge.removeAllItemDecoration

class EvaluateListAdapter : PagingAdapter<EvaluateEntity, AdapterEvaluateListBinding>() {

    /**
     * Only tvLikeCount is exposed for child clicks; its tag "like" is the key a click handler
     * receives.
     */
    override fun getItemChildClickView(viewBinding: AdapterEvaluateListBinding): List<Pair<View, String>> {
        return listOf(viewBinding.tvLikeCount to "like")
    }


    override fun convert(holder: PagingViewHolder<AdapterEvaluateListBinding>, item: EvaluateEntity) {
        holder.viewBinding.apply {

            val tvDoComment = holder.viewBinding.tvDoComment

            // The drawables are rebuilt on every bind, so each recycled row gets its own
            // left-to-right gradient background.
            val doComment = GradientDrawableBuilder().apply {
                orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                color(Color.parseColor("#FFFD9606"), Color.parseColor("#FFFD5001"))
                corners(15.px)
            }.build()

            tvDoComment.background = doComment

            val llInfo = holder.viewBinding.llInfo

            val infoDrawable = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFFBFBFB"))
                corners(7.px)
            }.build()

            llInfo.background = infoDrawable

            ivIcon.load(item.avatar)
            tvName.text = item.nickname
            tvTime.text = item.createDate
            // vote arrives as a string: "4" gives 4 stars, while a null or non-numeric value like
            // "4.5" falls back to 0.
            starView.count = item.vote?.toIntOrNull() ?: 0
            starView.isEnabled = false
            tvContent.text = item.content

            ivBusinessIcon.load(item.businessIcon)
            tvBusinessContent.text = item.businessContent
            // A null or blank reply hides the whole reply row, and the non-null assertion below
            // relies on this check.
            if (item.shopReview.isNullOrBlank()) {
                llReturn.isVisible = false
            } else {
                llReturn.isVisible = true
                tvReturn.text = buildSpannedString {
                    append("商家回复：")
                    color(Color.parseColor("#FF666666")) {
                        append(item.shopReview!!)
                    }
                }
            }

            rvImage.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            // Rows are recycled and convert runs on each bind. Clearing the decorations first
            // keeps the 8px and 15px spacing from stacking up on reused views.
            rvImage.removeAllItemDecoration()
            rvImage.addInsideItemDecoration(8.px)
            rvImage.addOutsideItemDecoration(15.px)
            // A fresh ImageAdapter is created per bind and filled from evaluateImg.
            rvImage.adapter = ImageAdapter().apply {
                initUrls(item.evaluateImg)
            }

            // Both labels show the same reviewCount, and the partial bind repeats these formats,
            // so a format change must be made in both places.
            tvShopReviewCount.text = "共${ item.reviewCount }条评论"
            tvReviewCount.text = "评论 ${item.reviewCount}"
            tvLikeCount.text = "点赞 ${item.likeCount}"

        }
    }

    /**
     * Partial bind: each contains block runs only when its key ("shopReview", "reviewCount" or
     * "like") is in the payload, so unchanged views are left as they are.
     */
    override fun convert(holder: PagingViewHolder<AdapterEvaluateListBinding>, item: EvaluateEntity, payloads: PagingPayload) {
        holder.viewBinding.apply {
            payloads.contains("shopReview") {
                if (item.shopReview.isNullOrBlank()) {
                    llReturn.isVisible = false
                } else {
                    llReturn.isVisible = true
                    tvReturn.text = buildSpannedString {
                        append("商家回复：")
                        color(Color.parseColor("#FF666666")) {
                            append(item.shopReview!!)
                        }
                    }
                }
            }
            payloads.contains("reviewCount") {
                tvShopReviewCount.text = "共${ item.reviewCount }条评论"
                tvReviewCount.text = "评论 ${item.reviewCount}"
            }
            payloads.contains("like") {
                tvLikeCount.text = "点赞 ${item.likeCount}"
            }
        }
    }

}
