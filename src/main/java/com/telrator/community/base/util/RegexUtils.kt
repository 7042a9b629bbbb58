package com.telrator.community.base.util

object RegexUtils {

    /** A mainland China mobile number: 11 digits starting with 1 and 3 to 9. */
    fun matcherMobileNo(phone: String) = Regex("^1[3-9]\\d{9}$").matches(phone)
}
