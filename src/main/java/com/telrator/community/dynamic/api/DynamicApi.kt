/*
 * Declares Retrofit endpoints for community dynamics: paged lists, detail, publish, delete, follow
 * and like. Each is a suspend call for a coroutine, and each reply arrives wrapped in
 * ResponseEntity, with list calls adding a PageEntity page.
 */
package com.telrator.community.dynamic.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.dynamic.entity.DynamicEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DynamicApi {
    /**
     * The id is appended straight onto the segment with no separator, and the leading slash makes
     * Retrofit resolve from the host root, not the base URL path.
     */
    @GET("/villageDynamics{id}")
    suspend fun getCommunityDynamicList(@Path("id") communityId: String, @QueryMap paramsMap: Map<String, String> ) : ResponseEntity<PageEntity<DynamicEntity>>

    @GET("listHomeDynamicInfo")
    suspend fun getMineDynamicList(@QueryMap paramsMap: Map<String, String> ) : ResponseEntity<PageEntity<DynamicEntity>>

    @POST("publish/dynamic/info")
    suspend fun publishDynamic(@Body requestBody: RequestBody) : ResponseEntity<Unit>

    @POST("del/dynamic/info{id}")
    suspend fun deleteDynamic(@Path("id") dynamicId: String) : ResponseEntity<Unit>

    @GET("/detail/dynamic/info")
    suspend fun getDynamicDetail(@Query("id") dynamicId: String) : ResponseEntity<DynamicEntity>

    @GET("list/dynamic/info")
    suspend fun getDynamicList(@QueryMap paramsMap: Map<String, String>) : ResponseEntity<PageEntity<DynamicEntity>>

    @POST("follow{id}")
    suspend fun follow(@Path("id") userId: String) : ResponseEntity<Unit>

    /**
     * The type form field is sent as 1 unless the caller gives another value.
     */
    @FormUrlEncoded
    @POST("do/like{id}")
    suspend fun like(@Path("id") dynamicId: String, @Field("type") type: Int = 1) : ResponseEntity<Unit>
}
