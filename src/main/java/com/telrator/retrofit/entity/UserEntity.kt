/*
 * Mirrors the member account reply as nullable text throughout, numbers and flags included.
 */
package com.telrator.retrofit.entity

/**
 * The logged-in member (member/account/info), kept by LoginManager and stored by HawkUtils.
 * sex "0"/"1"; authStatus "0"/"1"; memType "0"/"1"/"2"; identityType "0"/"1"/"2".
 */
class UserEntity {
    var id: String? = null
    var nickname: String? = null
    var iconAddress: String? = null
    var signature: String? = null
    var sex: String? = null
    var birthday: String? = null
    var cityId: String? = null
    var authStatus: String? = null
    var realName: String? = null
    var memType: String? = null
    var vipLoseTime: String? = null
    var imId: String? = null
    var identityType: String? = null
    var mobileNo: String? = null
    /**
     * balance, coupon and integrityFund are text, so they must be parsed before any sum.
     */
    var balance: String? = null
    var coupon: String? = null
    /**
     * fans, follows and friends are counts carried as text.
     */
    var fans: String? = null
    var follows: String? = null
    var friends: String? = null
    var integrityFund: String? = null
}
