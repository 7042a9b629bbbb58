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

    /**
     * A "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text as milliseconds; 0 when it can't be read.
     */
    fun getLong(time: String?): Long {
        time ?: return 0
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.CHINA).parse(time)!!.time
            } catch (e: Exception) {
            }
        }
        return 0
    }

    /**
     * Whether [start] comes no later than [end] (both date texts as [getLong] reads them), e.g. a
     * reward's first and last day.
     */
    fun judge(start: String?, end: String?): Boolean = getLong(start) <= getLong(end)

    /** The day part "yyyy-MM-dd" of a date text. */
    fun getYMD(time: String?): String = time?.take(10) ?: ""

    /** The month part "yyyy-MM" of a date text. */
    fun getYM(time: String?): String = time?.take(7) ?: ""

    /**
     * Where now stands against an event's [begin] and [end] ("yyyy-MM-dd HH:mm:ss"): 0 not started,
     * 1 under way, 2 ended; -1 when either time can't be read.
     */
    fun intervalWithNowData(begin: String?, end: String?): Int {
        val from = getLong(begin)
        val to = getLong(end)
        if (from == 0L || to == 0L) return -1
        val now = System.currentTimeMillis()
        return when {
            now < from -> 0
            now <= to -> 1
            else -> 2
        }
    }
}
