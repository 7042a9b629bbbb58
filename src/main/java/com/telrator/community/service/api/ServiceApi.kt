/*
 * Retrofit suspend endpoints for service listings, merchants and shops, service categories and
 * options, orders, following and contacts. Each call must run inside a coroutine and returns a
 * ResponseEntity wrapper, with paged results nested in PageEntity. Requests use one of three
 * styles: path and query parameters, form-encoded fields, or a RequestBody that the caller builds.
 */
package com.telrator.community.service.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.service.entity.ContactsEntity
import com.telrator.community.service.entity.MerchantEntity
import com.telrator.community.service.entity.ServiceDetailEntity
import com.telrator.community.service.entity.ServiceIndustryEntity
import com.telrator.community.service.entity.ServiceOptionEntity
import com.telrator.community.service.entity.ShopEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ServiceApi {
    /**
     * The defaults ask for page 1 with a page size of 999, so a caller that omits them gets up to
     * 999 items in one response instead of paging.
     */
    @GET("merchant/service/infoList/{id}")
    suspend fun getBindMerchantServiceList(
        @Path("id")id:String,
        @Query("current")current:String = "1",
        @Query("pageSize")pageSize:String = "999"
    ):ResponseEntity<PageEntity<ServiceDetailEntity>>

    /**
     * userIdentity has no default and follows parameters that do, so a call that keeps the paging
     * defaults must pass it by name.
     */
    @GET("merchant/service/otherInfo/{id}")
    suspend fun getOtherServiceList(
        @Path("id") id:String,
        @Query("current") current:String = "1",
        @Query("pageSize") pageSize:String = "999",
        @Query("userIdentity") userIdentity:String
    ):ResponseEntity<PageEntity<ServiceDetailEntity>>

    /**
     * type is sent as a form field and is 1 when the caller leaves it out.
     */
    @FormUrlEncoded
    @POST("merchantServiceOpen{id}")
    suspend fun openService(@Path("id") id:String, @Field("type") type:Int = 1):ResponseEntity<Unit?>

    /**
     * Because of the leading slash, Retrofit resolves this path from the host root and drops any
     * path segment in the base URL, unlike the relative paths used elsewhere here.
     */
    @FormUrlEncoded
    @POST("/del/service/info")
    suspend fun deleteService(@Field("id") id:String):ResponseEntity<Unit?>

    /**
     * Retrofit rejects a null value in a FieldMap with an IllegalArgumentException, so callers
     * must leave absent keys out of the map rather than map them to null.
     */
    @FormUrlEncoded
    @POST("/publish/service/info/new")
    suspend fun publishService(@FieldMap map:Map<String, String?>):ResponseEntity<Unit?>

    @FormUrlEncoded
    @POST("publish/service/info/personage")
    suspend fun getMineServiceList(@FieldMap map:Map<String, String?>):ResponseEntity<PageEntity<ServiceDetailEntity>>

    @GET("detail/service/info")
    suspend fun getServiceDetail(@QueryMap map:Map<String, String?>):ResponseEntity<ServiceDetailEntity>

    /**
     * The caller builds the RequestBody, so its content type and field names are set at the call
     * site, not by this interface.
     */
    @POST("merchant/queryMerchantList")
    suspend fun getMerchantList(@Body body:RequestBody):ResponseEntity<PageEntity<ShopEntity>>

    @POST("merchant/queryServiceOtherList")
    suspend fun queryServiceOtherList(@Body body:RequestBody):ResponseEntity<PageEntity<ServiceDetailEntity>>

    /**
     * isCurrent is sent as "0" unless the caller passes a value.
     */
    @GET("service/option{id}")
    suspend fun getServiceOption(
        @Path("id") id:String,
        @Query("isCurrent")isCurrent:String = "0"
    ):ResponseEntity<List<ServiceOptionEntity>>

    @GET("merchant/detail/service/info/{id}")
    suspend fun getMerchantDetail(@Path("id")id:String, @Query("latitude") latitude:String, @Query("longitude") longitude:String):ResponseEntity<ServiceDetailEntity>

    @POST("merchant/queryServiceList")
    suspend fun getServiceList(@Body body: RequestBody):ResponseEntity<PageEntity<ServiceDetailEntity>>

    @POST("businessExamine/merchant/successExamineList")
    suspend fun getBindMerchantList(@Body body:RequestBody):ResponseEntity<List<MerchantEntity>>

    @POST("createOrder")
    suspend fun applyService(@Body body:RequestBody):ResponseEntity<Unit>

    @GET("service/category{id}")
    suspend fun getServiceIndustry(@Path("id") id:String):ResponseEntity<List<ServiceIndustryEntity>>

    @POST("follow{id}")
    suspend fun follow(@Path("id") id:String):ResponseEntity<Unit?>

    /**
     * This call pages with Int parameters that have no defaults, unlike the String paging
     * parameters with defaults on the service lists.
     */
    @GET("contacts/list")
    suspend fun contactsList(@Query("current") current:Int, @Query("pageSize") pageSize:Int):ResponseEntity<PageEntity<ContactsEntity>>

    @POST("contacts/delete{id}")
    suspend fun deleteContacts(@Path("id") id:String):ResponseEntity<Unit?>

    @POST("contacts/add")
    suspend fun addContacts(@Body body:RequestBody):ResponseEntity<Unit?>
}
