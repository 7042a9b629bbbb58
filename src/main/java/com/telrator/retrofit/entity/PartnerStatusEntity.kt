/*
 * Holds nullable, read-only text fields for a partner's name, statuses, error message and mobile
 * number.
 */
package com.telrator.retrofit.entity

class PartnerStatusEntity {
    val realName:String? = null
    val applyStatus:String? = null
    val authStatus:String? = null
    val errorMsg:String? = null
    val mobileNo:String? = null
}
