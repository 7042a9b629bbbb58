package com.telrator.community.authentication.entity

/**
 * The reply of user/auth: the certify id of the face check and the address the Alipay
 * identity-verification service opens.
 */
data class AlipayUserCertifyOpenCertifyResponse(
    val certifyId: String,
    val url: String
)
