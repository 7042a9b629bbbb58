/*
 * Turns a chat message into preview text: a text body yields its message, an image body yields a
 * fixed label, and any other body yields an empty string.
 */
package com.telrator.im

import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMMessageBody
import com.hyphenate.chat.EMTextMessageBody

object EMUtils {
    fun getContent(messages: EMMessage): String {
        return if (messages.body is EMTextMessageBody) {
            (messages.body as EMTextMessageBody).message
        } else if (messages.body is EMImageMessageBody) {
            "[图片]"
        } else {
            ""
        }
    }
}
