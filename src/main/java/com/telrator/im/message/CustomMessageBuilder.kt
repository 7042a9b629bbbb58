/*
 * Builds and sends a custom-type message whose body carries an event name and string params.
 * event() and toUserName() must be called before send(), because both are lateinit and throw if
 * read unset. The status callback reads the builder's fields only when it fires, so setter calls
 * made after send() still change which callbacks run and on which thread.
 */
package com.telrator.im.message

import android.app.Activity
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage

class CustomMessageBuilder {
    private lateinit var event: String
    /**
     * A repeated key overwrites the earlier value, and the whole map becomes the custom body's
     * params in send().
     */
    private val params = HashMap<String, String>()
    private lateinit var toUserName: String
    /**
     * One-to-one chat unless chatType() replaces it.
     */
    private var chatType: EMMessage.ChatType = EMMessage.ChatType.Chat
    private var onSuccess: (() -> Unit)? = null
    private var onProgress: ((Int, String?) -> Unit)? = null
    private var onError: ((Int, String?) -> Unit)? = null
    /**
     * When null, callbacks run directly on whatever thread the status callback fires on.
     */
    private var activity: Activity? = null

    fun runOnUiThread(activity: Activity): CustomMessageBuilder {
        this.activity = activity
        return this
    }

    fun event(event: String): CustomMessageBuilder {
        this.event = event
        return this
    }

    fun addParams(key: String, value: String): CustomMessageBuilder {
        params[key] = value
        return this
    }

    fun toUserName(toUserName: String): CustomMessageBuilder {
        this.toUserName = toUserName
        return this
    }

    /**
     * Only the SDK chat type held in the wrapper's type property is kept.
     */
    fun chatType(chatType: ChatType): CustomMessageBuilder {
        this.chatType = chatType.type
        return this
    }

    fun onSuccess(block: () -> Unit): CustomMessageBuilder {
        this.onSuccess = block
        return this
    }

    fun onProgress(block: (Int, String?) -> Unit): CustomMessageBuilder {
        this.onProgress = block
        return this
    }

    fun onError(block: (Int, String?) -> Unit): CustomMessageBuilder {
        this.onError = block
        return this
    }

    fun send() {
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        message.chatType = chatType
        message.to = toUserName
        EMCustomMessageBody(event).apply {
            setParams(params)
            message.addBody(this)
        }
        // Callbacks run on the activity's UI thread if one was given, otherwise on the caller's thread
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                // runOnUiThread returns Unit, so the elvis branch runs only when activity is null,
                // and each callback is invoked once either way.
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
        // The callback is attached before this call so that status updates from this send reach
        // it.
        EMClient.getInstance().chatManager().sendMessage(message)
    }
}
