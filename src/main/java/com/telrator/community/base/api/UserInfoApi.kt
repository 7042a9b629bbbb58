/*
 * Declares the Retrofit suspend endpoints for member info, profile updates, VIP expiry and the IM
 * update call, each wrapped in ResponseEntity.
 */
package com.telrator.community.base.api

import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.base.entity.UserInfoEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserInfoApi {

    @GET("isHome")
    suspend fun getSelfInfo(): ResponseEntity<UserInfoEntity>

    @GET("member/detail")
    suspend fun getUserInfo(): ResponseEntity<UserInfoEntity>

    @POST("member/update")
    suspend fun updateUserInfo(@Body body: RequestBody): ResponseEntity<Unit>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL.
     */
    @GET("/getExpirationTime1")
    suspend fun getVipInfo(): ResponseEntity<UserInfoEntity.VipInfoEntity>

    @GET("updateTenXunIm")
    suspend fun updateTenXunIm(): ResponseEntity<Unit>
}
