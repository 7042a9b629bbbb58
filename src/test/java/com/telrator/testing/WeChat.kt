package com.telrator.testing

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import com.telrator.community.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * WeChat's part (a host app): installed on the device, and answering the app's sign-in request. This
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
    fun agree(state: String, code: String): WXEntryActivity {
        val reply = SendAuth.Resp().apply { this.code = code; this.state = state }
        val bundle = Bundle().apply { reply.toBundle(this); putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG) }
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; this.bundle = bundle })
        val sent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == WXEntryActivity::class.java.name }
        return Robolectric.buildActivity(WXEntryActivity::class.java, sent).setup().get()
    }
}
