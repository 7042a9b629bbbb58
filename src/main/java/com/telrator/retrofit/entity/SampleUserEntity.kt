/*
 * Builds a chat list row from a received IM message.
 */
package com.telrator.retrofit.entity

import com.hyphenate.chat.EMMessage
import com.telrator.im.EMUtils
import com.telrator.im.IMM

class SampleUserEntity {
    var list = ArrayList<Entity>()

    class Entity{
        var nickname:String?=null
        var iconAddress:String?=null
        var imId:String?=null
        var content:String?=null
        var time:Long =0
        var unReadSize:Int = 0

        companion object{
            /**
             * Reads the sender id, nickname, icon attribute, content text and time from the
             * message. The name and icon default to empty text when the attribute is absent.
             */
            fun createByReceivedMessage(messages:EMMessage): Entity {
                val entity = Entity()
                entity.imId = messages.userName
                entity.nickname = messages.getStringAttribute("name","")
                entity.iconAddress = messages.getStringAttribute("icon","")
                entity.content = EMUtils.getContent(messages)
                entity.time = messages.msgTime
                // The conversation is looked up by the message's sender. The unread count falls
                // back to 0 when no conversation is found.
                val conversation = IMM.msgManager.getConversations(messages.from)
                entity.unReadSize = conversation?.unreadMsgCount?:0
                return entity
            }
        }
    }
}
