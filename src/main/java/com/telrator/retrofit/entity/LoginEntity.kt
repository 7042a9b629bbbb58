package com.telrator.retrofit.entity

/**
 * Reply of auth/token: the token sent as the Authorization header and the key that salts the
 * request sign. wechat/login gives no token to a WeChat not yet bound, but its unionid, which binding
 * a phone (wechat/binding/phone) sends.
 */
class LoginEntity {
    var token: String? = null
    var appSignKey: String? = null
    var unionid: String? = null
}
