/*
 * Builds a voice message from an audio Uri, a duration and a recipient, then sends it with the
 * Hyphenate chat manager. Fluent setters fill the builder's fields and return it. send() reads
 * those fields once, so the Uri, duration and recipient have to be supplied beforehand. A single
 * status callback relays success, progress and failure to optional listeners. When an activity was
 * given through runOnUiThread(), the relayed calls are posted to that activity.
 */
package com.telrator.im.message

import android.app.Activity
import android.net.Uri
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import kotlin.properties.Delegates

class VoiceMessageBuilder {
    private var activity: Activity? = null
    fun runOnUiThread(activity: Activity): VoiceMessageBuilder{
        this.activity = activity
        return this
    }

    private lateinit var path: Uri
    fun path(path: Uri): VoiceMessageBuilder{
        this.path = path
        return this
    }

    /**
     * Delegates.notNull has no default value, so if length() was skipped, send() throws
     * IllegalStateException.
     */
    private var length: Int by Delegates.notNull()
    fun length(length: Int): VoiceMessageBuilder{
        this.length = length
        return this
    }

    private lateinit var toUserName: String
    fun toUserName(toUserName: String): VoiceMessageBuilder{
        this.toUserName = toUserName
        return this
    }

    private var chatType: EMMessage.ChatType = EMMessage.ChatType.Chat
    fun chatType(chatType: ChatType): VoiceMessageBuilder{
        this.chatType = chatType.type
        return this
    }

    /**
     * Optional listener. If nothing was registered, the forwarding code below does nothing for
     * this event.
     */
    private var onSuccess: (()->Unit)? = null
    fun onSuccess(block: ()->Unit): VoiceMessageBuilder{
        this.onSuccess = block
        return this
    }

    private var onProgress: ((progress: Int, status: String?)->Unit)? = null
    fun onProgress(block: (progress: Int, status: String?)->Unit): VoiceMessageBuilder{
        this.onProgress = block
        return this
    }

    private var onError: ((error: Int, errorMsg: String?)->Unit)? = null
    fun onError(block: (error: Int, errorMsg: String?)->Unit): VoiceMessageBuilder{
        this.onError = block
        return this
    }



    /**
     * An unset path or toUserName throws UninitializedPropertyAccessException here, before any
     * message exists. The chat type stays Chat unless chatType() changed it.
     */
    fun send(){
        val message = EMMessage.createVoiceSendMessage(path, length, toUserName)
        message.chatType = chatType
        // Callbacks are delivered on the UI thread when an activity was given
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                // The activity and listener fields are looked up at event time. So the latest
                // values on this builder decide where and whether each event is delivered.
                if (activity != null){
                    activity?.runOnUiThread { onSuccess?.invoke() }
                }else{
                    onSuccess?.invoke()
                }
            }

            override fun onProgress(p0: Int, p1: String?) {
                if (activity != null){
                    activity?.runOnUiThread { onProgress?.invoke(p0, p1) }
                }else{
                    onProgress?.invoke(p0, p1)
                }
            }

            override fun onError(p0: Int, p1: String?) {
                if (activity != null){
                    activity?.runOnUiThread { onError?.invoke(p0, p1) }
                }else{
                    onError?.invoke(p0, p1)
                }
            }

        })
        EMClient.getInstance().chatManager().sendMessage(message)
    }
}
