package com.telrator.community.base.http

/** A reply whose code is not 200. */
class ErrorCodeException(val code: Int, message: String?) : Exception(message)
