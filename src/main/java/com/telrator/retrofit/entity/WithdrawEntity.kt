/*
 * One withdrawal row; the amount and status both arrive as nullable text.
 */
package com.telrator.retrofit.entity

/**
 * One withdrawal; withdrawStatus "0"/"1"/"2".
 */
class WithdrawEntity {
    var withdrawNo: String? = null
    var createDate: String? = null
    var withdrawAmount: String? = null
    var withdrawStatus: String? = null
}
