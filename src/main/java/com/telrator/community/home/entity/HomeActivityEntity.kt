/*
 * One home-page activity record used in paged lists; only id identifies an item, and every other
 * field may be null.
 */
package com.telrator.community.home.entity

import io.bridge.paging.PagingDiff

data class HomeActivityEntity(
    val id: String,
    val activityImg: String?,
    val associationServiceId: String?,
    val detail: String?,
    val title: String?,
    val locationId: String?,
    val snippet: String?,
    val createDate: String?,
    val shopName: String?) : PagingDiff {
    /**
     * Two entries with the same id are treated as the same item.
     */
    override fun getItemDiffFields(): List<Any> =
        listOf(id)

    override fun getContentDiffFields(): List<Pair<String, Any>> =
        emptyList()

}
