package com.telrator.retrofit.entity

/**
 * The bank of a card number.
 */
class CardTypeEntity {
    var bank: String? = null
}
