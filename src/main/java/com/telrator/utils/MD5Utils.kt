package com.telrator.utils

import java.security.MessageDigest

object MD5Utils {
    /**
     * The MD5 of the UTF-8 bytes of [text] as 32 lower-case hex digits.
     */
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
