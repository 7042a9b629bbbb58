/*
 * Holds a member's VIP profile: account fields plus an optional nested membership period.
 */
package com.telrator.community.vip.entity

data class VipEntity(
        val avatar: String?,
        val code: String?,
        val balance: String?,
        val isServiceProvider:String?,
        val memType:String?,
        val nickname:String?,
        val info:InfoEntity?
){
    /**
     * Holds expiry details as raw, nullable strings.
     */
    data class InfoEntity(
            val endDate:String?,
            val isExpire:String?
    )
}
