package com.telrator.retrofit.entity

/**
 * One VIP price; isSelector is the client's selection.
 */
class VipPriceEntity {
    var id: String? = null
    var month: String? = null
    var price: String? = null
    var desc: String? = null
    var originalPrice: String? = null
    var isHot: Int = 0
    var isSelector: Boolean = false
}
