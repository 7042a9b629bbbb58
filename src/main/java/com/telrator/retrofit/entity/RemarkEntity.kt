package com.telrator.retrofit.entity

import java.io.Serializable

/**
 * A reward waiting for payment, passed to the pay screen as the "map" extra: its amount, the
 * top-up and push amounts, the service fee and the total to pay.
 */
class RemarkEntity : Serializable {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var amount: String? = null
    var topAmount: String? = null
    var pushAmount: String? = null
    var fee: String? = null
    var totalAmount: String? = null

    /**
     * The unpaid reward of [entity] as the pay screen takes it: no top or push extras, so the
     * total is the amount.
     */
    fun convert(entity: RewardDetailsEntity): RemarkEntity {
        id = entity.id
        title = entity.title
        content = entity.content
        amount = entity.amount
        topAmount = "0"
        pushAmount = "0"
        totalAmount = entity.amount
        return this
    }
}
