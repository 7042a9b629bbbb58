/*
 * Declares the Retrofit endpoints for follow relationships: a paged list of a user's follows or
 * fans, a follow action on one user id, and a paged, keyword-filtered list of neighbours in the
 * same community. All are suspend calls returning ResponseEntity; the two list calls wrap a
 * PageEntity of FansEntity and take the page number as "current" with its size as "pageSize".
 */
package com.telrator.community.fans.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.fans.entity.FansEntity

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit implements this interface at runtime; callers use the shared instance fansApi.
 */
interface FansApi {

    /**
     * 用于获取关注列表或者粉丝列表
     *
     * @param userId 用户 id
     * @param type   请求类型
     */
    @GET("my/followOrFans")
    suspend fun getMyFollowOrFans(
        @Query("userId") userId: String,
        @Query("type") type: String,
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int
    ): ResponseEntity<PageEntity<FansEntity>>

    /**
     * 关注
     *
     * @param id 关注用户 id
     *
     */
    @POST("follow{id}")
    suspend fun follow(@Path("id") id: String): ResponseEntity<Unit>


    /**
     * 获取小区邻居
     */
    @GET("villageNeighbor{id}")
    suspend fun getCommunityNeighbor(
        @Path("id") id: String,
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int,
        @Query("keyword") keyword: String
    ): ResponseEntity<PageEntity<FansEntity>>
}
