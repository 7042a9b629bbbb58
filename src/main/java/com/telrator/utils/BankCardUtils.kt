package com.telrator.utils

object BankCardUtils {
    /**
     * Whether [cardNo] is a whole bank card number: 16 to 19 digits whose Luhn (mod 10) check
     * digit is right.
     */
    fun checkBankCard(cardNo: String): Boolean {
        if (cardNo.length !in 16..19 || !cardNo.all { it in '0'..'9' }) return false
        var sum = 0
        cardNo.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }
}
