/*
 * An employee as a paged list item. It returns its id as the item diff fields, and its four
 * display fields, each paired with its own name, as the content diff fields.
 */
package com.telrator.community.employee.entity

import io.bridge.paging.PagingDiff

/**
 * One employee of a shop, as SimpleEmployeeListAdapter shows it.
 */
data class EmployeeEntity(
    val id: String,
    val avatar: String?,
    val nickname: String?,
    val profile: String?,
    val sharingAgreement: String?
) : PagingDiff {

    override fun getItemDiffFields(): List<Any?> = listOf(id)

    override fun getContentDiffFields(): List<Pair<String, Any?>> = listOf(
        "avatar" to avatar,
        "nickname" to nickname,
        "profile" to profile,
        "sharingAgreement" to sharingAgreement
    )
}
