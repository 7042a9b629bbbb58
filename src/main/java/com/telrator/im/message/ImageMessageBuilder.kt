/*
 * Builds an image message without sending it. create() makes the message from a Uri, the
 * original-size flag and the recipient. It then copies each collected key/value pair in as a
 * string attribute, applies the chat type, and returns the message for the caller to send. path()
 * and toUserName() must be set first.
 */
package com.telrator.im.message

import android.net.Uri
import com.hyphenate.chat.EMMessage

class ImageMessageBuilder {
    private lateinit var path: Uri
    /**
     * Passed straight to the SDK, and false unless isOriginal(true) is called.
     */
    private var isOriginal: Boolean = false
    private val map = HashMap<String, String>()
    private lateinit var toUserName: String
    private var chatType: EMMessage.ChatType = EMMessage.ChatType.Chat
    private var onSuccess: (() -> Unit)? = null
    private var onProgress: ((Int, String) -> Unit)? = null
    private var onError: ((Int, String) -> Unit)? = null

    fun path(path: Uri): ImageMessageBuilder {
        this.path = path
        return this
    }

    fun isOriginal(isOriginal: Boolean): ImageMessageBuilder {
        this.isOriginal = isOriginal
        return this
    }

    fun add(key: String, value: String): ImageMessageBuilder {
        map[key] = value
        return this
    }

    fun toUserName(toUserName: String): ImageMessageBuilder {
        this.toUserName = toUserName
        return this
    }

    fun chatType(chatType: ChatType): ImageMessageBuilder {
        this.chatType = chatType.type
        return this
    }

    fun create(): EMMessage {
        val message = EMMessage.createImageSendMessage(path, isOriginal, toUserName)
        map.forEach {
            message.setAttribute(it.key, it.value)
        }
        message.chatType = chatType
        return message
    }
}
