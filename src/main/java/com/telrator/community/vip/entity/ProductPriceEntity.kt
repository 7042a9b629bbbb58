package com.telrator.community.vip.entity

/**
 * 商品价格：id 作为支付时的 priceId
 */
data class ProductPriceEntity(
    val id: String?,
    val price: String?
)
