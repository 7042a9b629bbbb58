/*
 * A card as the card API returns it and as Gson turns it into and out of JSON for the detail
 * screen. It tells the paging list how to compare rows.
 */
package com.telrator.community.card.entity

import androidx.annotation.Keep
import io.bridge.paging.PagingDiff

//卡券
@Keep
data class CardEntity(
    val id: String,
    val cardName: String?,
    val merchantName: String?,
    val detail: String?,
    val beginDate: String?,
    val endDate: String?,
    // Who gave the card; null for the user's own cards.
    val fromNickname: String?,
) : PagingDiff {
    /**
     * Rows count as the same item when their ids match.
     */
    override fun getItemDiffFields(): List<Any?> {
        return listOf(id)
    }

    /**
     * Content is compared only on the fields a list row shows. A change in any of them, for
     * example a new endDate, redraws the row.
     */
    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        return listOf(
            "cardName" to cardName,
            "merchantName" to merchantName,
            "beginDate" to beginDate,
            "endDate" to endDate
        )
    }
}
