/*
 * Wraps one WeChat SDK IWXAPI handle that starts login, authorization and payment requests and
 * passes incoming intents to an event handler. init must run first, because every other method
 * uses the lateinit payApi and throws UninitializedPropertyAccessException until it is set. The
 * companion hands out one shared instance.
 */
package com.telrator.wx

import android.content.Context
import android.content.Intent
import com.telrator.retrofit.entity.WxPayEntity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXHelper {

    private lateinit var payApi: IWXAPI

    fun init(context: Context){
        payApi = WXAPIFactory.createWXAPI(context, null)
        payApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * Gives the intent to the SDK, which reports results through the handler's callbacks.
     */
    fun handel(intent: Intent?, context : IWXAPIEventHandler){
        payApi.handleIntent(intent,context)
    }

    fun login(){
        val req: SendAuth.Req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // This state differs from the one authorization sends, so the two SendAuth flows can be
        // told apart.
        req.state = "login_telrator"
        payApi.sendReq(req)
    }

    fun pay(code: String,map: WxPayEntity, block: (String) -> Unit){
        val req = PayReq()
        req.appId = map.appId
        req.partnerId = map.partnerId
        req.prepayId = map.prepayId
        req.packageValue = map.packages
        req.nonceStr = map.nonceStr
        req.timeStamp = map.timeStamp
        req.sign = map.sign
        // The caller's code travels in extData, apart from the payment fields copied above.
        req.extData = code

        // block runs only on failure: when checkArgs rejects the fields, or when sendReq returns
        // false. A successful launch calls nothing.
        if (!req.checkArgs()){
            block.invoke("参数验证失败")
        } else if (!payApi.sendReq(req)){
            block.invoke("启动微信支付失败")
        }
    }

    fun authorization(){
        val req: SendAuth.Req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "authorization_telrator"
        payApi.sendReq(req)
    }

    companion object {

        private var mHelper: WXHelper? = null

        /** Property form of [getInstance]; its JVM name differs so both can stand. */
        val instance: WXHelper @JvmName("instanceValue") get() = getInstance()

        /**
         * Creates the helper on the first call and returns that same object afterwards.
         */
        fun getInstance(): WXHelper {
            if (mHelper == null) {
                mHelper = WXHelper()
            }
            return mHelper!!
        }
    }
}
