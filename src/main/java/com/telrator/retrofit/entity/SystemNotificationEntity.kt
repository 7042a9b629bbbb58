package com.telrator.retrofit.entity

/**
 * isRead is held as a String, not a Boolean, and every field may be null.
 */
class SystemNotificationEntity {
    var isRead:String?=null
    var id:String?=null
    var messageContent:String?=null
    var messageTitle:String?=null
    var createDate:String?=null
    var messageType:String?=null
}
