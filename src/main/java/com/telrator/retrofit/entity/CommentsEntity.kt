package com.telrator.retrofit.entity

/**
 * A comment and its replies; index is set on the client.
 */
class CommentsEntity {
    var commentId: String? = null
    var headImage: String? = null
    var nickName: String? = null
    var content: String? = null
    var createDate: String? = null
    var replyList: List<CommentsEntity>? = null
    var index: Int = 0
}
