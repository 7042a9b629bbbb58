/*
 * Binds each paged HomeActivityEntity into an activity card showing the first image, title,
 * snippet, shop name and creation date on a rounded white background with rounded image corners. A
 * tap on the card hands the entity's id to the onItemClick callback supplied by the caller.
 */
package com.telrator.community.home.adapter

import android.graphics.Color

import com.google.android.material.shape.ShapeAppearanceModel
import com.telrator.community.base.util.load
import com.telrator.community.home.databinding.AdapterHomeActivityBinding
import com.telrator.community.home.entity.HomeActivityEntity

import io.bridge.GradientDrawableBuilder
import io.bridge.getPx
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder
import io.bridge.setOnNoDoubleClickListener

class HomeActivityAdapter(
    val onItemClick: (id: String) -> Unit
) : PagingAdapter<HomeActivityEntity, AdapterHomeActivityBinding>() {

    override fun convert(holder: PagingViewHolder<AdapterHomeActivityBinding>, item: HomeActivityEntity) {
        val viewBinding = holder.viewBinding
        val data = item
        // Only the first of the comma-separated images is shown
        data.activityImg?.split(",")?.let {
            // split always returns at least one element, so index 0 exists. A null activityImg
            // skips loading and clears whatever image the recycled view already had.
            viewBinding.ivImage.load(url = it[0])
        }
        if (data.activityImg == null) {
            viewBinding.ivImage.load(url = null)
        }
        // The background and image shape are rebuilt on every bind, with 11 for the card corners
        // and 7 for the image corners, both converted through getPx.
        viewBinding.root.background = GradientDrawableBuilder().apply {
            color(Color.WHITE)
            corners(11.getPx)
        }.build()
        viewBinding.ivImage.shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCornerSizes(7f.getPx)
            .build()
        viewBinding.tvTitle.text = data.title
        viewBinding.tvAddress.text = data.snippet
        viewBinding.tvShopName.text = data.shopName
        // createDate is shown exactly as the entity holds it, with no date formatting.
        viewBinding.tvTime.text = data.createDate
        // The lambda captures this bind's item, so a recycled view reports the id of the item it
        // currently shows.
        viewBinding.root.setOnNoDoubleClickListener {
            onItemClick(
                data.id
            )
        }
    }

}
