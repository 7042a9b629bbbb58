/*
 * Retrofit interface for identity verification: a form POST starts certification and returns the
 * certify response, and a GET queries the outcome by certifyId.
 */
package com.telrator.community.authentication.api

import com.telrator.community.authentication.entity.AlipayUserCertifyOpenCertifyResponse
import com.telrator.community.base.entity.ResponseEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthenticationApi {

    /**
     * Each map entry is sent as one form-encoded field.
     */
    @FormUrlEncoded
    @POST("user/auth")
    suspend fun authentication(
        @FieldMap map: Map<String, String>
    ): ResponseEntity<AlipayUserCertifyOpenCertifyResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("user/query")
    suspend fun checkResult(@Query("certifyId") id: String?): ResponseEntity<String?>

}
