/*
 * Binds a service offered by a person into a grey rounded card with a white info panel. The card
 * shows cover and photo images, the title, a place-and-distance line, a read-only star rating, the
 * provider's name with a gender icon and age label, the price and a gradient apply button. Every
 * value is read straight from the entity on each bind, with no payload path. Only the apply
 * button's clicks are forwarded, under the "apply" key.
 */
package com.telrator.community.service.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.telrator.community.base.R
import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterPersonServiceListBinding
import com.telrator.community.service.entity.ServiceDetailEntity

import io.bridge.GradientDrawableBuilder
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder
import io.bridge.px
import io.bridge.setLeftDrawable
import io.bridge.toBitmapDrawable

import java.text.DecimalFormat

class PersonServiceListAdapter :
    PagingAdapter<ServiceDetailEntity, AdapterPersonServiceListBinding>() {

    override fun convert(
        holder: PagingViewHolder<AdapterPersonServiceListBinding>, item: ServiceDetailEntity
    ) {
        holder.viewBinding.apply {
            val myDecimal = DecimalFormat("0.00")
            root.background = GradientDrawableBuilder {
                color(Color.parseColor("#F2F2F2"))
                corners(8.px)
            }
            cvInfo.background = GradientDrawableBuilder {
                color(Color.parseColor("#FFFFFF"))
                corners(8.px, 8.px, 30.px, 30.px)
            }
            ivImage.load(item.serviceCover)
            ivCover.load(item.imagePhoto)
            tvTitle.text = item.serviceTitle
            // The distance string is parsed as a float, and null or unparsable text becomes 0. It
            // is then printed with two decimals, so "3.456" gives "3.46km" and null gives
            // "0.00km".
            tvAddress.text = "${item.snippet} | ${myDecimal.format(item.distance?.toFloatOrNull() ?: 0F)}km"

            if (item.storeRating != null) {
                // The rating is converted through its string form and truncated, not rounded, so
                // 4.7 gives 4 stars.
                start.count = item.storeRating.toString().toDouble().toInt()
            } else {
                start.count = 0
            }
            tvName.text = item.nickname
            if (item.sex == "1") { //男
                tvYear.setLeftDrawable(R.drawable.base_ic_man.toBitmapDrawable())
            } else {
                tvYear.setLeftDrawable(R.drawable.base_ic_woman.toBitmapDrawable())
            }
            // A present age label gets a spacer and bar prefix, e.g. "     |   25". A null label
            // leaves the text empty.
            tvYear.text = item.ageLabel?.let { "     |   $it" }.orEmpty()
            tvPriceUnit.text = item.price.toString()
            start.isEnabled = false
            // Horizontal left-to-right gradient from orange to red, shared in style with the
            // simple list's apply button.
            tvApply.background = GradientDrawableBuilder {
                corners(4.px)
                orientation(
                    GradientDrawable.Orientation.LEFT_RIGHT
                )
                color(
                    Color.parseColor("#F58444"), Color.parseColor("#ED4C4D")
                )
            }

        }
    }

    override fun getItemChildClickView(viewBinding: AdapterPersonServiceListBinding): List<Pair<View, String>>? =
        listOf(viewBinding.tvApply to "apply")
}
