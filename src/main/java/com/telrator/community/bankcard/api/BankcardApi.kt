/*
 * Declares the Retrofit endpoints for bank cards and withdrawals. Each one is a suspend call that
 * returns a ResponseEntity wrapper, so callers must run it inside a coroutine.
 */
package com.telrator.community.bankcard.api

import com.telrator.community.bankcard.entity.BankcardEntity
import com.telrator.community.bankcard.entity.WithdrawRecordEntity
import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import kotlin.Unit
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BankcardApi {
    @GET("bankCard/list")
    suspend fun getBankcardList(): ResponseEntity<List<BankcardEntity>>

    @POST("bankCard/add")
    suspend fun addBankcard(@Body body: RequestBody): ResponseEntity<BankcardEntity>

    /**
     * The id is placed straight into the path text right after the literal part, with no separator
     * added.
     */
    @POST("bankCard/delete{id}")
    suspend fun deleteBankcard(@Path("id") id: String): ResponseEntity<Unit>

    @POST("bankCard/set/default{id}")
    suspend fun setDefaultBankcard(@Path("id") id: String): ResponseEntity<Unit>

    /**
     * This call is paged: current selects the page and pageSize its size, and both are sent as
     * query parameters.
     */
    @GET("listWithdrawRecord")
    suspend fun withdrawRecord(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int,
    ): ResponseEntity<PageEntity<WithdrawRecordEntity>>

    /**
     * Because of the leading slash, Retrofit resolves this path from the host root and drops any
     * path part of the base URL.
     */
    @POST("/withdraw/apply")
    suspend fun withdrawApply(
        @Body body: RequestBody,
    ): ResponseEntity<Unit>
}
