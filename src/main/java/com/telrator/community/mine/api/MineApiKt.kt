/*
 * Exposes one lazily created MineApi built from the shared retrofit client.
 */
@file:JvmName("MineApiKt")

package com.telrator.community.mine.api

import com.telrator.community.base.http.retrofit

val mineApi:MineApi by lazy {
    retrofit.create(MineApi::class.java)
}
