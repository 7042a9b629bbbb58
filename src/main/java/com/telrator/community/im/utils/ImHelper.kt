/*
 * Builds entry points into the chat UI kit: a new conversation-list fragment, intents that open a
 * one-to-one chat page, and login/logout wrappers around TUILogin. Both chat intents put the peer
 * id under "chatId" with "chatType" 1. The service-detail variant also adds a nested Bundle under
 * "service". Intents are created from the app context held by ServiceInitializer, not from a
 * caller's activity. The login wrapper turns the kit's callback object into two plain lambdas.
 */
package com.telrator.community.im.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment

/**
 * 腾讯IM 辅助Helper
 */
object ImHelper {

    /**
     * 腾讯IM 登录的AppId
     */
    private const val SDK_APP_ID = 0

    /**
     * Returns a new instance on every call, so each host gets its own fragment.
     */
    fun getConversationFragment(): TUIConversationFragment {
        return TUIConversationFragment()
    }

    fun chatActivityIntent(userID: String): Intent {
        val intent = Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
        // chatType 1 together with chatId makes up the one-to-one chat target for userID; the
        // service variant below repeats the same two extras.
        intent.putExtra("chatType", 1)
        intent.putExtra("chatId", userID)
        return intent
    }

    fun chatActivityIntentByServiceDetail(
        userID: String,
        serviceId: String,
        imageUrl: String,
        content: String,
        price: String,
        identity: String
    ): Intent {
        val intent = Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
        intent.putExtra("chatType", 1)
        intent.putExtra("chatId", userID)

        //传递服务信息 service单独传入一个Bundle类型
        val bundle = Bundle()
        bundle.putString("serviceId", serviceId)
        bundle.putString("imageUrl", imageUrl)
        bundle.putString("content", content)
        bundle.putString("price", price)
        bundle.putString("type", identity)

        // All service fields travel as one nested Bundle under "service"; note that identity is
        // stored under the key "type", so any reader must use that key.
        intent.putExtra("service", bundle)

        return intent
    }

    fun login(
        context: Context,
        useId: String,
        sig: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Passes the application context so the SDK keeps no reference to the calling activity.
        TUILogin.login(
            context.applicationContext,
            SDK_APP_ID,
            useId,
            sig,
            object : TUICallback() {
                override fun onSuccess() {
                    onSuccess.invoke()
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    // Only the message reaches the caller: errorCode is dropped and a null message
                    // becomes an empty string.
                    onError.invoke(errorMessage ?: "")
                }
            },
        )
    }

    fun logout() {
        // Both outcomes are ignored, so the caller gets no signal when logout finishes or fails.
        TUILogin.logout(object : TUICallback() {
            override fun onSuccess() {
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
            }
        })
    }
}
