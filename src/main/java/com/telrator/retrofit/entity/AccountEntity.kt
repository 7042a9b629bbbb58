package com.telrator.retrofit.entity

/**
 * The member's account balance (member/account).
 */
class AccountEntity {
    var totalBalance: String? = null
}
