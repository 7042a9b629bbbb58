package com.telrator.retrofit.entity

/**
 * The price of one agent level.
 */
class AgentPriceEntity {
    var id: String? = null
    var level: String? = null
    var price: String? = null
}
