/*
 * Builds the AuthenticationApi client from the shared retrofit on first use, then reuses it.
 */
@file:JvmName("AuthenticationApiKt")

package com.telrator.community.authentication.api

import com.telrator.community.base.http.retrofit

val authenticationApi by lazy { retrofit.create(AuthenticationApi::class.java) }
