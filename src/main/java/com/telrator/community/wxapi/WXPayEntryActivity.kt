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
import com.telrator.wx.WXHelper as OldWXHelper

/**
 * Handles the same response types as WXEntryActivity, so any response delivered here still reaches
 * its WXHelper callback once the community guide has registered WXHelper; a pay reply also reaches
 * the old line's PayManager, whichever launcher started the app.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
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
     * Finishes after every response.
     */
    override fun onResp(baseResp: BaseResp) {
        val helper = WXHelper.registered()
        if (baseResp is SendAuth.Resp) {
            helper?.authCallback?.invoke(baseResp)
        } else if (baseResp is SendMessageToWX.Resp) {
            helper?.shareCallback?.invoke(baseResp)
        } else if (baseResp is PayResp) {
            helper?.payCallback?.invoke(baseResp)
            // the old line's pay screens wait for their code (PayReq.extData) through PayManager
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) PayManager.getInstance().paySuccessful(baseResp.extData ?: "")
        }
        finish()
    }
}
