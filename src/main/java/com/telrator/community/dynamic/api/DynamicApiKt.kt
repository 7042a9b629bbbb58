/*
 * Lazily builds one shared DynamicApi proxy from the shared retrofit instance.
 */
@file:JvmName("DynamicApiKt")

package com.telrator.community.dynamic.api

import com.telrator.community.base.http.retrofit

val dynamicApi: DynamicApi by lazy {
    retrofit.create(DynamicApi::class.java)
}
