package com.telrator.retrofit.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * An event in "my events": initiateType says whether the member started it ([INITIATE_ME]) or
 * joined someone else's ([INITIATE_OTHER]); activityType is the event's own type as published
 * (0 public, 1 private: the adapter marks private ones); isOpen "0"/"1", cancelStatus, isEvaluate
 * are changed on the client after the matching request succeeds.
 */
class ActivityEntity : MultiItemEntity {
    companion object {
        const val INITIATE_ME = 0
        const val INITIATE_OTHER = 1
    }

    var id: String = ""
    var activityType: Int = 0
    var initiateType: Int = INITIATE_ME
    var content: String? = null
    var imageUrl: String? = null
    var isOpen: String? = null
    var isEvaluate: String? = null
    var cancelStatus: Int = 0
    var beginTime: String? = null
    var endTime: String? = null

    override val itemType: Int
        get() = initiateType
}
