/*
 * Creates the Retrofit MessageApi service lazily and reuses that instance.
 */
package com.telrator.community.message.api

import com.telrator.community.base.http.retrofit

val messageApi by lazy {
    retrofit.create(MessageApi::class.java)
}
