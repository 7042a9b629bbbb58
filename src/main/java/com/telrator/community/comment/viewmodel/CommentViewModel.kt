/*
 * Exposes comment operations as flow-backed handles: a paged comment list, a comment action and a
 * like action, each calling commentApi and unwrapping the response with toResultOrThrow.
 */
package com.telrator.community.comment.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.comment.api.commentApi
import com.telrator.community.comment.entity.CommentEntity
import io.bridge.FlowProvider
import io.bridge.appendJsonString
import io.bridge.buildSharedFlowProvider
import io.bridge.paging.PagingFlowCollector

/**
 * The paging lambda's Int argument, named pageSize, is sent as "current", while the page size is
 * fixed at 10; both are merged into the caller's params JSON string.
 */
class CommentViewModel : BaseViewModel() {

    //评论列表
    val commentList: PagingFlowCollector<String, CommentEntity> = buildIntPagingCollector(
        load = { pageSize: Int, params: String ->
            val requestBody = params.appendJsonString(
                "current" to pageSize,
                "pageSize" to 10,
            ).toRequestBody()
            commentApi.getCommentList(requestBody).toResultOrThrow()
        }
    )

    //操作评论
    val doComment: FlowProvider<String, Unit> = buildSharedFlowProvider {
        // The caller's string goes out unchanged as the request body.
        commentApi.doComment(it.toRequestBody()).toResultOrThrow()
    }

    //点赞
    val doLike: FlowProvider<String, Unit> = buildSharedFlowProvider { id: String ->
        commentApi.doLike(id).toResultOrThrow()
    }
}
