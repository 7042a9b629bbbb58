/*
 * Read-only payment request parameters. Each starts null, so values must be set outside normal
 * Kotlin assignment.
 */
package com.telrator.retrofit.entity

class WxPayEntity {
    val appId:String?=null
    val nonceStr:String?=null
    val packages:String?=null
    val partnerId:String?=null
    val payType:String?=null
    val prepayId:String?=null
    val sign:String?=null
    val timeStamp:String?=null
}
