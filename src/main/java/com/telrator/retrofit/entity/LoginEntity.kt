package com.telrator.retrofit.entity

/**
 * Reply of auth/token: the token sent as the Authorization header and the key that salts the
 * request sign.
 */
class LoginEntity {
    var token: String? = null
    var appSignKey: String? = null
}
