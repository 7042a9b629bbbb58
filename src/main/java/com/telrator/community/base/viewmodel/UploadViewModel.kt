/*
 * Uploads images from URIs on the IO dispatcher. Each URI is decoded, compressed with
 * compressAsByteArray and sent as a "file" JPEG part. The server's list of strings is returned.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.telrator.community.base.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import com.telrator.community.base.api.uploadApi
import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider
import io.bridge.compressAsByteArray
import io.bridge.decodeAsBitmap
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/// 上传
class UploadViewModel : BaseViewModel() {

    val upload = upload()

    /**
     * URIs that fail to decode are skipped by mapNotNull, so fewer parts than URIs may be sent.
     */
    private fun upload() = buildSharedFlowProvider<List<Uri>, List<String>>(this, Dispatchers.IO) { uriList ->
        val bitmapList = uriList.mapNotNull { it.decodeAsBitmap() }.map { it.compressAsByteArray(500 * 1024) }.mapIndexed { index, b ->
            MultipartBody.Part.createFormData("file", "${System.currentTimeMillis()}.jpeg", RequestBody.create(MediaType.parse("image/jpeg"), b))
        }
        uploadApi.upload(bitmapList).toResultOrThrow()
    }

}
