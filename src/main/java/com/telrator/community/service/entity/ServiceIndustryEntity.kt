/*
 * Service category entry identified by id. Only isSelected is reported as content, so a change to
 * cateName or pic alone is not among the compared fields.
 */
package com.telrator.community.service.entity

import io.bridge.paging.PagingDiff

data class ServiceIndustryEntity(val id:String?, val pid:String?, val cateName:String, val pic:String, val isSelected:Boolean = false):
    PagingDiff {
    override fun getItemDiffFields(): List<Any?> {
        return listOf(id)
    }

    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        return listOf("isSelected" to isSelected)
    }
}
