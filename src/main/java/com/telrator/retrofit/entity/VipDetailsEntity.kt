package com.telrator.retrofit.entity

/**
 * The member's VIP state.
 */
class VipDetailsEntity {
    var memType: String? = null
    var endTime: String? = null
}
