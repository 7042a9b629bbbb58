/*
 * Binds chat messages to one of two row layouts, picked by the ChatMessage.MY or ChatMessage.ELSE
 * item type. Each row shows an avatar and a status line, plus either text or an image. A full bind
 * goes through convert(holder, item). refreshStatus finds a message by id and asks for a partial
 * rebind with the "status" payload, and the payload overload of convert then rewrites only the
 * status text. The caller sets two listeners: one gets the image Uri when an image is tapped, the
 * other gets the id of each incoming message as its row is bound.
 */
package com.telrator.message.view

import android.net.Uri
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hyphenate.chat.EMMessage
import com.telrator.glide.ImageLoad
import com.telrator.message.ChatMessage
import com.telrator.message.R
import com.telrator.utils.gone
import com.telrator.utils.visible

/**
 * @desc:   聊天
 */
class ChatAdapter : BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder>(null) {

    /**
     * Called with the message's uri when an image row is tapped; a null uri sends no callback.
     */
    var imageListener: ((uri: Uri) -> Unit)? = null
    /**
     * Fired on every bind of an incoming row, so scrolling back over a message fires it again for
     * the same id.
     */
    var readListener: ((messageId: String) -> Unit)? = null

    /** Setter-call forms of [imageListener] and [readListener] that ChatActivity uses. */
    @JvmName("putImageListener")
    fun setImageListener(listener: (uri: Uri) -> Unit) {
        imageListener = listener
    }

    @JvmName("putReadListener")
    fun setReadListener(listener: (messageId: String) -> Unit) {
        readListener = listener
    }

    init {
        // 1: 自己发送的消息, 2: 对方发送的消息
        addItemType(ChatMessage.MY, R.layout.adapter_im_detais_my)
        addItemType(ChatMessage.ELSE, R.layout.adapter_im_detais_else)
    }

    override fun convert(holder: BaseViewHolder, item: ChatMessage) {
        ImageLoad.loadCircle(context, item.icon, holder.getView(R.id.iv_icon))
        // Incoming rows always get an empty status, and only rows of this user's own messages show
        // item.status.
        if (holder.itemViewType == ChatMessage.ELSE) {
            //消息已读后发送回调
            readListener?.invoke(item.messageId)
            holder.setText(R.id.tv_status, "")
        } else {
            holder.setText(R.id.tv_status, item.status)
        }
        // Both views are toggled on each bind because holders are recycled: a holder first used
        // for an image and then reused for text would otherwise keep showing the image.
        when (item.type) {
            EMMessage.Type.TXT -> {
                visible(holder.getView(R.id.tv_content))
                gone(holder.getView(R.id.iv_img))
                holder.setText(R.id.tv_content, item.content)
            }
            EMMessage.Type.IMAGE -> {
                visible(holder.getView(R.id.iv_img))
                gone(holder.getView(R.id.tv_content))
                ImageLoad.load(
                    context,
                    item.thumbnailUrl,
                    holder.getView(R.id.iv_img),
                    ImageLoad.imOption
                )
                // The listener is replaced on every bind, so it captures the item now shown rather
                // than an earlier item that used this holder.
                holder.getView<ImageView>(R.id.iv_img).setOnClickListener {
                    item.uri?.let { it1 -> imageListener?.invoke(it1) }
                }
            }
            else -> {

            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ChatMessage, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) {
            return
        }
        // Only the first payload is checked; any other value leaves the row unchanged.
        val bundle = payloads[0]
        if (bundle == "status") {
            if (holder.itemViewType == ChatMessage.ELSE) {
                holder.setText(R.id.tv_status, "")
            } else {
                holder.setText(R.id.tv_status, item.status)
            }
        }
    }

    /**
     * 切换发送消息状态
     */
    fun refreshStatus(messageId: String) {
        // withIndex keeps the position of the first message with a matching id; an unknown id
        // triggers no refresh.
        data.withIndex().find { it.value.messageId == messageId }?.let {
            notifyItemChanged(it.index, "status")
        }
    }
}
