/*
 * Builds and sends a location message through the Hyphenate chat SDK with a fluent chain of
 * setters. Each setter stores a value and returns the same builder. send() reads the stored
 * values, attaches a status callback that forwards to the stored lambdas, and hands the message to
 * the chat manager.
 */
package com.telrator.im.message

import android.app.Activity
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import kotlin.properties.Delegates

class LocationMessageBuilder {
    /**
     * Reading this before latitude() is called throws IllegalStateException. Likewise, address and
     * toUserName are lateinit, so send() needs all four setters called first.
     */
    private var latitude: Double by Delegates.notNull()
    private var longitude: Double by Delegates.notNull()
    private lateinit var address: String
    private lateinit var toUserName: String
    /**
     * When set, status callbacks are posted to this activity's UI thread. When null, they run on
     * whichever thread the SDK calls from.
     */
    private var activity: Activity? = null
    private var onSuccess: (() -> Unit)? = null
    private var onProgress: ((Int, String) -> Unit)? = null
    private var onError: ((Int, String) -> Unit)? = null
    private var chatType: EMMessage.ChatType = EMMessage.ChatType.Chat

    fun runOnUiThread(activity: Activity):LocationMessageBuilder {
        this.activity = activity
        return this
    }

    fun latitude(latitude: Double):LocationMessageBuilder {
        this.latitude = latitude
        return this
    }

    fun longitude(longitude: Double):LocationMessageBuilder {
        this.longitude = longitude
        return this
    }

    fun address(address: String):LocationMessageBuilder {
        this.address = address
        return this
    }

    fun toUserName(toUserName: String):LocationMessageBuilder {
        this.toUserName = toUserName
        return this
    }

    /**
     * Stores the type field of the given ChatType. Without this call, the message goes out as
     * EMMessage.ChatType.Chat.
     */
    fun chatType(chatType: ChatType):LocationMessageBuilder {
        this.chatType = chatType.type
        return this
    }

    fun onSuccess(block: () -> Unit):LocationMessageBuilder {
        this.onSuccess = block
        return this
    }

    fun onProgress(block: (Int, String) -> Unit):LocationMessageBuilder {
        this.onProgress = block
        return this
    }

    fun onError(block: (Int, String) -> Unit):LocationMessageBuilder {
        this.onError = block
        return this
    }

    fun send() {
        val msg = EMMessage.createLocationSendMessage(latitude, longitude, address, toUserName)
        msg.chatType = this.chatType
        // The lambdas are read from the builder fields when each event fires, so replacing one
        // after send() changes what later events run.
        msg.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                // runOnUiThread returns Unit, so the elvis branch runs only when activity is null.
                // A null lambda is skipped.
                activity?.runOnUiThread(
                    object : Runnable {
                        override fun run() {
                            onSuccess?.invoke()
                        }
                    }
                ) ?: onSuccess?.invoke()
            }

            override fun onProgress(progress: Int, status: String) {
                activity?.runOnUiThread(
                    object : Runnable {
                        override fun run() {
                            onProgress?.invoke(progress, status)
                        }
                    }
                ) ?: onProgress?.invoke(progress, status)
            }

            override fun onError(code: Int, error: String) {
                activity?.runOnUiThread(
                    object : Runnable {
                        override fun run() {
                            onError?.invoke(code, error)
                        }
                    }
                ) ?: onError?.invoke(code, error)
            }
        })
        EMClient.getInstance().chatManager().sendMessage(msg)
    }

}
