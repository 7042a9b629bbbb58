package com.telrator.base

/**
 * The old line's reply envelope {code, msg, data}; code "200" is success (BaseViewModel reads the
 * other codes).
 */
class BaseEntity<T> {
    var code: String = ""
    var msg: String = ""
    var data: T? = null
}
