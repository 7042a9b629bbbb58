/*
 * Declares the Retrofit suspend endpoints for the VIP flow: product price lookup, Alipay and
 * WeChat payment through the same "pay" path, per-provider order result queries, bind-code lookup
 * and paged facilitator records. Each result comes back wrapped in ResponseEntity. The two paging
 * calls share one path and differ only in their tab default and item type.
 */
package com.telrator.community.vip.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.base.entity.UserInfoEntity
import com.telrator.community.vip.entity.FacilitatorIncomeListEntity
import com.telrator.community.vip.entity.FacilitatorPromotionListEntity
import com.telrator.community.vip.entity.ProductPriceEntity
import com.telrator.community.vip.entity.WxPayEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Under Retrofit's URL rules, paths with a leading slash, such as /user/queryWxOrder and
 * /getPromotionRecord, resolve from the host root, while the others are appended to the base URL's
 * path.
 */
interface VipApi {
    /**
     * The id is placed directly after "getProductPrice" with no slash, so id 5 requests
     * "getProductPrice5".
     */
    @GET("getProductPrice{id}")
    suspend fun getProductPrice(@Path("id") producctId:Int): ResponseEntity<ProductPriceEntity>

    //支付宝支付
    @POST("pay")
    suspend fun zfbPay(@Body body: RequestBody): ResponseEntity<Map<String,String>>

    //微信支付
    @POST("pay")
    suspend fun wxPay(@Body body: RequestBody):ResponseEntity<WxPayEntity>

    //查询微信费查询结果
    @POST("/user/queryWxOrder")
    suspend fun queryWxOrderResult(@Body body: RequestBody): ResponseEntity<Map<String, String>>

    //查询支付宝查询结果
    @GET("aliPay/tradeQuery")
    suspend fun queryZfbOrderResult(@Query ("outTradeNo") outTradeNo : String): ResponseEntity<Map<String, String>>

    //绑定服务商/营销码
    @GET("getServiceProviderNameByCode{code}")
    suspend fun getBindNameByCode(@Path("code") code: String): ResponseEntity<UserInfoEntity>

    //服务商邀请列表
    @GET("/getPromotionRecord")
    suspend fun getFacilitatorPromotionList(
            @Query("current") page: Int,
            @Query("pageSize") pageSize: Int,
            @Query("tab") tab: Int = 0
    ): ResponseEntity<PageEntity<FacilitatorPromotionListEntity>>

    //服务商推广收益记录
    @GET("/getPromotionRecord")
    suspend fun getFacilitatorIncomeList(
            @Query("current") page: Int,
            @Query("pageSize") pageSize: Int,
            @Query("tab") tab: Int = 1
    ): ResponseEntity<PageEntity<FacilitatorIncomeListEntity>>
}
