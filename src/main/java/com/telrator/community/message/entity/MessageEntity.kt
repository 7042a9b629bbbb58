package com.telrator.community.message.entity

import io.bridge.paging.PagingDiff

/**
 * 系统消息: type "1"/"2" order messages (info is the order number), "3"/"4" binding messages;
 * isRead "0" is unread.
 */
data class MessageEntity(
    val id: String,
    val isRead: String?,
    val title: String?,
    val info: String?,
    val createDate: String?,
    val messageBody: String?,
    val type: String?,
) : PagingDiff {

    override fun getItemDiffFields(): List<Any?> = listOf(id)

    /** Only the read state changes between loads; it is the adapter's "isRead" payload. */
    override fun getContentDiffFields(): List<Pair<String?, Any?>> = listOf("isRead" to isRead)
}
