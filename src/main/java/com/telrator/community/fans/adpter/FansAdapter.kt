/*
 * Binds follower rows in a paged list: avatar, nickname, profile text, and a follow button styled
 * from two follow-direction flags. The full bind and the payload bind both call followStatus, so
 * an update carrying the "followStatus" payload also restyles the button.
 */
package com.telrator.community.fans.adpter

import android.graphics.Color
import android.view.View
import com.telrator.community.base.util.load
import com.telrator.community.fans.R
import com.telrator.community.fans.databinding.AdapterFansBinding
import com.telrator.community.fans.entity.FansEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.getPx
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder
import io.bridge.setLeftDrawable
import io.bridge.toBitmapDrawable

class FansAdapter : PagingAdapter<FansEntity, AdapterFansBinding>() {
    override fun convert(holder: PagingViewHolder<AdapterFansBinding>, item: FansEntity) {
        holder.viewBinding.apply {
            ivIcon.load(item.avatar)
            tvName.text = item.nickname
            tvTips.text = item.profile
            // Runs on every full bind, so a recycled holder always gets its button restyled for
            // the new item.
            followStatus(this, item)
        }
    }

    /**
     * Reports the follow button to child-click handling under the key "fans".
     */
    override fun getItemChildClickView(viewBinding: AdapterFansBinding): List<Pair<View, String>> {
        return listOf(viewBinding.tvFans to "fans")
    }

    // Styles the follow button from both follow directions ("1" = following)
    private fun followStatus(viewBinding: AdapterFansBinding, item: FansEntity) {
        // Neither side follows: pink filled button labelled +关注 with no icon.
        if (item.mineToHeFollowStatus == "0" && item.heToMineFollowStatus == "0") {
            viewBinding.tvFans.text = "+关注"
            viewBinding.tvFans.setTextColor(Color.parseColor("#FFFFFF"))
            viewBinding.tvFans.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(getPx(17))
            }.build()
            viewBinding.tvFans.setLeftDrawable(null)
        } else if (item.mineToHeFollowStatus == "0" && item.heToMineFollowStatus == "1") {
            // Only the other side follows: same pink style, but labelled +回粉.
            viewBinding.tvFans.text = "+回粉"
            viewBinding.tvFans.setTextColor(Color.parseColor("#FFFFFF"))
            viewBinding.tvFans.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(getPx(17))
            }.build()
            viewBinding.tvFans.setLeftDrawable(null)
        } else if (item.mineToHeFollowStatus == "1" && item.heToMineFollowStatus == "0") {
            // Only this side follows: white button with a 1px grey outline, grey text and an icon.
            viewBinding.tvFans.text = "已关注"
            viewBinding.tvFans.setTextColor(Color.parseColor("#989899"))
            viewBinding.tvFans.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFFFFF"))
                corners(getPx(17))

                stroke(getPx(1), Color.parseColor("#989899"))
            }.build()
            viewBinding.tvFans.setLeftDrawable(R.drawable.fans_ic_already_fans.toBitmapDrawable())
        } else if (item.mineToHeFollowStatus == "1" && item.heToMineFollowStatus == "1") {
            // Both follow: same outlined style as the previous branch, with the mutual-follow
            // icon.
            viewBinding.tvFans.text = "互关"
            viewBinding.tvFans.setTextColor(Color.parseColor("#989899"))
            viewBinding.tvFans.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFFFFF"))
                corners(getPx(17))
                stroke(getPx(1), Color.parseColor("#989899"))
            }.build()
            viewBinding.tvFans.setLeftDrawable(R.drawable.fans_ic_already_each_fans.toBitmapDrawable())
        } else {
            // Any other flag values, such as null or an unexpected string, clear background, icon
            // and text; every branch sets the left drawable, so a recycled row never keeps the
            // previous item's icon.
            viewBinding.tvFans.background = null
            viewBinding.tvFans.setLeftDrawable(null)
            viewBinding.tvFans.text = null
        }
    }

    /**
     * Partial rebind: after the base handling, the button is restyled only when the payload
     * contains "followStatus".
     */
    override fun convert(
        holder: PagingViewHolder<AdapterFansBinding>,
        item: FansEntity,
        payloads: PagingPayload
    ) {
        super.convert(holder, item, payloads)

        payloads.contains("followStatus") {
            followStatus(holder.viewBinding, item)
        }
    }
}
