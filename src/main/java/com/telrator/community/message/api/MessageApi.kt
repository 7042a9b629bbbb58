/*
 * Declares the Retrofit suspend endpoints for messages: marking messages read, fetching a paged
 * list, counting unread messages and fetching a user signature.
 */
package com.telrator.community.message.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.message.entity.MessageEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageApi {

    @POST("read/user/message")
    suspend fun readAllMessage(): ResponseEntity<Unit>

    /**
     * Results are paged by the current page number and the page size, both sent as query
     * parameters.
     */
    @GET("user/message/list")
    suspend fun getMessageList(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int,
    ): ResponseEntity<PageEntity<MessageEntity>>

    @GET("unread/user/message/count")
    suspend fun unreadMessageCount(): ResponseEntity<Int>

    @GET("registerTim1")
    suspend fun getUserSig(): ResponseEntity<Map<String, String>>

    @FormUrlEncoded
    @POST("read/message")
    suspend fun readMessage(@Field("idS") idS: String): ResponseEntity<Unit>
}
