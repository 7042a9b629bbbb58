package com.telrator.community.comment.entity

import android.os.Parcelable
import io.bridge.paging.PagingDiff
import kotlinx.parcelize.Parcelize

/**
 * A comment (or a reply) of a post or an evaluation. firstChild is the newest reply of a top-level
 * comment, count the number of its replies.
 */
@Parcelize
data class CommentEntity(
    val id: String?,
    val avatar: String?,
    val nickname: String?,
    val isPublisher: String?,
    val parentNickname: String?,
    val content: String?,
    val createDate: String?,
    val isLike: String?,
    val count: Int = 0,
    val likeCount: Int = 0,
    val firstChild: CommentEntity?,
) : PagingDiff, Parcelable {
    override fun getItemDiffFields(): List<Any?> = listOf(id)

    override fun getContentDiffFields(): List<Pair<String?, Any?>> = listOf(
        "like" to isLike,
        "like" to likeCount,
        "count" to count,
        "count" to firstChild?.id,
    )
}
