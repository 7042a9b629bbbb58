package com.telrator.retrofit.entity

/**
 * An event to evaluate, with the tags the member may pick.
 */
class EventEvaluationEntity {
    var activityImg: String? = null
    var activityContent: String? = null
    var nickName: String? = null
    var content: String? = null
    var selectList: List<ActivityTag> = listOf()
    var tagList: List<ActivityTag> = listOf()

    class ActivityTag {
        var id: String? = null
        var tagName: String? = null
        var isSelector: Boolean = false
    }
}
