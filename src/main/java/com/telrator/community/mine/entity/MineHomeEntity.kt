/*
 * Holds a user's home profile, with follower counts, village and four follow-status strings.
 */
package com.telrator.community.mine.entity

data class MineHomeEntity(
    val avatar: String?,
    val fansCount: String?,
    val followsCount: String?,
    val ianswerHeFollowStatus: String?,
    val heAnswerIFollowStatus: String?,
    val mineToHeFollowStatus: String?,
    val heToMineFollowStatus: String?,
    val id: String,
    val memType: String?,
    val nickname: String?,
    val profile: String?,
    val sex: String?,
    val villageId: String?,
    val villageName: String?
)
