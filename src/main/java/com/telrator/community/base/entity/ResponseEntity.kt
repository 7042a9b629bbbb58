package com.telrator.community.base.entity

/** A reply: code 200 is success, message tells what went wrong otherwise. */
class ResponseEntity<T>(val code: Int, val message: String?, val result: T)
