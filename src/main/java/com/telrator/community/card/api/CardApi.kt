/*
 * Declares the card endpoints as Retrofit suspend calls. Each call takes the page number and page
 * size as query parameters and returns a ResponseEntity wrapping one PageEntity of cards.
 */
package com.telrator.community.card.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.card.entity.CardEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface CardApi {
    /** 我的卡券 */
    @GET("card/list")
    suspend fun getCardList(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int,
    ): ResponseEntity<PageEntity<CardEntity>>

    /** 收到的卡券 */
    @GET("card/receive/list")
    suspend fun getReceiveCardList(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int,
    ): ResponseEntity<PageEntity<CardEntity>>
}
