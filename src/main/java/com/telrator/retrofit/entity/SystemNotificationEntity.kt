/*
 * Holds one system notification with read state, content, title, date and type as text.
 */
package com.telrator.retrofit.entity

class SystemNotificationEntity {
    /**
     * Renaming the JVM accessors avoids a signature clash with the explicit isRead() and setRead
     * functions below.
     */
    @get:JvmName("readFlag") @set:JvmName("putReadFlag")
    var isRead:String?=null

    /** Function forms of [isRead] that SystemNotificationAdapter uses. */
    fun isRead(): String? = isRead

    fun setRead(read: String) {
        isRead = read
    }
    var id:String?=null
    var messageContent:String?=null
    var messageTitle:String?=null
    var createDate:String?=null
    var messageType:String?=null
}
