/*
 * Declares the Retrofit call that fetches one page of activity records for a merchant, wrapped in
 * the shared response and page types.
 */
package com.telrator.community.event.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.event.entity.EventEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface EventApi {
    @GET("list/activity/info")
    suspend fun getDynamicList(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int,
        @Query("merchantId") merchantId: String
    ): ResponseEntity<PageEntity<EventEntity>>
}
