/*
 * Binds a paged list of DynamicEntity posts into AdapterDynamicListBinding rows. The two-argument
 * convert sets every view in the row, while the payload overload refreshes only the like, comment
 * or follow views named in a PagingPayload. Both paths use followStatus, so the follow button
 * looks the same whether it was set on the first bind or after a partial update. The two
 * constructor flags are fixed for the whole adapter and decide whether the delete icon and the
 * follow button can show at all.
 */
package com.telrator.community.dynamic.adapter

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.telrator.community.base.adapter.ImageAdapter
import com.telrator.community.base.util.load
import com.telrator.community.dynamic.R
import com.telrator.community.dynamic.databinding.AdapterDynamicListBinding
import com.telrator.community.dynamic.entity.DynamicEntity

import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addSpreadInsideItemDecoration
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.copy
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder
import io.bridge.px
import io.bridge.removeAllItemDecoration
import io.bridge.setLeftDrawable
import io.bridge.showToast
import io.bridge.toBitmapDrawable

/**
 * noAttention hides the follow button in every row, and showDeleteIcon shows the delete icon in
 * every row.
 */
class DynamicListAdapter(
    private val noAttention: Boolean,
    private val showDeleteIcon: Boolean
) : PagingAdapter<DynamicEntity, AdapterDynamicListBinding>() {
    /**
     * Pairs each clickable child view with a string key for that view. ivDelete is listed even
     * when convert hides it, so the set of keys is the same for both flag values.
     */
    override fun getItemChildClickView(viewBinding: AdapterDynamicListBinding): List<Pair<View, String>> {
        return listOf(
            viewBinding.ivDelete to "delete",
            viewBinding.ivIcon to "icon",
            viewBinding.tvLike to "like",
            viewBinding.tvFans to "fans",
            viewBinding.tvShare to "share",
            viewBinding.tvComment to "comment"
        )
    }

    override fun convert(
        holder: PagingViewHolder<AdapterDynamicListBinding>,
        item: DynamicEntity
    ) {
        val viewBinding = holder.viewBinding
        viewBinding.ivDelete.visibility = if (showDeleteIcon) View.VISIBLE else View.GONE
        // The follow button is hidden when isOwn is "1" or noAttention is set, whatever the follow
        // fields hold.
        viewBinding.tvFans.visibility =
            if (item.isOwn == "1" || noAttention) View.GONE else View.VISIBLE
        followStatus(viewBinding, item)
        // These state lists tie the icon and the text colour to the selected state, so later
        // updates only need to flip isSelected, as the payload path does.
        viewBinding.tvLike.setLeftDrawable(buildStateDrawable {
            R.drawable.dynamic_ic_like.toBitmapDrawable().bind(android.R.attr.state_selected)
            R.drawable.dynamic_ic_un_like.toBitmapDrawable().bind(-android.R.attr.state_selected)
        })
        viewBinding.tvLike.setTextColor(buildStateColor {
            Color.parseColor("#FC517E").bind(android.R.attr.state_selected)
            Color.parseColor("#666666").bind(-android.R.attr.state_selected)
        })
        viewBinding.ivIcon.load(item.avatar)
        viewBinding.tvName.text = item.nickname
        viewBinding.tvDetails.text = item.content
        // A long press copies the text shown in tvDetails at press time, not a value captured from
        // item, and returns true to consume the event.
        viewBinding.tvDetails.setOnLongClickListener {
            val context = viewBinding.tvDetails.text
            copy(context)
            showToast("已复制")
            return@setOnLongClickListener true
        }
        viewBinding.tvLocation.text = item.snippet
        viewBinding.tvTime.text = item.createDate
        viewBinding.tvLike.isSelected = item.isLike == "1"
        viewBinding.tvLike.text = item.likeCount.toString()
        viewBinding.tvComment.text = item.reviewCount.toString()
        // Only null hides the grid. A non-null empty string still shows it, and split then yields
        // one empty entry.
        viewBinding.rvImage.visibility = if (item.image != null) View.VISIBLE else View.GONE
        if (item.image != null) {
            // For example, "a.jpg,b.jpg" becomes a list of two entries.
            val imageList = item.image.split(",")
            // A three-column grid with both scroll directions turned off, so the images lay out
            // inside the row instead of scrolling on their own.
            viewBinding.rvImage.layoutManager = object :
                GridLayoutManager(viewBinding.root.context, 3) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Rows are recycled, so decorations from an earlier bind are removed before new ones
            // are added. Without this step the spacing would stack up on every bind.
            viewBinding.rvImage.removeAllItemDecoration()
            viewBinding.rvImage.addSpreadInsideItemDecoration()
            viewBinding.rvImage.addInsideItemDecoration(8.px)
            viewBinding.rvImage.isNestedScrollingEnabled = false
            // A new ImageAdapter on each bind means the grid never keeps image state from a
            // recycled row.
            val imageAdapter = ImageAdapter()
            viewBinding.rvImage.adapter = imageAdapter
            imageAdapter.submitList(imageList)
        }
    }

    /**
     * Picks one of four looks from the pair mineToHeFollowStatus and heToMineFollowStatus, each
     * compared against "0" or "1". For instance, mineToHe "0" with heToMine "1" takes the second
     * branch. Any other combination, including null, clears the background, the left icon and the
     * text.
     */
    private fun followStatus(viewBinding: AdapterDynamicListBinding, item: DynamicEntity) {
        if (item.mineToHeFollowStatus == "0" && item.heToMineFollowStatus == "0") {
            viewBinding.tvFans.text = "+关注"
            viewBinding.tvFans.setTextColor(Color.parseColor("#FFFFFF"))
            viewBinding.tvFans.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(17.px)
            }.build()
            viewBinding.tvFans.setLeftDrawable(null)
        } else if (item.mineToHeFollowStatus == "0" && item.heToMineFollowStatus == "1") {
            viewBinding.tvFans.text = "+回粉"
            viewBinding.tvFans.setTextColor(Color.parseColor("#FFFFFF"))
            viewBinding.tvFans.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(17.px)
            }.build()
            viewBinding.tvFans.setLeftDrawable(null)
        } else if (item.mineToHeFollowStatus == "1" && item.heToMineFollowStatus == "0") {
            viewBinding.tvFans.text = "已关注"
            viewBinding.tvFans.setTextColor(Color.parseColor("#989899"))
            viewBinding.tvFans.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFFFFF"))
                corners(17.px)
                stroke(1.px, Color.parseColor("#989899"))
            }.build()
            viewBinding.tvFans.setLeftDrawable(R.drawable.dynamic_ic_already_fans.toBitmapDrawable())
        } else if (item.mineToHeFollowStatus == "1" && item.heToMineFollowStatus == "1") {
            viewBinding.tvFans.text = "互关"
            viewBinding.tvFans.setTextColor(Color.parseColor("#989899"))
            viewBinding.tvFans.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFFFFF"))
                corners(17.px)
                stroke(1.px, Color.parseColor("#989899"))
            }.build()
            viewBinding.tvFans.setLeftDrawable(R.drawable.dynamic_ic_already_each_fans.toBitmapDrawable())
        } else {
            viewBinding.tvFans.background = null
            viewBinding.tvFans.setLeftDrawable(null)
            viewBinding.tvFans.text = null
        }
    }

    /**
     * Partial rebind: only the blocks whose key is in payloads run, so all other views keep what
     * the last full bind set.
     */
    override fun convert(
        holder: PagingViewHolder<AdapterDynamicListBinding>,
        item: DynamicEntity,
        payloads: PagingPayload
    ) {
        super.convert(holder, item, payloads)
        val viewBinding = holder.viewBinding
        payloads.contains("like") {
            viewBinding.tvLike.isSelected = item.isLike == "1"
            viewBinding.tvLike.text = item.likeCount.toString()
        }
        payloads.contains("comment") {
            viewBinding.tvComment.text = item.reviewCount.toString()
        }
        // Follow changes reuse followStatus, so the button matches what a full bind would show.
        payloads.contains("followStatus") {
            followStatus(viewBinding, item)
        }
    }
}
