/*
 * Declares the Retrofit endpoints for order lists, order detail and the order actions of buyers,
 * merchants and transfers. Each call is a suspend function, so it must run inside a coroutine.
 * Apart from the detail call, each call takes a RequestBody built by the caller, which sets the
 * field names and encoding.
 */
package com.telrator.community.order.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.order.entity.OrderEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface OrderApi {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's path. This
     * call, the transfer list and the service list share the PageEntity<OrderEntity> response
     * shape.
     */
    @POST("my/order")
    suspend fun getOrderList(@Body body: RequestBody): ResponseEntity<PageEntity<OrderEntity>>

    @POST("my/transfer/order")
    suspend fun getTransferOrderList(@Body body: RequestBody): ResponseEntity<PageEntity<OrderEntity>>

    @POST("fallbackBeServer")
    suspend fun fallbackBeServer(@Body body: RequestBody): ResponseEntity<String>

    @POST("isAcceptOrder")
    suspend fun appointmentAction(@Body body: RequestBody): ResponseEntity<Unit>

    @POST("orderChangePrice")
    suspend fun changePrice(@Body body: RequestBody): ResponseEntity<Unit>

    @POST("merchantConfirmPaid")
    suspend fun confirmedPay(@Body body: RequestBody): ResponseEntity<Unit>

    @POST("merchantOrderPayment")
    suspend fun payOrder(@Body body: RequestBody): ResponseEntity<String>

    @POST("cancelOrder")
    suspend fun cancelOrder(@Body body: RequestBody): ResponseEntity<String>

    /**
     * cancelPayOrder and confirmedUnPay post to the same merchantOrderBack path. They differ only
     * in decoding the data as String or as Unit.
     */
    @POST("merchantOrderBack")
    suspend fun cancelPayOrder(@Body body: RequestBody): ResponseEntity<String>

    @POST("merchantOrderBack")
    suspend fun confirmedUnPay(@Body body: RequestBody): ResponseEntity<Unit>

    @POST("my/service/order")
    suspend fun getServiceOrderList(@Body body: RequestBody): ResponseEntity<PageEntity<OrderEntity>>

    @POST("orderCancelConfirm")
    suspend fun cancelAction(@Body body: RequestBody): ResponseEntity<Unit>

    @POST("orderTransferReset")
    suspend fun reset(@Body body: RequestBody): ResponseEntity<String>

    @POST("completeMerchantOrder")
    suspend fun complete(@Body body: RequestBody): ResponseEntity<Unit>

    @POST("addServiceProvider/")
    suspend fun assign(@Body body: RequestBody): ResponseEntity<Unit>

    /**
     * The only GET; the id goes into the URL path instead of a body.
     */
    @GET("userOrder/detail/{id}")
    suspend fun getOrderDetail(@Path("id") id:String): ResponseEntity<OrderEntity>
}
