/*
 * Declares the login endpoints as Retrofit suspend calls, each returning a ResponseEntity wrapper:
 * WeChat code exchange, WeChat-to-phone binding, verify (used by BindWxActivity to request an SMS
 * code) and phone login. WeChat login posts a form field; the other three take a JSON RequestBody
 * built by the caller.
 */
package com.telrator.community.login.api

import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.login.entity.LoginEntity
import com.telrator.community.login.entity.LoginWxEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {

    /**
     * 接受code
     * @param code code
     */
    @FormUrlEncoded
    @POST("/login/weChat")
    suspend fun loginWechat(
        @Field("code") code: String
    ): ResponseEntity<LoginWxEntity>

    /**
     * 微信绑定手机号
     * @param body json内容
     */
    @POST("/weChat/binding/phone")
    suspend fun weChatBindPhone(@Body body: RequestBody): ResponseEntity<LoginEntity>

    /**
     * 校验手机号
     * @param body json内容
     */
    @POST("verify")
    suspend fun verify(@Body body: RequestBody): ResponseEntity<Unit>

    /**
     * 手机号登录
     * @param body json内容
     */
    @POST("login/mobile")
    suspend fun loginMobile(@Body body: RequestBody): ResponseEntity<LoginEntity>
}
