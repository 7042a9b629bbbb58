package com.telrator.retrofit.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A clue given to a reward; isAdopt "0"/"1". imageUrl is a comma list.
 */
class RewardCluesListEntity : MultiItemEntity {
    override var itemType: Int = 1
    var clueId: String = ""
    var type: Int = 1
    var isAdopt: String? = null
    var imageUrl: String = ""
    var createDate: String? = null
    var iconAddress: String? = null
    var nickName: String? = null
    var content: String? = null
    var aoiName: String? = null
    var distance: String? = null
}
