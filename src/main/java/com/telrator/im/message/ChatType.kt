/*
 * Maps each of the three app-level chat kinds one-to-one onto EMMessage.ChatType; the builders
 * store the wrapped type value.
 */
package com.telrator.im.message

import com.hyphenate.chat.EMMessage

/**
 * 参考EMMessage.ChatType枚举值返回的类型
 */
enum class ChatType(val type: EMMessage.ChatType) {
    Chat(EMMessage.ChatType.Chat),
    ChatRoom(EMMessage.ChatType.ChatRoom),
    GroupChat(EMMessage.ChatType.GroupChat)
}
