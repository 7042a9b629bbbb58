/*
 * A single CardApi is built lazily from the shared Retrofit on first access.
 */
@file:JvmName("CardApiKt")

package com.telrator.community.card.api

import com.telrator.community.base.http.retrofit
import retrofit2.create

val cardApi: CardApi by lazy {
    retrofit.create<CardApi>()
}
