/*
 * Declares Retrofit suspend endpoints for account cancellation, WeChat binding, merchant home, the
 * personal service list and following; each returns a ResponseEntity wrapper, with nullable
 * payloads where no data may come back.
 */
package com.telrator.community.mine.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.mine.entity.MineServiceEntity
import com.telrator.community.mine.entity.ShopHomeEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MineApi{
    @POST("account/cancellation")
    suspend fun signOut():ResponseEntity<Unit>
    @POST("unbound/weChat")
    suspend fun unbindWeChat():ResponseEntity<Unit>
    /**
     * Form encoding is required here so that the code is sent as a form field.
     */
    @FormUrlEncoded
    @POST("binding/weChat")
    suspend fun bindWeChat(@Field("code") code:String):ResponseEntity<Unit>
    @POST("merchant/info")
    suspend fun getShopHome(@Body body:RequestBody):ResponseEntity<ShopHomeEntity?>
    /**
     * Every map entry becomes a separate form field.
     */
    @FormUrlEncoded
    @POST("publish/service/info/personage")
    suspend fun getServiceList(@FieldMap map:Map<String,String>):ResponseEntity<PageEntity<MineServiceEntity>?>
    /**
     * The id is appended with no slash, so an id of 5 gives lisOthersHome5.
     */
    @GET("lisOthersHome{id}")
    suspend fun getOtherHome(@Path("id")id:String):ResponseEntity<ShopHomeEntity?>
    @POST("follow{id}")
    suspend fun follow(@Path("id")id:String):ResponseEntity<Unit>
}
