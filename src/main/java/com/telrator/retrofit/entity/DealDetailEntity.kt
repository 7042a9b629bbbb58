/*
 * Carries one trade's detail as the server sends it, each field nullable text.
 */
package com.telrator.retrofit.entity

/**
 * One trade in detail; tradeStatus "0"/"1"/"2".
 */
class DealDetailEntity {
    /**
     * Here inOutType has a capital O, while DealEntity uses inoutType.
     */
    var inOutType: String? = null
    var tradeName: String? = null
    var tradeAmount: String? = null
    var tradeStatus: String? = null
    var tradeType: String? = null
    var tradeTime: String? = null
    var successTime: String? = null
    var thridTradeNo: String? = null
}
