/*
 * Callbacks for message events: incoming messages, read and delivery receipts, and the progress,
 * success or failure of sends, mostly keyed by message id.
 */
package com.telrator.im.message

import com.hyphenate.chat.EMMessage

interface MsgListener {
    fun onMessageReceived(messages: EMMessage)
    fun allMessageIsRead(userName:String)
    fun onMessageDelivered(messageId: String)
    fun onMessageRead(messageId: String)
    fun onMessageSend(messages: EMMessage)
    fun onMessageSendSuccessful(messageId: String)
    fun onMessageSendProgress(messageId: String, progress: Int)
    fun onMessageSendFailed(messageId: String)
}
