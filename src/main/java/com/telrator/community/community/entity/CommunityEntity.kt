/*
 * Describes one nearby community shown in a paged list; items are matched by id alone.
 */
package com.telrator.community.community.entity

import io.bridge.paging.PagingDiff

data class CommunityEntity(

    /**
     * 小区id
     */
    val id: String,//: "小区id",

    /**
     * 小区名字
     */
    val villageName: String,//: "小区名字",

    /**
     * 小区地址
     */
    val address: String,//: "小区地址",

    /**
     * 距离
     */
    val distance: String,//: "距离"
):PagingDiff{
    override fun getItemDiffFields(): List<Any> = listOf(id)

    /**
     * An empty list means item contents are never compared for changes.
     */
    override fun getContentDiffFields(): List<Pair<String, Any>> = emptyList()

}
