package com.telrator.community.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.telrator.community.wx.WXHelper
import com.telrator.login.view.BindPhoneActivity
import com.telrator.login.view.SampleInfoActivity
import com.telrator.manager.getUserInfo
import com.telrator.router.RouterUtils
import com.telrator.utils.ToastHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.telrator.wx.WXHelper as OldWXHelper

/**
 * Routes each WeChat response by its type to the matching WXHelper callback; the old line's sign-in
 * replies (its WXHelper's states) go to its WxViewModel. The community callbacks need
 * WXHelper.register to have run first, or instance() throws.
 */
class WXEntryActivity : ComponentActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // the old WXHelper is set up at every start (TelraTorApplication), the community one by the guide screen
        OldWXHelper.getInstance().handel(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        OldWXHelper.getInstance().handel(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        finish()
    }

    /**
     * Finishes after every response (an old sign-in reply once answered), so this screen never stays open.
     */
    override fun onResp(baseResp: BaseResp) {
        if (baseResp is SendAuth.Resp && baseResp.state in listOf("login_telrator", "authorization_telrator")) return wxAuth(baseResp)
        if (baseResp is SendAuth.Resp) {
            WXHelper.registered()?.authCallback?.invoke(baseResp)
        } else if (baseResp is SendMessageToWX.Resp) {
            WXHelper.registered()?.shareCallback?.invoke(baseResp)
        } else if (baseResp is PayResp) {
            WXHelper.registered()?.payCallback?.invoke(baseResp)
        }
        finish()
    }

    /**
     * The old line's WeChat login or binding: this screen closes with the backend's answer. A login
     * without a token binds a phone first; one with a token is routed as the login tabs route it.
     */
    private fun wxAuth(resp: SendAuth.Resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) return finish()
        val viewModel = ViewModelProvider(this)[WxViewModel::class.java]
        viewModel.errorLiveData.observe(this) {
            it?.let { ToastHelper.show(it) }
            finish()
        }
        viewModel.wxBindLiveData.observe(this) {
            ToastHelper.show("绑定成功")
            finish()
        }
        viewModel.wxLoginLiveData.observe(this) {
            if (it?.token == null) {
                startActivity(Intent(this, BindPhoneActivity::class.java).putExtra("unionid", it?.unionid))
            } else {
                ToastHelper.show("登录成功")
                val userInfo = getUserInfo()!!
                if (userInfo.sex.isNullOrEmpty() || userInfo.nickname.isNullOrEmpty() || userInfo.birthday.isNullOrEmpty() || userInfo.cityId.isNullOrEmpty()) {
                    startActivity(Intent(this, SampleInfoActivity::class.java))
                } else {
                    RouterUtils.startMainActivity()
                }
            }
            finish()
        }
        if (resp.state == "login_telrator") viewModel.wxLogin(resp.code) else viewModel.wxBind(resp.code)
    }
}
