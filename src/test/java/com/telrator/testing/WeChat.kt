package com.telrator.testing

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import com.telrator.community.wxapi.WXEntryActivity
import com.telrator.community.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * WeChat's part (a host app): installed on the device, and answering the app's sign-in and pay requests. This
 * WeChat is not signed as the real one, so the served SDK sends it no request (it checks WeChat's
 * signature); the reply names the request's state itself.
 */
object WeChat {

    private val app get() = RuntimeEnvironment.getApplication()

    fun install() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) })
    }

    /**
     * The user agrees in WeChat: the auth request with state is answered with code, through the
     * served SDK's own sender, and the app's WXEntryActivity opens with that reply.
     */
    fun agree(state: String, code: String): WXEntryActivity =
        reply(SendAuth.Resp().apply { this.code = code; this.state = state }, WXEntryActivity::class.java)

    /**
     * The user pays (or, with another errCode, cancels) in WeChat: the pay reply carries the app's
     * pay code (PayReq.extData) back to the app's WXPayEntryActivity.
     */
    fun pay(extData: String, errCode: Int = BaseResp.ErrCode.ERR_OK): WXPayEntryActivity =
        reply(PayResp().apply { this.extData = extData; this.errCode = errCode }, WXPayEntryActivity::class.java)

    private fun <A : Activity> reply(resp: BaseResp, entry: Class<A>): A {
        val bundle = Bundle().apply { resp.toBundle(this); putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG) }
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; targetClassName = entry.name; this.bundle = bundle })
        val sent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == entry.name }
        return Robolectric.buildActivity(entry, sent).setup().get()
    }
}
