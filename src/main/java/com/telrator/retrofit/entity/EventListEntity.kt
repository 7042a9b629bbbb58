package com.telrator.retrofit.entity

/**
 * One event of the event list; isLike, likeNumber, isCollect and commentNumber change on the client
 * after the matching request succeeds. imageUrl is a comma list.
 */
class EventListEntity {
    var id: String = ""
    var memId: String = ""
    var iconAddress: String? = null
    var nickName: String? = null
    var subject: String? = null
    var title: String? = null
    var content: String? = null
    var address: String? = null
    var distance: String? = null
    var memType: String? = null
    var sex: String? = null
    var isLike: String? = null
    var likeNumber: Int? = null
    var isCollect: String? = null
    var commentNumber: Int? = null
    var imageUrl: String? = null
    var activityEndData: String? = null

    /** The row's photo grid (comma list [imageUrl]), kept with the item; not part of the reply. */
    @Transient
    val adapter: com.telrator.base.PhotoAdapter = com.telrator.base.PhotoAdapter(true, 6)
}
