/*
 * Binds paged system messages into list rows. A full bind sets the text, the icon and the unread
 * state. A payload bind refreshes only the unread state, so rows can show a change in read status
 * without rebinding their text or icon.
 */
package com.telrator.community.message.adapter

import android.graphics.Color
import android.view.View
import com.telrator.community.message.R
import com.telrator.community.message.databinding.AdapterSystemMessageBinding
import com.telrator.community.message.entity.MessageEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder
import io.bridge.px

/**
 * 消息的适配器
 */
class SystemMessageAdapter : PagingAdapter<MessageEntity, AdapterSystemMessageBinding>() {
    override fun convert(
        holder: PagingViewHolder<AdapterSystemMessageBinding>,
        item: MessageEntity,
    ) {
        with(holder.viewBinding) {
            // Only the string "0" counts as unread: such rows stay enabled and show the red dot,
            // and any other value disables the row and hides the dot.
            root.isEnabled = item.isRead == "0"
            vRed.visibility = if (item.isRead == "0") View.VISIBLE else View.GONE
            // A new white background with rounded corners is built on every bind rather than
            // shared between rows.
            root.background =
                GradientDrawableBuilder().apply {
                    color(Color.WHITE)
                    corners(7.px)
                }.build()
            tvTitle.text = item.title
            tvDetail.text = item.info
            tvTime.text = item.createDate
            tvTip.text = item.messageBody
            // For types "1" and "2", the info is shown as an order number, and for types "3" and
            // "4" it is shown as is. Any other type keeps the info set above, and setting resource
            // 0 leaves the icon empty.
            when (item.type) {
                "1" -> {
                    tvDetail.text = "订单编号:${item.info}"
                    ivIcon.setImageResource(R.drawable.message_ic_order_from_me)
                }
                "2" -> {
                    tvDetail.text = "订单编号:${item.info}"
                    ivIcon.setImageResource(R.drawable.message_ic_order_to_me)
                }
                "3" -> {
                    tvDetail.text = item.info
                    ivIcon.setImageResource(R.drawable.message_ic_bind_from_me)
                }
                "4" -> {
                    tvDetail.text = item.info
                    ivIcon.setImageResource(R.drawable.message_ic_bind_to_me)
                }
                else -> ivIcon.setImageResource(0)
            }
        }
    }

    /**
     * The text and icon keep whatever the last full bind set, so this path assumes the row was
     * already fully bound.
     */
    override fun convert(
        holder: PagingViewHolder<AdapterSystemMessageBinding>,
        item: MessageEntity,
        payloads: PagingPayload,
    ) {
        with(holder.viewBinding) {
            // Only refresh the read state when the "isRead" payload is present
            payloads.contains("isRead") {
                // This must use the same unread test as the full bind, or a partial refresh would
                // disagree with it.
                root.isEnabled = item.isRead == "0"
                vRed.visibility = if (item.isRead == "0") View.VISIBLE else View.GONE
            }
        }
    }
}
