package com.telrator.retrofit.entity

/**
 * Which passwords and bindings the member has set.
 */
class UserInfoStatusEntity {
    var isLoginPwd: Boolean = false
    var isDealPwd: Boolean = false
    var isWechatBinding: Boolean = false
    var isRealName: String? = null
}
