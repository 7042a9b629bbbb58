/*
 * Binds each service the user owns into a rounded white card with its cover, a category line, a
 * title line and a status badge showing whether it is listed. The full convert draws everything,
 * while the payload convert either redraws the whole row or only the badge, depending on which
 * keys the payload carries. The badge works through selection state. A state-list text color and a
 * state-list background are installed once per full bind, and flipping isSelected switches both
 * between their green and red variants together. Taps on the edit icon are reported under the
 * "edit" key.
 */
package com.telrator.community.service.adapter

import android.graphics.Color
import android.text.style.AbsoluteSizeSpan
import android.view.View

import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans

import com.google.android.material.shape.ShapeAppearanceModel
import com.telrator.community.base.util.ShapeDrawableBuilder
import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterMineServiceListBinding
import com.telrator.community.service.entity.ServiceDetailEntity

import io.bridge.GradientDrawableBuilder
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder
import io.bridge.px
import io.bridge.toOpacityColorInt

class MineServiceListAdapter :
    PagingAdapter<ServiceDetailEntity, AdapterMineServiceListBinding>() {

    override fun convert(
        holder: PagingViewHolder<AdapterMineServiceListBinding>, item: ServiceDetailEntity
    ) {
        holder.viewBinding.apply {
            root.background = ShapeDrawableBuilder {
                color(Color.WHITE)
                corners(11.px)
            }
            // Clips the cover image to 4-pixel rounded corners, matching the small rounding on the
            // status badge rather than the 11-pixel rounding of the card.
            ivIcon.shapeAppearanceModel =
                ShapeAppearanceModel.Builder().setAllCornerSizes(4F.px).build()
            ivIcon.load(item.serviceCover)
            // Each text line is a grey label followed by the value in black bold, separated by
            // four spaces and all at 14 units. The false flag makes AbsoluteSizeSpan treat that
            // size as raw pixels, not dip.
            tvClass.text = buildSpannedString {
                color(Color.parseColor("#999999")) {
                    inSpans(AbsoluteSizeSpan(14.px, false)) {
                        append("分类")
                    }
                }
                color(Color.parseColor("#000000")) {
                    inSpans(AbsoluteSizeSpan(14.px, false)) {
                        bold {
                            append("    ")
                            append(item.cateName)
                        }
                    }
                }
            }
            tvTitle.text = buildSpannedString {
                color(Color.parseColor("#999999")) {
                    inSpans(AbsoluteSizeSpan(14.px, false)) {
                        append("标题")
                    }
                }
                color(Color.parseColor("#000000")) {
                    inSpans(AbsoluteSizeSpan(14.px, false)) {
                        bold {
                            append("    ")
                            append(item.serviceTitle)
                        }
                    }
                }
            }
            // Selected shows green text and unselected shows red text. The matching backgrounds
            // below use the same hues at 10% opacity, so the badge reads as a tinted pill.
            tvOpen.setTextColor(buildStateColor {
                Color.parseColor("#65BA29").bindSelected(true)
                Color.parseColor("#FF3737").bindSelected(false)
            })
            tvOpen.background = buildStateDrawable {
                GradientDrawableBuilder {
                    color("#75BB43".toOpacityColorInt(0.1F))
                    corners(4.px)
                }.bindSelected(true)
                GradientDrawableBuilder {
                    color("#FF3737".toOpacityColorInt(0.1F))
                    corners(4.px)
                }.bindSelected(false)
            }

            // Only the exact string "1" counts as listed. Any other value, null included, falls to
            // the unlisted text and the red state.
            if (item.isOpen == "1") {
                tvOpen.text = "已上架"
                tvOpen.isSelected = true
            } else {
                tvOpen.text = "未上架"
                tvOpen.isSelected = false
            }
        }
    }

    /**
     * This is the partial rebind for an "isOpen" payload. It touches only tvOpen, so its branch
     * must stay identical to the one in the full convert, or a toggled row will differ from a
     * freshly bound one. A "row" payload (an edited cover, category or title) binds the row anew.
     */
    override fun convert(
        holder: PagingViewHolder<AdapterMineServiceListBinding>,
        item: ServiceDetailEntity,
        payloads: PagingPayload
    ) {
        // A "row" payload runs the full bind, which already sets the badge. If "isOpen" is present
        // too, the block below repeats the same values and changes nothing.
        payloads.contains("row") { convert(holder, item) }
        holder.viewBinding.apply {
            // Only text and selection change here. The colors come from the state lists a previous
            // full bind installed on this holder.
            payloads.contains("isOpen") {
                if (item.isOpen == "1") {
                    tvOpen.text = "已上架"
                    tvOpen.isSelected = true
                } else {
                    tvOpen.text = "未上架"
                    tvOpen.isSelected = false
                }
            }
        }
    }

    /**
     * The edit icon is the only child view whose clicks are forwarded, tagged "edit".
     */
    override fun getItemChildClickView(viewBinding: AdapterMineServiceListBinding): List<Pair<View, String>>? =
        listOf(viewBinding.ivEditService to "edit")
}
