/*
 * Builds a Hyphenate text message through chained setters, each of which stores one value and
 * returns the builder. create() then reads that stored state once to make the message. content and
 * toUserName must be set before create(), and each pair given to add() becomes a string attribute
 * on the message.
 */
package com.telrator.im.message

import com.hyphenate.chat.EMMessage

class TextMessageBuilder {
    /**
     * Holds the attributes collected by add(); if a key is added twice, only the last value is
     * kept.
     */
    private val map = HashMap<String, String>()
    private lateinit var content: String
    private lateinit var toUserName: String
    private var chatType: EMMessage.ChatType = EMMessage.ChatType.Chat

    fun content(content: String): TextMessageBuilder{
        this.content = content
        return this
    }

    fun toUserName(toUserName: String):TextMessageBuilder{
        this.toUserName = toUserName
        return this
    }
    fun add(key: String, value: String): TextMessageBuilder{
        map[key] = value
        return this
    }
    fun chatType(chatType: ChatType): TextMessageBuilder{
        this.chatType = chatType.type
        return this
    }


    private var onSuccess: ((message: EMMessage)->Unit)? = null
    private var onProgress: ((progress: Int, status: String)->Unit)? = null
    private var onError: ((message: EMMessage, error: Int, errorMsg: String)->Unit)? = null
    private var onCreate: ((message: EMMessage)->Unit)? = null

    /**
     * Returns the message without sending it. If content or toUserName was never set, the lateinit
     * read throws UninitializedPropertyAccessException.
     */
    fun create(): EMMessage{
        val message = EMMessage.createTxtSendMessage(content, toUserName)
        for ((key, value) in map){
            message.setAttribute(key, value)
        }
        message.chatType=chatType
        return message
    }




}
