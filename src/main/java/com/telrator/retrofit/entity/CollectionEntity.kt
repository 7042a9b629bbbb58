/*
 * Holds one collected item as the collection list reads it, with every field as text.
 */
package com.telrator.retrofit.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A collected event (type "0") or reward (type "1").
 */
class CollectionEntity : MultiItemEntity {
    var cid: String = ""
    var type: String = ""
    var nickName: String? = null
    var personSign: String? = null
    var title: String? = null
    var subject: String? = null
    var createDate: String? = null
    var iconAddress: String? = null
    var imageUrl: String? = null
    var status: String? = null
    var beginTime: String? = null
    var endTime: String? = null

    /**
     * Always 0, so events and rewards get the same item type from the multi-type adapter. Only
     * type tells them apart.
     */
    override val itemType: Int
        get() = 0
}
