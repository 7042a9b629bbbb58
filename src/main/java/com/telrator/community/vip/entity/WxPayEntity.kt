package com.telrator.community.vip.entity

/**
 * 微信支付参数
 */
data class WxPayEntity(
    val appId: String?,
    val partnerId: String?,
    val prepayId: String?,
    val packageValue: String?,
    val nonceStr: String?,
    val timeStamp: String?,
    val sign: String?
)
