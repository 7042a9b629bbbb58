/*
 * Binds each EventEntity to a list row. A full bind paints a rounded light-grey background and
 * fills the image, title, address, tag and time views, while a payload bind redraws only the views
 * whose keys are present.
 */
package com.telrator.community.event.adapter

import android.graphics.Color
import com.telrator.community.base.util.load
import com.telrator.community.event.entity.EventEntity
import com.telrator.community.shop.event.databinding.AdapterSimpleEventListBinding
import io.bridge.GradientDrawableBuilder
import io.bridge.px
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder

class SimpleDynamicListAdapter :
    PagingAdapter<EventEntity, AdapterSimpleEventListBinding>() {

    override fun convert(holder: PagingViewHolder<AdapterSimpleEventListBinding>, item: EventEntity) {
        holder.viewBinding.run {
            root.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFF5F5F5"))
                corners(7.px)
            }.build()
            // activityImg holds comma-separated URLs and only the first is shown, so "a.jpg,b.jpg"
            // loads a.jpg; a null value leaves the image untouched.
            item.activityImg?.split(",")?.run {
                ivImage.load(get(0))
            }
            tvTitle.text = item.title
            tvAddress.text = item.snippet
            tvTag.text = item.detail
            tvTime.text = item.createDate
        }
    }

    override fun convert(holder: PagingViewHolder<AdapterSimpleEventListBinding>, item: EventEntity, payloads: PagingPayload) {
        holder.viewBinding.run {
            // These keys are the names EventEntity gives its content diff fields. Detail and
            // createDate have no key, so this path never updates the tag or time.
            payloads.contains("title") {
                tvTitle.text = item.title
            }
            payloads.contains("snippet") {
                tvAddress.text = item.snippet
            }
            payloads.contains("activityImg") {
                item.activityImg?.split(",")?.run {
                    ivImage.load(get(0))
                }
            }
        }
    }
}
