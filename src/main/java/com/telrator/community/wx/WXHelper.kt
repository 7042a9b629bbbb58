/*
 * Wraps the WeChat open SDK for sign-in, web-page sharing and payment. register builds a single
 * shared instance whose IWXAPI is registered once in init. auth, share and pay each fill a
 * request, validate it with checkArgs, store a callback of the matching kind and send it. Replies
 * arrive at WXEntryActivity or WXPayEntryActivity, which fetch the helper through registered() and
 * invoke the stored callback for the response type. register must run before instance() or
 * unregister, because the backing field is lateinit.
 */
package com.telrator.community.wx

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXHelper(context: Context) {

    companion object {
        private lateinit var instance: WXHelper

        /**
         * Throws UninitializedPropertyAccessException if register has not run yet.
         */
        fun instance(): WXHelper {
            return instance
        }

        /**
         * The instance, or null while register has not run (the old launcher never runs the guide).
         */
        fun registered(): WXHelper? = try {
            instance
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

        fun register(context: Context) {
            // Calling register again replaces the instance, so callbacks stored on the previous
            // one are no longer reached by the entry activities.
            instance = WXHelper(context)
        }

        fun unregister() {
            // Detaches the current instance's API but leaves the instance in place, so
            // registered() still returns it afterwards.
            instance.api.detach()
        }
    }

    internal val api: IWXAPI

    init {
        api = WXAPIFactory.createWXAPI(context, null)
        api.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 授权回调
     */
    internal var authCallback: ((SendAuth.Resp) -> Unit)? = null

    /**
     * 分享回调
     */
    internal var shareCallback: ((SendMessageToWX.Resp) -> Unit)? = null

    /**
     * 支付回调
     */
    internal var payCallback: ((PayResp) -> Unit)? = null

    /**
     * 发起授权
     */
    fun auth(onFailure: ((String) -> Unit)? = null, onSuccessful: (response: String) -> Unit) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "auth"
        if (req.checkArgs()) {
            // Each call overwrites authCallback, so a reply reaches only the most recent auth
            // call's handlers, and the callback is not cleared after use.
            authCallback = { resp ->
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    onSuccessful(resp.code)
                } else {
                    onFailure?.invoke(resp.errStr ?: "")
                }
            }
            api.sendReq(req)
        } else {
            // When validation fails nothing is sent and the previous authCallback stays unchanged.
            onFailure?.invoke("checkArgs failure")
        }
    }

    /**
     * 发起分享
     */
    fun share(title: String, description: String, url: String, byteArray: ByteArray, type: Int = 0, onFailure: ((String) -> Unit)? = null, onSuccessful: () -> Unit) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        msg.thumbData = byteArray

        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg

        // A type of 0 sends to a single chat; any other value, for example 1, posts to the
        // timeline.
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }

        if (req.checkArgs()) {
            shareCallback = { resp ->
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    onSuccessful()
                } else {
                    onFailure?.invoke(resp.errStr ?: "")
                }
            }
            api.sendReq(req)
        } else {
            onFailure?.invoke("checkArgs failure")
        }
    }

    /**
     * 发起支付
     */
    fun pay(appId: String?, partnerId: String?, prepayId: String?, packageValue: String?, nonceStr: String?, timeStamp: String?, sign: String?, onFailure: ((String) -> Unit)? = null, onSuccessful: () -> Unit) {
        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        // All seven fields may be null here; checkArgs decides whether the request is sent at all.
        if (req.checkArgs()) {
            payCallback = { resp ->
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    onSuccessful()
                } else {
                    onFailure?.invoke(resp.errStr ?: "")
                }
            }
            api.sendReq(req)
        } else {
            onFailure?.invoke("checkArgs failure")
        }
    }

}
