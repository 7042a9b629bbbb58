/*
 * Declares the home screen's Retrofit endpoints as suspend functions, so each call must run in a
 * coroutine and returns its payload wrapped in ResponseEntity.
 */
package com.telrator.community.home.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.home.entity.HomeActivityEntity
import com.telrator.community.home.entity.HomeMyCommunity
import com.telrator.community.home.entity.HomeServiceCategoryEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeApi {

    /**
     * 获取小区列表
     */
    @GET("my/village")
    suspend fun getMyCommunity(): ResponseEntity<HomeMyCommunity>

    /**
     * 根据父分类获取子分类
     */
    @GET("service/category{id}")
    suspend fun getServiceCategory(@Path("id") id: String): ResponseEntity<List<HomeServiceCategoryEntity>>

    /**
     * 确认付款
     */
    @POST("merchantConfirmPaid")
    suspend fun confirmedPay(@Body body: RequestBody): ResponseEntity<Unit>

    /**
     * 获取活动
     */
    @GET("list/activity/info")
    suspend fun getDynamicList(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int
    ): ResponseEntity<PageEntity<HomeActivityEntity>>
}
