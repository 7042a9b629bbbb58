package com.telrator.retrofit.entity

/**
 * A bound bank card: bank code (e.g. "BOC"), card type ("DC" debit) and number.
 */
class BankCardEntity {
    var id: String = ""
    var bankName: String? = null
    var cardType: String? = null
    var cardNo: String = ""
}
