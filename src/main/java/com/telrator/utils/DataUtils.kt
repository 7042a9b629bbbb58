package com.telrator.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataUtils {
    /**
     * The day of [date] as "yyyy-MM-dd" (e.g. a birthday picked in a date picker).
     */
    fun format(date: Date?): String? {
        date ?: return null
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
    }

    /**
     * [time] (milliseconds) as "yyyy-MM-dd HH:mm:ss", e.g. a chat message's time.
     */
    fun formatYMDHMS(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(time))
}
