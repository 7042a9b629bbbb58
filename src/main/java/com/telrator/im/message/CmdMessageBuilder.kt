/*
 * Fluent builder that sends a text EMMessage built by createTxtSendMessage, not a CMD body. It
 * takes content and toUserName, applies the chosen chat type and attaches a status callback
 * relaying success, progress and error. The setters record values and return the builder; send()
 * must come last. With an activity set, callbacks are posted through runOnUiThread; otherwise they
 * are invoked on the SDK's thread.
 */
package com.telrator.im.message

import android.app.Activity
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

class CmdMessageBuilder {
    /**
     * send() throws UninitializedPropertyAccessException if content or toUserName was never set.
     */
    private lateinit var content: String
    private lateinit var toUserName: String
    /**
     * Stays one-to-one chat unless chatType() is called; group and room sends must set it.
     */
    private var chatType: EMMessage.ChatType = EMMessage.ChatType.Chat
    internal var activity: Activity? = null
    internal var onSuccess: (() -> Unit)? = null
    internal var onProgress: ((Int, String) -> Unit)? = null
    internal var onError: ((Int, String) -> Unit)? = null

    fun runOnUiThread(activity: Activity): CmdMessageBuilder {
        this.activity = activity
        return this
    }

    fun content(content: String): CmdMessageBuilder {
        this.content = content
        return this
    }

    fun toUserName(toUserName: String): CmdMessageBuilder {
        this.toUserName = toUserName
        return this
    }

    fun chatType(chatType: ChatType): CmdMessageBuilder {
        this.chatType = chatType.type
        return this
    }

    fun onSuccess(block: () -> Unit): CmdMessageBuilder {
        onSuccess = block
        return this
    }

    fun onProgress(block: (Int, String) -> Unit): CmdMessageBuilder {
        onProgress = block
        return this
    }

    fun onError(block: (Int, String) -> Unit): CmdMessageBuilder {
        onError = block
        return this
    }


    fun send() {
        val message = EMMessage.createTxtSendMessage(content, toUserName)
        // Assigned after creation, so this value replaces whatever chat type the factory gave the
        // message.
        message.chatType = chatType
        // Same thread rule as ActionMessageBuilder: each event checks activity at the moment it
        // fires.
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                if (activity != null) {
                    activity!!.runOnUiThread {
                        onSuccess?.invoke()
                    }
                } else {
                    onSuccess?.invoke()
                }
            }

            override fun onProgress(progress: Int, status: String) {
                if (activity != null) {
                    activity!!.runOnUiThread {
                        onProgress?.invoke(progress, status)
                    }
                } else {
                    onProgress?.invoke(progress, status)
                }
            }

            override fun onError(code: Int, error: String) {
                if (activity != null) {
                    activity!!.runOnUiThread {
                        onError?.invoke(code, error)
                    }
                } else {
                    onError?.invoke(code, error)
                }
            }
        })
        // The outcome is reported only through the callback above; send() itself returns nothing.
        EMClient.getInstance().chatManager().sendMessage(message)
    }
}
