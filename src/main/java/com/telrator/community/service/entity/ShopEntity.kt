/*
 * Shop list entry identified by shopId, with all five of its other fields reported as content.
 * Unlike the contact and merchant records, it is not Parcelable.
 */
package com.telrator.community.service.entity

import io.bridge.paging.PagingDiff

data class ShopEntity(val shopId:String?, val shopName:String?, val distance:String?, val snippet:String?, val logo:String?, val storeRating:String?):
    PagingDiff {
    override fun getItemDiffFields(): List<Any?> {
        return listOf(shopId)
    }

    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        return listOf("shopName" to shopName, "distance" to distance, "snippet" to snippet, "logo" to logo, "storeRating" to storeRating)
    }
}
