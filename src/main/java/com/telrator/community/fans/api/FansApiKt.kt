/*
 * Exposes one shared FansApi instance, created on first access.
 */
package com.telrator.community.fans.api

import com.telrator.community.base.http.retrofit

val fansApi: FansApi by lazy {
    retrofit.create(FansApi::class.java)
}
