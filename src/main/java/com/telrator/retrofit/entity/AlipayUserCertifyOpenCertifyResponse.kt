package com.telrator.retrofit.entity

/**
 * The Alipay identity check that the server opened.
 */
class AlipayUserCertifyOpenCertifyResponse {
    var certifyId: String? = null
    var url: String? = null
    var bizCode: String? = null
}
