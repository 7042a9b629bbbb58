/*
 * Holds one service record as nullable strings and supplies two PagingDiff hooks: identity comes
 * from the id alone, and the content field list is empty.
 */
package com.telrator.community.mine.entity

import io.bridge.paging.PagingDiff

/**
 * Every field is a nullable String, including flags, prices and times, so callers must parse and
 * null-check each value.
 */
data class MineServiceEntity (
    val id: String?,
    val pic: String?,
    val cateName: String?,
    val userId: String?,
    val userIdentity: String?,
    val serviceIdentity: String?,
    val extendMerchantId: String?,
    val serviceTitle: String?,
    val appointment: String?,
    val canHome: String?,
    val serviceDoorPrice: String?,
    val industryId: String?,
    val optionId: String?,
    val locationId: String?,
    val snippet: String?,
    val adName: String?,
    val optionName: String?,
    val price: String?,
    val shopName: String?,
    val detail: String?,
    val image: String?,
    val serviceCover: String?,
    val isOpen: String?,
    val phone: String?,
    val imagePhoto: String?,
    val creditImg: String?,
    val week: String?,
    val beginTime: String?,
    val endTime: String?,
    val nowDate: String?,
    val ianswerHeFollowStatus: String?,
    val heAnswerIFollowStatus: String?,
    val mineToHeFollowStatus: String?,
    val heToMineFollowStatus: String?,
    val nickname: String?,
    val serviceType: String?
) : PagingDiff {
    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        // The list is empty, so price or title edits appear in neither hook.
        return listOf()
    }

    override fun getItemDiffFields(): List<Any?> {
        // Two records with the same id, including two null ids, give equal lists.
        return listOf(id)
    }
}
