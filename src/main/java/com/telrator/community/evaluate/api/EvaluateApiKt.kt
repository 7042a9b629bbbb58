/*
 * Creates the EvaluateApi Retrofit service eagerly, when this file's properties are initialized.
 */
package com.telrator.community.evaluate.api

import com.telrator.community.base.http.retrofit

val evaluateApi: EvaluateApi = retrofit.create(EvaluateApi::class.java)
