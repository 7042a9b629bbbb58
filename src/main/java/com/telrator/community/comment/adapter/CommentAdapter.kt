/*
 * Binds comment entities to paging list rows. The full bind draws the avatar, the name, the
 * content, the time and the like and reply counts. The payload bind handles only "like" and
 * "count" and refreshes just those views. Both paths share a private helper that renders the
 * child-reply preview. The constructor's level controls whether the reply count and the preview
 * can appear, and drawable is the badge placed after a publisher's name.
 */
package com.telrator.community.comment.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import com.telrator.community.base.util.load
import com.telrator.community.comment.entity.CommentEntity
import com.telrator.community.review.R
import com.telrator.community.review.databinding.AdapterCommentBinding
import io.bridge.GradientDrawableBuilder
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.image
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder
import io.bridge.px
import io.bridge.setLeftDrawable
import io.bridge.setRightDrawable
import io.bridge.toBitmapDrawable

class CommentAdapter(private val drawable: Drawable?, private val level: Int) :
    PagingAdapter<CommentEntity, AdapterCommentBinding>() {
    override fun convert(
        holder: PagingViewHolder<AdapterCommentBinding>,
        item: CommentEntity
    ) {
        val viewBinding = holder.viewBinding
        // A rounded background for the child-reply preview is rebuilt on every full bind.
        val builder = GradientDrawableBuilder()
        builder.corners(7.px)
        builder.color(Color.parseColor("#F7F7F7"))
        viewBinding.tvChild.background = builder.build()

        // The icon follows the view's selected state, so setting isSelected below swaps between
        // the liked and unliked icons.
        viewBinding.tvLikeCount.setLeftDrawable(buildStateDrawable {
            R.drawable.comment_ic_like.toBitmapDrawable().bindSelected(true)
            R.drawable.comment_ic_un_like.toBitmapDrawable().bindSelected(false)
        })
        // The negated attribute matches the unselected state, so the text color follows the same
        // flag as the icon.
        viewBinding.tvLikeCount.setTextColor(buildStateColor {
            Color.parseColor("#FC517E").bind(android.R.attr.state_selected)
            Color.parseColor("#666666").bind(-android.R.attr.state_selected)
        })

        viewBinding.ivIcon.load(item.avatar)
        viewBinding.tvName.text = item.nickname
        // Only the exact string "1" shows the badge; any other value, including null, clears it so
        // a recycled row keeps no stale badge.
        viewBinding.tvName.setRightDrawable(if (item.isPublisher == "1") drawable else null)

        viewBinding.tvContent.text = buildSpannedString {
            // The reply prefix with the parent nickname is added only when that nickname has
            // non-blank text.
            if (!item.parentNickname.isNullOrBlank()) {
                color(Color.parseColor("#5574A5")) {
                    append("回复 @" + item.parentNickname + " ")
                }
            }
            append(item.content)
        }

        showChildUi(holder, item)
        viewBinding.tvTime.text = item.createDate

        // Reply counts appear only at level 1; other levels hide the view entirely.
        if (level == 1) {
            viewBinding.tvCommentCount.visibility = View.VISIBLE
            viewBinding.tvCommentCount.text = item.count.toString()
        } else {
            viewBinding.tvCommentCount.visibility = View.GONE
        }
        viewBinding.tvLikeCount.text = item.likeCount.toString()
        viewBinding.tvLikeCount.isSelected = item.isLike == "1"
    }

    /**
     * The like count and the preview are paired with the keys "like" and "detail", which identify
     * them as clickable child views.
     */
    override fun getItemChildClickView(viewBinding: AdapterCommentBinding): List<Pair<View, String>> {
        return listOf(viewBinding.tvLikeCount to "like", viewBinding.tvChild to "detail")
    }

    override fun convert(
        holder: PagingViewHolder<AdapterCommentBinding>,
        item: CommentEntity,
        payloads: PagingPayload
    ) {
        val viewBinding = holder.viewBinding
        // A "like" payload updates only the like text and its selected state, leaving the rest of
        // the row as last bound.
        payloads.contains("like") {
            viewBinding.tvLikeCount.text = item.likeCount.toString()
            viewBinding.tvLikeCount.isSelected = item.isLike == "1"
        }
        // A "count" payload also reruns the preview, because its layout and text depend on the
        // count.
        payloads.contains("count") {
            showChildUi(holder, item)
            viewBinding.tvCommentCount.text = item.count.toString()
        }
    }

    private fun showChildUi(
        holder: PagingViewHolder<AdapterCommentBinding>,
        item: CommentEntity
    ) {
        val viewBinding = holder.viewBinding
        // The preview needs both level 1 and a first child; otherwise it is hidden.
        if (level == 1 && item.firstChild != null) {
            viewBinding.tvChild.visibility = View.VISIBLE
            // With exactly one reply, it shows that reply's nickname, an optional publisher icon
            // and its content. With a count of 3, the other branch shows the nickname, a spacer
            // and "共3条回复 >".
            if (item.count == 1) {
                viewBinding.tvChild.text = buildSpannedString {
                    color(Color.parseColor("#FC517E")) {
                        inSpans(AbsoluteSizeSpan(13.px, false)) {
                            append(item.firstChild.nickname ?: "")
                        }
                    }

                    if (item.firstChild.isPublisher == "1") {
                        append(" ")
                        // The icon is appended only if the conversion yields a drawable.
                        R.drawable.comment_ic_publisher.toBitmapDrawable()?.let {
                            image(it)
                        }
                    }

                    color(Color.parseColor("#000000")) {
                        inSpans(AbsoluteSizeSpan(13.px, false)) {
                            append("：" + (item.firstChild.content ?: ""))
                        }
                    }
                }
            } else {
                viewBinding.tvChild.text = buildSpannedString {
                    color(Color.parseColor("#5574A5")) {
                        inSpans(AbsoluteSizeSpan(13.px, false)) {
                            append(item.firstChild.nickname ?: "")
                        }
                    }

                    color(Color.parseColor("#000000")) {
                        inSpans(AbsoluteSizeSpan(10.px, false)) {
                            append("    等人  ")
                        }
                    }

                    color(Color.parseColor("#5574A5")) {
                        inSpans(AbsoluteSizeSpan(13.px, false)) {
                            append("共" + item.count + "条回复 >")
                        }
                    }
                }
            }
        } else {
            // Hiding it explicitly matters because rows are recycled; a reused row would otherwise
            // keep an earlier preview.
            viewBinding.tvChild.visibility = View.GONE
        }
    }
}
