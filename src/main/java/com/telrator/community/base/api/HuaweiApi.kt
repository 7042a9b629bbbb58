/*
 * Declares one Retrofit GET endpoint that returns a string-keyed map.
 */
package com.telrator.community.base.api

import com.telrator.community.base.entity.ResponseEntity
import retrofit2.http.GET

interface HuaweiApi {

    @GET("get/show/shop/new")
    suspend fun isShow(): ResponseEntity<Map<String, String>>
}
