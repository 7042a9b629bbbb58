/*
 * Adds the saved token to each OkHttp request as an Authorization header, logs the rebuilt
 * request's URL at error level, and passes that request on down the chain.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.telrator.community.base.http

import android.util.Log
import com.telrator.community.base.util.SP
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class LogInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // 添加token到header中
        val request1 = addTokenToHead(request)
        // 打印请求
        val req = request1.url()
        Log.e("1234", "request->url = $req")
        return chain.proceed(request1)
    }

    /**
     * 添加token到header中
     * @param request 请求
     * @return 增加了token的请求
     */
    private fun addTokenToHead(request: Request): Request {
        val builder = request.newBuilder()
        val token = SP.get().getToken()
        // A null or empty token sends the request without the header; header() replaces any
        // Authorization value already on the request.
        if (!token.isNullOrEmpty()) { // 有token才添加
            builder.header("Authorization", token)
        }
        return builder.build()
    }
}
