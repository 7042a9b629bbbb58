package com.telrator.community.base.api

import com.telrator.community.base.http.retrofit

/**
 * Built from the shared retrofit instance on first access and reused after that.
 */
val uploadApi by lazy {
    retrofit.create(UploadApi::class.java)
}
