/*
 * Wraps the Hyphenate chat client in a single manager that relays SDK message events and local
 * send results to registered MsgListener objects. The SDK listener registered in init and the
 * status callback attached in send both copy the listener list first, then notify each listener:
 * Activities through runOnUiThread, Fragments through their host activity, and all others on the
 * calling thread. The remaining methods pass conversation queries, read marks, deletions and
 * downloads to the SDK chat manager, often turning a missing conversation into a no-op, zero or an
 * empty result. The with* methods hand out fresh message builders, whose messages are meant to end
 * up in send.
 */
package com.telrator.im.message

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.exceptions.HyphenateException

/**
 * Each instance registers its own SDK message listener and never unregisters it, so every extra
 * instance relays each event once more to its own listeners.
 */
class MsgManager {

    // Listeners that are an Activity or a Fragment are notified on the UI thread
    private val mListeners : ArrayList<MsgListener>

    /** A copy taken under the list's lock, so a walk is safe while listeners are added or removed. */
    private fun listeners() = synchronized(mListeners) { ArrayList(mListeners) }

    /**
     * Runs once per instance, so the SDK listener is live as soon as the constructor returns, even
     * before any MsgListener is added.
     */
    init {
        // Assigned before the SDK listener is registered, since that listener reads it.
        mListeners = arrayListOf()
        EMClient.getInstance().chatManager().addMessageListener(object : EMMessageListener{
            // A batch of n messages and k listeners gives n times k callbacks, one message at a
            // time, in batch order. A null batch does nothing.
            override fun onMessageReceived(p0: List<EMMessage>?) {
                p0?.let {
                    p0.forEach {emMessage ->
                        listeners().forEach {
                            if (it is Activity) {
                                it.runOnUiThread { it.onMessageReceived(emMessage) }
                            }else if (it is Fragment) {
                                // A Fragment that is not attached has no activity, so its
                                // notification is dropped silently rather than queued.
                                it.activity?.runOnUiThread { it.onMessageReceived(emMessage) }
                            }else {
                                it.onMessageReceived(emMessage)
                            }
                        }
                    }
                }
            }

            override fun onCmdMessageReceived(p0: List<EMMessage>?) {

            }

            // Only the message id is passed on, so listeners must match it against messages they
            // already hold.
            override fun onMessageRead(p0: List<EMMessage>?) {
                p0?.let {
                    p0.forEach {emMessage ->
                        listeners().forEach {
                            if (it is Activity) {
                                it.runOnUiThread { it.onMessageRead(emMessage.msgId) }
                            }else if (it is Fragment) {
                                it.activity?.runOnUiThread { it.onMessageRead(emMessage.msgId) }
                            }else {
                                it.onMessageRead(emMessage.msgId)
                            }
                        }
                    }
                }
            }

            // Delivery receipts use the same fan-out as read receipts, one callback per message id
            // per listener.
            override fun onMessageDelivered(p0: List<EMMessage>?) {
                p0?.let {
                    p0.forEach {emMessage ->
                        listeners().forEach {
                            if (it is Activity) {
                                it.runOnUiThread { it.onMessageDelivered(emMessage.msgId) }
                            }else if (it is Fragment) {
                                it.activity?.runOnUiThread { it.onMessageDelivered(emMessage.msgId) }
                            }else {
                                it.onMessageDelivered(emMessage.msgId)
                            }
                        }
                    }
                }
            }

            override fun onMessageRecalled(p0: List<EMMessage>?) {
            }

            override fun onMessageChanged(p0: EMMessage?, p1: Any?) {

            }
        })
    }


    /**
     * Returns the whole stored history of a conversation, or an empty list when the conversation
     * or its last message is missing.
     */
    fun getMessages(toUserName:String):List<EMMessage>{
        val emConversation = EMClient.getInstance().chatManager().getConversation(toUserName)
        if (emConversation != null) {
            val messages: MutableList<EMMessage> = ArrayList()
            val lastMessage = emConversation.lastMessage ?: return messages
            val msgId = lastMessage.msgId
            // Asks for up to allMsgCount messages before the last one, which covers every stored
            // message. With 5 stored messages ending in e, this loads the 4 before e.
            messages.addAll(emConversation.loadMoreMsgFromDB(msgId, emConversation.allMsgCount))
            // The last message is appended by hand because loading starts before msgId and leaves
            // it out, so the list ends with the newest message.
            messages.add(lastMessage)
            return messages
        }
        return ArrayList()
    }

    /**
     * An unknown user gives 0 instead of null.
     */
    fun getUnreadMsgCount(toUserName: String):Int {
        return EMClient.getInstance().chatManager().getConversation(toUserName)?.unreadMsgCount ?: 0
    }

    fun getAllUnreadMsgCount(): Int {
        return EMClient.getInstance().chatManager().unreadMessageCount
    }

    @Throws(HyphenateException::class)
    fun recallMessage(message: EMMessage){
        EMClient.getInstance().chatManager().recallMessage(message)
    }

    fun getConversations(toUserName: String):EMConversation?{
        return EMClient.getInstance().chatManager().getConversation(toUserName)
    }

    fun getAllConversations():Map<String, EMConversation>{
        // A null map from the SDK becomes an empty one, so callers can iterate without a null
        // check.
        return EMClient.getInstance().chatManager().allConversations?: HashMap()
    }

    /**
     * Listeners hear allMessageIsRead only when the conversation exists. Otherwise nothing is
     * marked and nobody is notified.
     */
    fun markMessagesAsRead(toUserName: String){
        val emConversation = EMClient.getInstance().chatManager().getConversation(toUserName)
        if (emConversation != null) {
            emConversation.markAllMessagesAsRead()
            listeners().forEach {
                if (it is Activity) {
                    it.runOnUiThread{it.allMessageIsRead(toUserName)}
                }else if (it is Fragment) {
                    it.activity?.runOnUiThread { it.allMessageIsRead(toUserName) }
                }else {
                    it.allMessageIsRead(toUserName) }
                }

        }
    }

    /**
     * Marks one message without telling any listener, unlike the overload above.
     */
    fun markMessagesAsRead(toUserName: String, messageId:String){
        val emConversation = EMClient.getInstance().chatManager().getConversation(toUserName)
        emConversation?.markMessageAsRead(messageId)
    }

    fun markAllMessagesAsRead(){
        EMClient.getInstance().chatManager().markAllConversationsAsRead()
    }

    /**
     * The list does not check for duplicates, so adding a listener twice makes it receive each
     * event twice.
     */
    fun addListener(listener: MsgListener){
        synchronized(mListeners) { mListeners.add(listener) }
    }

    /**
     * Removes one occurrence only, so a listener added twice needs two removals.
     */
    fun removeListener(listener: MsgListener){
        synchronized(mListeners) { mListeners.remove(listener) }
    }

    fun downloadThumbnail(message: EMMessage){
        EMClient.getInstance().chatManager().downloadThumbnail(message)
    }

    fun downloadAttachment(message: EMMessage){
        EMClient.getInstance().chatManager().downloadAttachment(message)
    }

    /**
     * By default the stored messages are deleted along with the conversation. The Boolean result
     * is whatever the SDK reports.
     */
    fun deleteConversation(toUserName: String, isRemoveMessage: Boolean = true): Boolean{
        return EMClient.getInstance().chatManager().deleteConversation(toUserName, isRemoveMessage)
    }

    fun removeMessage(toUserName: String, messageId: String) {
        val conversation = EMClient.getInstance().chatManager().getConversation(toUserName)
        conversation?.removeMessage(messageId)
    }

    /**
     * Same call as deleteConversation with its default, always removing stored messages.
     */
    fun removeConversation(toUserName: String): Boolean{
        return EMClient.getInstance().chatManager().deleteConversation(toUserName, true)
    }

    fun importMessages(message: List<EMMessage>){
        return EMClient.getInstance().chatManager().importMessages(message)
    }

    /**
     * Does nothing when no conversation exists for the user. Use insertMessage to store the
     * message without one.
     */
    fun insertMessageInConversation(toUserName: String, message: EMMessage) {
        val conversation = EMClient.getInstance().chatManager().getConversation(toUserName)
        conversation?.insertMessage(message)
    }

    fun insertMessage(message: EMMessage) {
        EMClient.getInstance().chatManager().saveMessage(message)
    }

    fun searchMsgFromDB(toUserName: String) {
        EMClient.getInstance().chatManager().getConversation(toUserName)?.searchMsgFromDB("", 1L, 2, "", EMConversation.EMSearchDirection.UP)
    }

    /**
     * Each call returns a new builder, so builder state is never shared between messages.
     */
    fun withText(): TextMessageBuilder{
        return TextMessageBuilder()
    }

    fun withVoice(): VoiceMessageBuilder{
        return VoiceMessageBuilder()
    }

    fun withVideo(): VideoMessageBuilder{
        return VideoMessageBuilder()
    }

    fun withImage(): ImageMessageBuilder{
        return ImageMessageBuilder()
    }

    fun withLocation(): LocationMessageBuilder{
        return LocationMessageBuilder()
    }

    fun withFile(): FileMessageBuilder{
        return FileMessageBuilder()
    }

    fun withAction(): ActionMessageBuilder{
        return ActionMessageBuilder()
    }

    fun withCustom(): CustomMessageBuilder{
        return CustomMessageBuilder()
    }

    /**
     * onMessageSend reaches listeners before the SDK is called, so the UI can show a pending
     * message that may later fail.
     */
    fun send(emMessage: EMMessage){

        listeners().forEach {
            if (it is Activity) {
                it.runOnUiThread{it.onMessageSend(emMessage)}
            }else if (it is Fragment) {
                it.activity?.runOnUiThread { it.onMessageSend(emMessage) }
            }else {
                it.onMessageSend(emMessage)
            }
        }

        // The callback is attached before sendMessage so that a result arriving right away is not
        // missed.
        emMessage.setMessageStatusCallback(object :EMCallBack{
            override fun onSuccess() {
                listeners().forEach {
                    if (it is Activity) {
                        it.runOnUiThread{it.onMessageSendSuccessful(emMessage.msgId)}
                    }else if (it is Fragment) {
                        it.activity?.runOnUiThread { it.onMessageSendSuccessful(emMessage.msgId) }
                    }else {
                        it.onMessageSendSuccessful(emMessage.msgId)
                    }
                }
            }

            // The SDK error code and text are dropped. Listeners get only the message id.
            override fun onError(p0: Int, p1: String?) {
                listeners().forEach {
                    if (it is Activity) {
                        it.runOnUiThread{it.onMessageSendFailed(emMessage.msgId)}
                    }else if (it is Fragment) {
                        it.activity?.runOnUiThread { it.onMessageSendFailed(emMessage.msgId) }
                    }else {
                        it.onMessageSendFailed(emMessage.msgId)
                    }
                }
            }

            override fun onProgress(p0: Int, p1: String?) {
            }

        })
        // Hands the message to the SDK, which later reports success or failure through the
        // callback above.
        EMClient.getInstance().chatManager().sendMessage(emMessage)
    }

}
