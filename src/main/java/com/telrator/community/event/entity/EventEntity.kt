/*
 * Holds one activity record from the list endpoint and tells the paging layer how to compare
 * records.
 */
package com.telrator.community.event.entity

import io.bridge.paging.PagingDiff

data class EventEntity(
    val id: String,
    val activityImg: String?,
    val associationServiceId: String?,
    val merchantServiceInfoListVOS: List<Item>?,
    val detail: String?,
    val title: String?,
    val locationId: String?,
    val snippet: String?,
    val createDate: String?,
    val shopName: String?
) : PagingDiff {
    /**
     * Rows count as the same item when their ids match. Only title, snippet and activityImg count
     * as content changes, and these names match the adapter's payload keys.
     */
    override fun getItemDiffFields(): List<Any?> = listOf(id)
    override fun getContentDiffFields(): List<Pair<String, Any?>> = listOf(
            Pair("title", title),
            Pair("snippet", snippet),
            Pair("activityImg", activityImg)
        )

    data class Item(
        val cateName: String?
    )
}
