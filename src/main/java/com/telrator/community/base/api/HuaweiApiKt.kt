/*
 * Builds the HuaweiApi implementation from the shared retrofit instance when this file loads.
 */
package com.telrator.community.base.api

import com.telrator.community.base.http.retrofit

val huaweiApi = retrofit.create(HuaweiApi::class.java)
