/*
 * Creates the Retrofit LoginApi service on first use and shares that instance.
 */
package com.telrator.community.login.api

import com.telrator.community.base.http.retrofit

val loginApi by lazy {
    retrofit.create(LoginApi::class.java)
}
