/*
 * Splits an event's detail reply into three parts. The top level holds the join rules, counts and
 * the member's flags. The publisher and the event body are nested objects.
 */
package com.telrator.retrofit.entity

/**
 * One event with its publisher: who may join (allowSex "-1" all, "0" men, "1" women; the age
 * range), the counts and the member's own like/collect/follow/join state.
 */
class EventDetailsEntity {
    var allowSex: String? = null
    var allowMinAge: String? = null
    var allowMaxAge: String? = null
    /**
     * Defaults to an empty PublisherMember, so id, nickname and imId read as "" until the reply
     * replaces it.
     */
    var publisherMember: PublisherMember = PublisherMember()
    /**
     * Nullable, unlike publisherMember, so callers must check it before reading the event's title
     * or times.
     */
    var activityInfo: ActivityInfo? = null
    var likeCount: String? = null
    var isCollect: String? = null
    var isFollow: String? = null
    var isLike: String? = null
    var isJoin: String? = null
    /**
     * remainJoinNumber, the counts and distance are text, so any arithmetic needs a parse first.
     */
    var remainJoinNumber: String? = null
    var address: String? = null
    var commentCount: String? = null
    var distance: String? = null

    class PublisherMember {
        var id: String = ""
        var iconAddress: String? = null
        var nickname: String = ""
        var sex: String? = null
        var imId: String = ""
    }

    class ActivityInfo {
        var id: String = ""
        var title: String? = null
        var subjectName: String? = null
        var content: String? = null
        var imageUrl: String? = null
        var beginTime: String? = null
        var endTime: String? = null
        var cancelStatus: String? = null
    }
}
