package com.telrator.retrofit.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One partner price by region; the item type (1..4) is the region level.
 */
class PartnerListEntity : MultiItemEntity {
    var price: String? = null
    var province: String? = null
    var city: String? = null
    var area: String? = null
    var type: Int = 1

    override val itemType: Int
        get() = type
}
