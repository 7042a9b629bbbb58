/*
 * Creates the UserInfoApi implementation lazily on first access, reusing the shared retrofit.
 */
package com.telrator.community.base.api

import com.telrator.community.base.http.retrofit

val userInfoApi by lazy {
    retrofit.create(UserInfoApi::class.java)
}
