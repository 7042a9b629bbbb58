@file:JvmName("ServiceApiKt")

package com.telrator.community.service.api

import com.telrator.community.base.http.retrofit
import retrofit2.create

/** Built on first use, one instance for every caller. */
@get:JvmName("serviceApiValue")
val serviceApi: ServiceApi by lazy {
    retrofit.create<ServiceApi>()
}

fun getServiceApi() = serviceApi
