/*
 * Creates the Retrofit MapApi service once, on first access, and shares it.
 */
package com.telrator.community.map.api

import com.telrator.community.base.http.retrofit

val mapApi: MapApi by lazy {
    retrofit.create(MapApi::class.java)
}
