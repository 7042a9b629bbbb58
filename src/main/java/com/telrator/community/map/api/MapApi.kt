package com.telrator.community.map.api

import com.telrator.community.base.entity.ResponseEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface MapApi {

    /** Stores a picked place and answers its id (the locationId of posts and services). */
    @POST("location/upload")
    suspend fun uploadLocation(@Body requestBody: RequestBody): ResponseEntity<String>
}
