/*
 * Lazily creates the VIP Retrofit service from the shared retrofit instance on first use.
 */
package com.telrator.community.vip.api

import com.telrator.community.base.http.retrofit

val vipApi: VipApi by lazy {
    retrofit.create(VipApi::class.java)
}
