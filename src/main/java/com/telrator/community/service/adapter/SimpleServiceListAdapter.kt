/*
 * Binds compact service cards and, unless showAll is set, reports at most three rows so the list
 * appears collapsed. realItemCount keeps the full data size so callers can tell whether more rows
 * exist. Each card shows the cover, title, a truncated star rating, a price with a small currency
 * sign, a flexbox row of tags and a gradient apply button whose clicks are forwarded as "apply".
 */
package com.telrator.community.service.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.style.AbsoluteSizeSpan
import android.view.View

import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans

import com.google.android.flexbox.FlexboxLayoutManager
import com.telrator.community.base.adapter.TagAdapter
import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterSimpleServiceListBinding
import com.telrator.community.service.entity.ServiceDetailEntity

import io.bridge.GradientDrawableBuilder
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder
import io.bridge.px

class SimpleServiceListAdapter :
    PagingAdapter<ServiceDetailEntity, AdapterSimpleServiceListBinding>() {

    /**
     * Toggling showAll changes the reported item count, so the whole list is refreshed rather than
     * individual rows.
     */
    var showAll = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var realItemCount = 0

    override fun getItemCount(): Int {
        // Updated on every count query, so it tracks the full backing size even while collapsed.
        // For example, with 5 items and showAll false, this returns 3 while realItemCount holds 5.
        realItemCount = super.getItemCount()
        return if(!showAll) realItemCount.coerceAtMost(3) else realItemCount
    }

    override fun convert(
        holder: PagingViewHolder<AdapterSimpleServiceListBinding>,
        item: ServiceDetailEntity
    ) {
        holder.viewBinding.apply {
            root.background = GradientDrawableBuilder {
                color(Color.parseColor("#FFF5F5F5"))
                corners(7.px)
            }
            ivImage.load(item.serviceCover)
            tvTitle.text = item.serviceTitle
            star.isEnabled = false
            if (item.storeRating != null) {
                // Truncates like the person list, so 3.9 becomes 3 stars.
                star.count = item.storeRating.toString().toDouble().toInt()
            } else {
                star.count = 0
            }

            // The "¥" sits in an 11-pixel span and the price is nested in a 19-pixel span. The
            // inner size applies to the price digits.
            tvPrice.text = buildSpannedString {
                inSpans(AbsoluteSizeSpan(11.px, false)) {
                    append("¥")
                    inSpans(AbsoluteSizeSpan(19.px, false)) {
                        append(item.price)
                    }
                }
            }

            // A fresh layout manager and tag adapter are created on every bind, so tags from a
            // recycled row never carry over.
            rvTag.layoutManager = FlexboxLayoutManager(root.context)

            rvTag.isNestedScrollingEnabled = false
            val tagAdapter = TagAdapter(
                backGroundColor = Color.WHITE,
                textSize = 9F,
                paddingH = 2.px,
                paddingV = 2.px
            )
            rvTag.adapter = tagAdapter
            // optionName is split on commas, so "wifi,parking" yields two tags. A null value
            // passes null to the tag adapter.
            tagAdapter.submitList(item.optionName?.split(","))

            tvApply.background = GradientDrawableBuilder {
                corners(4.px)
                // Diagonal gradient from top-left to bottom-right, using the same two colors as
                // the person list's button.
                orientation(GradientDrawable.Orientation.TL_BR)
                color(
                    Color.parseColor("#FFF58444"),
                    Color.parseColor("#FFED4C4D")
                )
            }
        }
    }

    override fun getItemChildClickView(viewBinding: AdapterSimpleServiceListBinding): List<Pair<View, String>>? =
        listOf(viewBinding.tvApply to "apply")
}
