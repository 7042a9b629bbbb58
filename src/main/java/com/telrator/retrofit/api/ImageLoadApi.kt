/*
 * Declares Retrofit endpoints for a multipart file upload, a streamed download from any URL, and a
 * check for the latest app version.
 */
package com.telrator.retrofit.api

import com.telrator.base.BaseEntity
import com.telrator.retrofit.entity.ImageUpdateEntity
import com.telrator.upgrade.UpgradeEntity


import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

import rx.Observable

interface ImageLoadApi {
    @Multipart
    @POST("file/upload")
    fun loadImg(@Part file: List<MultipartBody.Part>): Observable<BaseEntity<ImageUpdateEntity>>

    /**
     * Because GET has no path, the full address comes from url. Streaming leaves the body
     * unbuffered, so the subscriber must read and close the ResponseBody itself.
     */
    @GET
    @Streaming
    fun downLoad(@Url url: String): Observable<ResponseBody>

    @GET("app/version/new")
    fun version(): Observable<BaseEntity<UpgradeEntity>>
}
