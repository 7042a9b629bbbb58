package com.telrator.community.base.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The environment the app talks to. */
@get:JvmName("httpUrlValue")
val httpUrl: Url = Url.Develop()

fun getHttpUrl() = httpUrl

/** The API base: the setting telrator.baseUrl (a Java system property), else the environment's path. */
val baseUrl: String get() = System.getProperty("telrator.baseUrl") ?: httpUrl.path

@get:JvmName("retrofitValue")
val retrofit: Retrofit by lazy {
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(LogInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

fun getRetrofit() = retrofit
