package com.telrator.retrofit.entity

/**
 * One row of the trade list; inoutType "0" in, "1" out.
 */
class DealEntity {
    var id: String? = null
    var tradeType: String? = null
    var tradeAmount: String? = null
    var inoutType: String? = null
    var tradeTime: String? = null
    var tradeBalance: String? = null
}
