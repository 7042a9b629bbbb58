/*
 * Declares the Retrofit suspend endpoints for evaluations. Counts and paged lists each come in
 * merchant, provider and consumer variants, alongside detail by id, liking, publishing and a paged
 * order list. Calls taking a RequestBody expect the caller to have already serialized the
 * parameters. Every result is wrapped in ResponseEntity.
 */
package com.telrator.community.evaluate.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.evaluate.entity.EvaluateEntity
import com.telrator.community.evaluate.entity.EvaluateStartEntity
import com.telrator.community.evaluate.entity.OrderEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface EvaluateApi {

    /**
     * The three count calls share EvaluateStartEntity as their result, which carries per-vote
     * tallies.
     */
    @POST("merchantEvaluate/getCount")
    suspend fun getEvaluateCountByMerchant(@Body params: RequestBody): ResponseEntity<EvaluateStartEntity>

    @POST("personalEvaluate/getCountByProvider")
    suspend fun getEvaluateCountByProvider(@Body params: RequestBody): ResponseEntity<EvaluateStartEntity>

    @POST("personalEvaluate/getCountByConsumer")
    suspend fun getEvaluateCountByConsumer(@Body params: RequestBody): ResponseEntity<EvaluateStartEntity>

    @POST("merchantEvaluate/getList")
    suspend fun getEvaluateListByMerchant(@Body params: RequestBody): ResponseEntity<PageEntity<EvaluateEntity>>

    @POST("personalEvaluate/getListByProvider")
    suspend fun getEvaluateListByProvider(@Body params: RequestBody): ResponseEntity<PageEntity<EvaluateEntity>>

    @POST("personalEvaluate/getListByConsumer")
    suspend fun getEvaluateListByConsumer(@Body params: RequestBody): ResponseEntity<PageEntity<EvaluateEntity>>

    /**
     * Retrofit URL-encodes the id before substituting it into the path segment.
     */
    @POST("evaluate/detail/{id}")
    suspend fun getEvaluateDetail(@Path("id") id: String): ResponseEntity<EvaluateEntity>

    @FormUrlEncoded
    @POST("do/like{id}")
    suspend fun doLike(@Path("id") id: String, @Field("type") type: Int = 2): ResponseEntity<Unit>

    @POST("add/evaluate")
    suspend fun publishEvaluate(@Body params: RequestBody): ResponseEntity<String>

    @POST("evaluate/accomplish")
    suspend fun orderList(@Body params: RequestBody): ResponseEntity<PageEntity<OrderEntity>>

}
