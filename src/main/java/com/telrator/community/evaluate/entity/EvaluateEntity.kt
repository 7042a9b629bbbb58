package com.telrator.community.evaluate.entity

import io.bridge.paging.PagingDiff

/** One evaluation of an order: the buyer's stars, text and photos, the shop's reply and the counts. */
data class EvaluateEntity(
    val id: String?,
    val avatar: String?,
    val nickname: String?,
    val createDate: String?,
    val vote: String?,
    val content: String?,
    val businessIcon: String?,
    val businessContent: String?,
    val shopReview: String?,
    val evaluateImg: String?,
    val reviewCount: Int,
    val likeCount: Int,
    val serviceTitle: String?
) : PagingDiff {
    override fun getItemDiffFields(): List<Any?> = listOf(id)

    override fun getContentDiffFields(): List<Pair<String?, Any?>> =
        listOf("shopReview" to shopReview, "reviewCount" to reviewCount, "like" to likeCount)
}
