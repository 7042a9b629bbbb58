/*
 * Exposes one shared BankcardApi, which is built from retrofit on first use.
 */
@file:JvmName("BankcardApiKt")

package com.telrator.community.bankcard.api

import com.telrator.community.base.http.retrofit
import retrofit2.create

val bankcardApi: BankcardApi by lazy {
    retrofit.create<BankcardApi>()
}
