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
}
