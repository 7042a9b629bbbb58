/*
 * Creates the OrderApi service once, when this file's class initialises.
 */
package com.telrator.community.order.api

import com.telrator.community.base.http.retrofit

val orderApi: OrderApi = retrofit.create(OrderApi::class.java)
