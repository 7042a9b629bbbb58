package com.telrator.community.login.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.login.api.loginApi
import com.telrator.community.login.entity.LoginEntity
import com.telrator.community.login.entity.LoginWxEntity
import io.bridge.buildSharedFlowProvider

class LoginViewModel : BaseViewModel() {

    /** WeChat login with the code WeChat gave. */
    val loginWechat = buildSharedFlowProvider<String, LoginWxEntity> {
        loginApi.loginWechat(it).toResultOrThrow()
    }

    /** Phone + SMS code login (JSON {phone, captcha}). */
    val loginMobile = buildSharedFlowProvider<String, LoginEntity> {
        loginApi.loginMobile(it.toRequestBody()).toResultOrThrow()
    }

    /** Sends the SMS code (JSON {phone, type}). */
    val verify = buildSharedFlowProvider<String, Unit> {
        loginApi.verify(it.toRequestBody()).toResultOrThrow()
    }
}
