/*
 * Declares the Retrofit endpoints for signing in by password, SMS code or WeChat, for binding
 * phone and WeChat accounts, for sending and checking SMS codes, and for resetting a password.
 * Sign-in and phone binding return a LoginEntity; the other calls report their result only through
 * an EmptyEntity wrapper.
 */
package com.telrator.retrofit.api

import com.telrator.base.BaseEntity
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.LoginEntity

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

interface LoginAPi {
    /**
     * Both token logins post username to auth/token. The password variant adds a password field,
     * and the code variant sends code in its place.
     */
    @FormUrlEncoded
    @POST("auth/token")
    fun loginByPassword(@Field("username") userName: String, @Field("password") password: String): Observable<BaseEntity<LoginEntity>>

    @FormUrlEncoded
    @POST("auth/token")
    fun loginByCode(@Field("username") userName: String, @Field("code") code: String): Observable<BaseEntity<LoginEntity>>

    @FormUrlEncoded
    @POST("wechat/login")
    fun wxLogin(@Field("code") code: String): Observable<BaseEntity<LoginEntity>>

    @FormUrlEncoded
    @POST("wechat/binding/phone")
    fun bindPhone(@Field("mobileNo") phone: String, @Field("code") code: String, @Field("unionid") unionid: String): Observable<BaseEntity<LoginEntity>>

    @FormUrlEncoded
    @POST("member/binding/wechat")
    fun wxBind(@Field("wechatCode") code: String): Observable<BaseEntity<EmptyEntity>>

    /**
     * Unlike the other POSTs here, type and mobileNo travel in the query string and no form fields
     * are sent.
     */
    @POST("sms/code/send")
    fun send(@Query("type") type: String, @Query("mobileNo") mobileNo: String): Observable<BaseEntity<EmptyEntity>>

    @FormUrlEncoded
    @POST("sms/code/check")
    fun verify(@Field("mobileNo") mobileNo: String, @Field("code") code: String): Observable<BaseEntity<EmptyEntity>>

    @FormUrlEncoded
    @POST("member/reset/password")
    fun resetPassword(@Field("mobileNo") mobileNo: String, @Field("newPassword") newPassword: String, @Field("rtPassword") rtPassword: String): Observable<BaseEntity<EmptyEntity>>

}
