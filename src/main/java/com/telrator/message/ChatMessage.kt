/*
 * Wraps a Hyphenate EMMessage as a multi-item list entry whose itemType tells a chat list whether
 * the current user (MY) or the other party (ELSE) sent it. The companion factory sorts a message
 * list into these two kinds by sender. The read-only properties then turn the message into display
 * values: status text, text content, sender attributes, and image and thumbnail URIs.
 */
package com.telrator.message

import android.net.Uri
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMMessageBody
import com.hyphenate.chat.EMTextMessageBody

class ChatMessage constructor(override val itemType: Int, val message: EMMessage) : MultiItemEntity {

    companion object {
        const val MY = 1
        const val ELSE = 2
        fun create(itemType: Int, message: EMMessage): ChatMessage {
            return ChatMessage(itemType, message)
        }

        /**
         * A message whose sender equals toUserName becomes ELSE, and every other message becomes
         * MY, including one whose sender is null. Input order is kept, and an empty input gives an
         * empty list.
         */
        fun create(toUserName: String, message: List<EMMessage>): MutableList<ChatMessage> {
            val list: MutableList<ChatMessage> = mutableListOf()

            message.forEach {
                if (toUserName == it.from) {
                    list.add(create(ELSE, it))
                } else {
                    list.add(create(MY, it))
                }
            }

            return list
        }
    }

    /**
     * Reads the custom "name" attribute and falls back to an empty string when it is missing.
     */
    fun getName(): String = message.getStringAttribute("name", "")


    /**
     * The checks run from strongest to weakest: read receipt, then delivery, then send status. So
     * a read message shows the read text even though it was also delivered. Any status not listed
     * leaves the text empty.
     */
    val status: String get() {
        var status = ""
        //用于判断对方是否已阅读
        if (message.isAcked) {
            status = "已读"
        } else {
            //用于判断对方是否已经接收
            if (message.isDelivered) {
                status = "已送达"
            } else if (message.status() == EMMessage.Status.SUCCESS) {
                status = "发送成功"
            } else if (message.status() == EMMessage.Status.FAIL) {
                status = "发送失败"
            } else if (message.status() == EMMessage.Status.CREATE || message.status() == EMMessage.Status.INPROGRESS) {
                status = "发送中..."
            }
        }

        return status
    }

    val type: EMMessage.Type get() = message.type

    /**
     * Only text bodies give content. Image and all other body types give an empty string.
     */
    val content: String get() {
        val body = message.body
        return if (body is EMTextMessageBody) {
            message.body.let {
                it as EMTextMessageBody
                it.message
            }
        } else if (body is EMImageMessageBody) {
            ""
        } else {
            ""
        }

    }

    val messageId: String get() = message.msgId ?: ""

    val icon: String get() = message.getStringAttribute("icon", "") ?: ""

    fun getImId(): String = message.userName ?: ""

    /**
     * A non-empty remote URL is preferred over the local URI. The result is null for bodies that
     * are not images, or when neither value is set.
     */
    val uri: Uri? get() {

        return if (message.body is EMImageMessageBody) {
            val body = message.body as EMImageMessageBody
            if (!body.remoteUrl.isNullOrEmpty()) {
                Uri.parse(body.remoteUrl)
            } else if (body.localUri != null) {
                body.localUri
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Uses the same order as uri: the remote thumbnail URL first, then the local thumbnail URI,
     * then null.
     */
    val thumbnailUrl: Uri? get() {

        return if (message.body is EMImageMessageBody) {
            val body = message.body as EMImageMessageBody
            if (!body.thumbnailUrl.isNullOrEmpty()) {
                Uri.parse(body.thumbnailUrl)
            } else if (body.thumbnailLocalUri() != null) {
                body.thumbnailLocalUri()
            } else {
                null
            }
        } else {
            null
        }
    }


}
