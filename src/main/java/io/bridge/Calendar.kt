/*
 * Calendar field accessors; day of week is renumbered from Calendar's Sunday = 1, so Sunday
 * becomes (1+5)%7+1 = 7 and Monday, 2, becomes 1.
 */
package io.bridge

import java.util.Calendar

/** 1 = Monday … 7 = Sunday. */
fun getDayOfWeekInt(c: Calendar): Int = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1

@JvmName("dayOfWeekIntOf")
fun Calendar.getDayOfWeekInt(): Int = getDayOfWeekInt(this)

fun getHour(c: Calendar): Int = c.get(Calendar.HOUR_OF_DAY)

fun getMinute(c: Calendar): Int = c.get(Calendar.MINUTE)

fun Calendar.setHourOfDay(h: Int) = set(Calendar.HOUR_OF_DAY, h)

fun Calendar.setMinute(m: Int) = set(Calendar.MINUTE, m)
