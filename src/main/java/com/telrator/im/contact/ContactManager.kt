/*
 * Wraps the Hyphenate SDK contact manager. Every method fetches it afresh from
 * EMClient.getInstance(), so the class holds no state of its own. setListener registers one SDK
 * listener that relays the five contact events to an app ContactListener, optionally switching to
 * the UI thread. The other methods pass contact, invitation and blacklist operations straight to
 * the SDK; those marked @Throws let HyphenateException reach the caller unchanged.
 */
package com.telrator.im.contact

import android.app.Activity
import com.hyphenate.EMContactListener
import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException

class ContactManager {
    /**
     * 设置好友/联系人各种状态的监听。
     *
     *@param activity 将回调事件切换到UI线程
     */
    fun setListener(activity: Activity? = null, contactListener: ContactListener) {
        // All five overrides follow one rule. With an activity, the event goes through
        // runOnUiThread, which runs it at once when already on the main thread and otherwise posts
        // it. With null, the app listener runs on whatever thread the SDK calls from.
        EMClient.getInstance().contactManager()
            .setContactListener(object : EMContactListener {
                /**
                 * 收到好友邀请.
                 */
                override fun onContactInvited(userName: String, reason: String) {
                    if (activity != null) {
                        activity.runOnUiThread {
                            contactListener.onContactInvited(userName, reason)
                        }
                    } else {
                        // No thread switch happens here, so an app listener that touches views
                        // must move to the main thread itself.
                        contactListener.onContactInvited(userName, reason)
                    }
                }

                /**
                 * 好友被删除了.
                 */
                override fun onContactDeleted(userName: String) {
                    if (activity != null) {
                        activity.runOnUiThread {
                            contactListener.onContactDeleted(userName)
                        }
                    } else {
                        contactListener.onContactDeleted(userName)
                    }
                }

                /**
                 * 同意了好友请求
                 */
                override fun onFriendRequestAccepted(userName: String) {
                    if (activity != null) {
                        activity.runOnUiThread {
                            contactListener.onFriendRequestAccepted(userName)
                        }
                    } else {
                        contactListener.onFriendRequestAccepted(userName)
                    }
                }

                /**
                 * 增加了联系人
                 */
                override fun onContactAdded(userName: String) {
                    if (activity != null) {
                        activity.runOnUiThread {
                            contactListener.onContactAdded(userName)
                        }
                    } else {
                        contactListener.onContactAdded(userName)
                    }
                }

                /**
                 * 拒绝了好友请求
                 */
                override fun onFriendRequestDeclined(userName: String) {
                    if (activity != null) {
                        activity.runOnUiThread {
                            contactListener.onFriendRequestDeclined(userName)
                        }
                    } else {
                        contactListener.onFriendRequestDeclined(userName)
                    }
                }
            })
    }

    /**
     * 从服务器获取所有联系人
     */
    @Throws(HyphenateException::class)
    fun getAllContactsFromServer(): List<String> {
        // Reads the SDK getter through Kotlin property syntax; a failed fetch surfaces as
        // HyphenateException.
        return EMClient.getInstance().contactManager().allContactsFromServer
    }

    /**
     * 发送加好友邀请，对方会收到一条消息，根据EMContactListener监听邀请结果。
     *
     * @param toUserName user id
     * @param reason invitation reason
     */
    @Throws(HyphenateException::class)
    fun addContact(toUserName: String, reason: String) {
        // Only sends the invitation; whether it is accepted is reported later through the listener
        // set in setListener, not through this call.
        EMClient.getInstance().contactManager().addContact(toUserName, reason)
    }

    /**
     * 删除联系人
     *
     * @param toUserName user id
     */
    @Throws(HyphenateException::class)
    fun deleteContact(toUserName: String) {
        EMClient.getInstance().contactManager().deleteContact(toUserName)
    }

    /**
     * 同意添加好友
     *
     * @param toUserName user id
     */
    @Throws(HyphenateException::class)
    fun acceptInvitation(toUserName: String) {
        // Answers an invitation delivered through onContactInvited; pass the userName that
        // callback received.
        EMClient.getInstance().contactManager().acceptInvitation(toUserName)
    }

    /**
     * 拒绝添加好友
     *
     * @param toUserName user id
     */
    @Throws(HyphenateException::class)
    fun declineInvitation(toUserName: String) {
        // Counterpart of acceptInvitation for the same invitation.
        EMClient.getInstance().contactManager().declineInvitation(toUserName)
    }

    /**
     * 从服务器获取当前用户所有黑名单ID列表，当一些需要即时显示，如黑名单管理页面，推荐用这个方法。
     */
    @Throws(HyphenateException::class)
    fun getBlackListFromServer(): List<String> {
        // Server fetch declared to throw, unlike getBlackListUserNames below, which reads the
        // local list and declares no exception.
        return EMClient.getInstance().contactManager().blackListFromServer
    }

    /**
     * 获取本地全部黑名单id
     */
    fun getBlackListUserNames(): List<String> {
        return EMClient.getInstance().contactManager().blackListUsernames
    }

    /**
     * 添加当好友添加到黑名单列表。
     *
     * @param toUserName user id
     * @param canSendToUser 是否可以发消息给对方
     */
    @Throws(HyphenateException::class)
    fun addUserToBlackList(toUserName: String, canSendToUser: Boolean = false) {
        // canSendToUser defaults to false; without @JvmOverloads that default exists only for
        // Kotlin callers, so Java code must pass both arguments.
        EMClient.getInstance().contactManager().addUserToBlackList(toUserName, canSendToUser)
    }

    /**
     * 移除黑名单。
     *
     * @param toUserName user id
     */
    @Throws(HyphenateException::class)
    fun removeUserFromBlackList(toUserName: String) {
        // Reverses addUserToBlackList for the same id.
        EMClient.getInstance().contactManager().removeUserFromBlackList(toUserName)
    }
    /**
     * 获取当前用户的其他设备id集合
     */
    @Throws(HyphenateException::class)
    fun getSelfIdsOnOtherPlatform(): List<String> {
        // Lists the current user's ids on other devices as the SDK reports them; may throw
        // HyphenateException.
        return EMClient.getInstance().contactManager().getSelfIdsOnOtherPlatform()
    }
}
