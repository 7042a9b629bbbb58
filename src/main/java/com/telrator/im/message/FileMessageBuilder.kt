/*
 * Sends a file message. Setters record a file Uri, a recipient, a chat type, optional callbacks
 * and an optional activity. send() creates the message from the Uri and recipient, applies the
 * chat type, attaches a status callback and hands the message to the chat manager. path() and
 * toUserName() must be called first, because both are lateinit and throw if read unset. The
 * callback reads the builder fields when it fires, so later setter calls change what runs.
 */
package com.telrator.im.message

import android.app.Activity
import android.net.Uri
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

class FileMessageBuilder {
    private lateinit var path: Uri
    private lateinit var toUserName: String
    /**
     * Stays one-to-one chat unless chatType() replaces it, and is set on the message after
     * creation.
     */
    private var chatType: EMMessage.ChatType = EMMessage.ChatType.Chat
    private var onSuccess: (() -> Unit)? = null
    private var onProgress: ((Int, String?) -> Unit)? = null
    private var onError: ((Int, String?) -> Unit)? = null
    private var activity: Activity? = null

    fun runOnUiThread(activity: Activity): FileMessageBuilder {
        this.activity = activity
        return this
    }

    fun path(path: Uri): FileMessageBuilder {
        this.path = path
        return this
    }

    fun toUserName(toUserName: String): FileMessageBuilder {
        this.toUserName = toUserName
        return this
    }

    fun chatType(chatType: ChatType): FileMessageBuilder {
        this.chatType = chatType.type
        return this
    }

    fun onSuccess(block: () -> Unit): FileMessageBuilder {
        this.onSuccess = block
        return this
    }

    fun onProgress(block: (Int, String?) -> Unit): FileMessageBuilder {
        this.onProgress = block
        return this
    }

    fun onError(block: (Int, String?) -> Unit): FileMessageBuilder {
        this.onError = block
        return this
    }

    fun send() {
        // The recipient is given at creation here, whereas the custom builder assigns message.to
        // afterwards.
        val message = EMMessage.createFileSendMessage(path, toUserName)
        message.chatType = chatType

        // Callbacks run on the activity's UI thread if one was given, otherwise on the caller's thread
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                // Because runOnUiThread yields Unit, the direct invoke after the elvis runs only
                // when no activity was given.
                activity?.runOnUiThread {
                    onSuccess?.invoke()
                } ?: onSuccess?.invoke()
            }

            override fun onProgress(progress: Int, description: String?) {
                activity?.runOnUiThread {
                    onProgress?.invoke(progress, description)
                } ?: onProgress?.invoke(progress, description)
            }

            override fun onError(code: Int, description: String?) {
                activity?.runOnUiThread {
                    onError?.invoke(code, description)
                } ?: onError?.invoke(code, description)
            }

        })

        EMClient.getInstance().chatManager().sendMessage(message)
    }
}
