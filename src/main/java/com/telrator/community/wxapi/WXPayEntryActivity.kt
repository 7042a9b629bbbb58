package com.telrator.community.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telrator.community.wx.WXHelper
import com.telrator.manager.PayManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Handles the same response types as WXEntryActivity, so any response delivered here still reaches
 * its WXHelper callback. WXHelper.register must run first.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WXHelper.instance().api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        WXHelper.instance().api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        finish()
    }

    /**
     * Finishes after every response.
     */
    override fun onResp(baseResp: BaseResp) {
        if (baseResp is SendAuth.Resp) {
            WXHelper.instance().authCallback?.invoke(baseResp)
        } else if (baseResp is SendMessageToWX.Resp) {
            WXHelper.instance().shareCallback?.invoke(baseResp)
        } else if (baseResp is PayResp) {
            WXHelper.instance().payCallback?.invoke(baseResp)
            // the old line's pay screens wait for their code (PayReq.extData) through PayManager
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) PayManager.getInstance().paySuccessful(baseResp.extData ?: "")
        }
        finish()
    }
}
