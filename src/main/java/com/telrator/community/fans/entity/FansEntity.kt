/*
 * Describes one user row in the follow, fans and neighbour lists, and tells the paging library how
 * to compare rows.
 */
package com.telrator.community.fans.entity

import io.bridge.paging.PagingDiff

data class FansEntity(
    /** 用户id */
    val id: String,
    /** 用户头像 */
    val avatar: String?,
    /** 用户昵称 */
    val nickname: String?,
    /** 用户简介 */
    val profile: String?,
    /** 性别 */
    val sex: String?,

    val ianswerHeFollowStatus: String?,
    val heAnswerIFollowStatus: String?,

    /**
     * 当前登录账号关注当前用户的状态
     */
    val mineToHeFollowStatus: String?,

    /**
     * 当前用户关注当前登录账号的状态
     */
    val heToMineFollowStatus: String?
) : PagingDiff {
    /**
     * Two rows are the same item when their ids match; no other field is compared here.
     */
    override fun getItemDiffFields(): List<Any?> {
        return listOf(id)
    }

    /**
     * Only mineToHeFollowStatus counts as content, so a change to nickname, avatar or any other
     * field is not reported as a content difference.
     */
    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        return listOf(
            "followStatus" to mineToHeFollowStatus
        )
    }
}
