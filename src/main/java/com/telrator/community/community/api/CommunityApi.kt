/*
 * Declares Retrofit suspend endpoints for listing communities with free-form query parameters and
 * for joining or leaving one by id.
 */
package com.telrator.community.community.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.community.entity.CommunityEntity
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The join and out paths add the id right after the word with no separator, so id 7 requests
 * village/join7.
 */
interface CommunityApi {

    /**
     * 商圈列表
     */
    @GET("village/list")
    suspend fun communityList(@QueryMap map: Map<String, String>): ResponseEntity<PageEntity<CommunityEntity>>

    /**
     * 加入商圈
     */
    @POST("village/join{id}")
    suspend fun joinCommunity(@Path("id") id: String): ResponseEntity<Unit?>

    /**
     * 退出商圈
     */
    @POST("village/out{id}")
    suspend fun outCommunity(@Path("id") id: String): ResponseEntity<Unit?>
}
