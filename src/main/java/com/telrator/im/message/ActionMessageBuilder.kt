/*
 * Fluent builder that assembles one CMD-type EMMessage carrying an action string, addresses it and
 * hands it to the SDK chat manager. The setters only record values and return the builder for
 * chaining. send() reads those values, attaches a status callback and sends. Callbacks run on the
 * given activity's UI thread if runOnUiThread was called, otherwise on the SDK's calling thread.
 */
package com.telrator.im.message

import android.app.Activity
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage

class ActionMessageBuilder {
    /**
     * action and toUserName must both be set before send(), or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var action: String
    private lateinit var toUserName: String
    /**
     * Stays one-to-one chat unless chatType() is called.
     */
    private var chatType: EMMessage.ChatType = EMMessage.ChatType.Chat
    internal var activity: Activity? = null
    /**
     * Each callback is optional; an unset one is skipped by the ?.invoke calls in send().
     */
    internal var onSuccess: (() -> Unit)? = null
    internal var onProgress: ((Int, String) -> Unit)? = null
    internal var onError: ((Int, String) -> Unit)? = null

    fun runOnUiThread(activity: Activity): ActionMessageBuilder {
        this.activity = activity
        return this
    }

    fun action(action: String): ActionMessageBuilder {
        this.action = action
        return this
    }

    fun toUserName(toUserName: String): ActionMessageBuilder {
        this.toUserName = toUserName
        return this
    }

    fun chatType(chatType: ChatType): ActionMessageBuilder {
        this.chatType = chatType.type
        return this
    }

    fun onSuccess(block: () -> Unit): ActionMessageBuilder {
        onSuccess = block
        return this
    }

    fun onProgress(block: (Int, String) -> Unit): ActionMessageBuilder {
        onProgress = block
        return this
    }

    fun onError(block: (Int, String) -> Unit): ActionMessageBuilder {
        onError = block
        return this
    }


    fun send() {
        val message =
            EMMessage.createSendMessage(EMMessage.Type.CMD)
        message.chatType = chatType
        message.to = toUserName
        val cmdBody = EMCmdMessageBody(action)
        message.addBody(cmdBody)

        message.chatType = chatType
        // The callback reads the builder's activity and callback fields when it fires, not when
        // send() runs. Changing them after send() therefore alters what an in-flight message
        // reports.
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
        // A new message is built on each call, so one builder can send repeatedly; results arrive
        // only through the callback.
        EMClient.getInstance().chatManager().sendMessage(message)
    }
}
