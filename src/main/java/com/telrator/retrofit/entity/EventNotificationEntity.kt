package com.telrator.retrofit.entity

/**
 * An event notification; read as isRead() and marked with setRead("1").
 */
class EventNotificationEntity {
    var publisherImg: String? = null
    var publisherNickName: String? = null
    var content: String? = null
    var createDate: String? = null
    var activityId: String? = null
    var messageId: String? = null
    @get:JvmName("readFlag") @set:JvmName("putReadFlag")
    var isRead: String? = null

    fun isRead(): String? = isRead

    fun setRead(read: String) {
        isRead = read
    }
}
