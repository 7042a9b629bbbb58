/*
 * Declares Retrofit suspend calls for listing and adding merchant comments, each sending a
 * prebuilt request body, and a form-encoded like call; every call returns its result wrapped in
 * ResponseEntity.
 */
package com.telrator.community.comment.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.comment.entity.CommentEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface CommentApi {

    @POST("merchantComment/getMerchantOrderCommentList")
    suspend fun getCommentList(@Body commentEntityReqBody:RequestBody):ResponseEntity<PageEntity<CommentEntity>>

    @POST("merchantComment/addMerchantComment")
    suspend fun doComment(@Body commentEntityReqBody: RequestBody):ResponseEntity<Unit>

    @FormUrlEncoded
    @POST("do/like{id}")
    suspend fun doLike(@Path("id")id:String,@Field("type")type:Int=3):ResponseEntity<Unit>

}
