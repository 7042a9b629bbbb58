package com.telrator.community.login.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.login.api.loginApi
import com.telrator.community.login.entity.LoginEntity
import io.bridge.buildSharedFlowProvider

class BindWxViewModel : BaseViewModel() {

    /** Sends the SMS code (JSON {phone, type}). */
    val verify = buildSharedFlowProvider<String, Unit> {
        loginApi.verify(it.toRequestBody()).toResultOrThrow()
    }

    /** Binds the phone to the WeChat account (JSON {code, phone, unionId}) and logs in. */
    val weChatBindPhone = buildSharedFlowProvider<String, LoginEntity> {
        loginApi.weChatBindPhone(it.toRequestBody()).toResultOrThrow()
    }
}
