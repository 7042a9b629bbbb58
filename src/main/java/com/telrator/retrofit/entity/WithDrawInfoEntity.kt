/*
 * Withdrawal figures for sum, limit, fee percent and minimum fee, all starting at zero.
 */
package com.telrator.retrofit.entity

class WithDrawInfoEntity {
    var sum:Double = 0.0
    var limit:Double = 0.0
    var feePercent:Double = 0.0
    var minFee:Double = 0.0
}
