/*
 * Retrofit interface for the multipart image upload: all given parts go in one POST to the upload
 * path, from a suspending call.
 */
package com.telrator.community.base.api

import com.telrator.community.base.entity.ResponseEntity
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadApi {

    /**
     * 上传图片
     * @return 图片地址
     */
    @Multipart
    @POST("upload")
    suspend fun upload(@Part parts: List<MultipartBody.Part>): ResponseEntity<List<String>>
}
