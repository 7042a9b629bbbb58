/*
 * Parcelable merchant record identified for diffing by userId only. It reports no content fields,
 * so a change to the name or picture is not among the compared fields.
 */
package com.telrator.community.service.entity

import android.os.Parcelable
import io.bridge.paging.PagingDiff
import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantEntity(val userId:String?, val userName:String?, val userPic:String?):
    PagingDiff,
    Parcelable {

    override fun getItemDiffFields(): List<Any?> {
        return listOf(userId)
    }

    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        return emptyList()
    }
}
