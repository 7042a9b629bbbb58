/*
 * Declares the single Retrofit GET that fetches the slideshow banner data wrapped in a BaseEntity.
 */
package com.telrator.retrofit.api

import com.telrator.base.BaseEntity
import com.telrator.retrofit.entity.BannerEntity

import retrofit2.http.GET

import rx.Observable

interface HomeAPi {
    @GET("advertisement/slideshow")
    fun getBanner(): Observable<BaseEntity<BannerEntity>>
}
