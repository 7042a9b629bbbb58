/*
 * Wraps the mineApi WeChat bind and unbind calls as providers, unwrapping each response with
 * toResultOrThrow.
 */
package com.telrator.community.mine.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.mine.api.mineApi
import io.bridge.buildSharedFlowProvider

class AccountsSecurityViewModel : BaseViewModel() {

    /**
     * The String parameter is passed unchanged to bindWeChat.
     */
    val bindWeChat = buildSharedFlowProvider<String, Unit> {
        mineApi.bindWeChat(it).toResultOrThrow()
    }

    val unbindWeChat = buildSharedFlowProvider<Unit, Unit> {
        mineApi.unbindWeChat().toResultOrThrow()
    }

}
