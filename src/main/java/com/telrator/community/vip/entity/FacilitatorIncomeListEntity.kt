/*
 * Holds one row of facilitator promotion income, returned by the paged list call and diffed
 * through PagingDiff when the list updates.
 */
package com.telrator.community.vip.entity

import io.bridge.paging.PagingDiff

data class FacilitatorIncomeListEntity(
        val id:String,
        val nickName:String?,
        val popularizeMoney:String?,
        val isRenew:String?,
        val tradeType:String?,
        val topMemId:String?,
        val topNickName:String?,
        val createDate:String?
) : PagingDiff {
    /**
     * Item identity comes from id alone.
     */
    override fun getItemDiffFields(): List<Any> = listOf(id)

    override fun getContentDiffFields(): List<Pair<String, Any>> = emptyList()
}
