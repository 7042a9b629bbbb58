/*
 * Creates the shared HomeApi from retrofit lazily, on first use.
 */
@file:JvmName("HomeApiKt")

package com.telrator.community.home.api

import com.telrator.community.base.http.retrofit

val homeApi: HomeApi by lazy {
    retrofit.create(HomeApi::class.java)
}
