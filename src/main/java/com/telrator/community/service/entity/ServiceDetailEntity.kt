/*
 * Holds one service listing's details, mostly as nullable strings, and serves as a paging list
 * item whose view type is showType. The field week is a comma list of day numbers "1" to "7", and
 * beginTime and endTime are "HH:mm" strings. isWorking and dataString both read these three fields
 * to give an open state and a readable schedule. weekDialogEntity and optionDialogEntity split
 * comma lists into DialogEntity lists.
 */
package com.telrator.community.service.entity

import com.telrator.community.base.dialog.DialogEntity
import io.bridge.getDayOfWeekInt
import io.bridge.orDefault
import io.bridge.paging.PagingMulti
import io.bridge.setHourOfDay
import io.bridge.setMinute
import java.util.Calendar

data class ServiceDetailEntity(
    val id: String?,
    val imId: String?,
    val pic: String?,
    val cateName: String?,
    val serviceName: String?,
    val userId: String?,
    val bindMerchantId: String?,
    val userIdentity: String?,
    val serviceIdentity: String?,
    val extendMerchantId: String?,
    val serviceTitle: String?,
    val appointment: String?,
    val canHome: String?,
    val serviceDoorPrice: String?,
    val industryId: String?,
    val optionId: String?,
    val locationId: String?,
    val snippet: String?,
    val distance: String?,
    val adName: String?,
    val optionName: String?,
    val price: String?,
    val shopName: String?,
    val detail: String?,
    val image: String?,
    val serviceCover: String?,
    val storeRating: String?,
    val isOpen: String?,
    val phone: String?,
    val imagePhoto: String?,
    val creditImg: String?,
    val week: String?,
    val beginTime: String?,
    val endTime: String?,
    val nowDate: String?,
    val completeOrderCount: String?,
    val ianswerHeFollowStatus: String?,
    val heAnswerIFollowStatus: String?,
    val mineToHeFollowStatus: String?,
    val heToMineFollowStatus: String?,
    val nickname: String?,
    val serviceType: String?,
    val showType: Int,
    val sex: String?,
    val ageLabel: String?,
    val merchantId: String?,
    val merchantName: String?,
    val priceUnit: String? = null,
) : PagingMulti {

    // Open on one of the listed weekdays and strictly between beginTime and endTime ("HH:mm")
    fun isWorking(): Boolean {
        val calendarNow = Calendar.getInstance().also {
            // nowDate is read as epoch milliseconds, and a null or non-numeric value falls back to
            // the device clock.
            it.timeInMillis = nowDate?.toLongOrNull() ?: System.currentTimeMillis()
        }
        // A null week, or a day missing from the list, means closed. Matching is on the string
        // form of getDayOfWeekInt, so an entry with a space after a comma never matches.
        val isToday = week?.split(",")?.contains(calendarNow.getDayOfWeekInt().toString()) == true
        if (!isToday) return false
        // Only hour and minute are set here. The date, seconds and milliseconds come from
        // calendarNow.
        val calendarCreate = (calendarNow.clone() as Calendar).also {
            val split = beginTime?.split(":")
            // Missing or non-numeric parts default to 0, so a null beginTime means 00:00.
            it.setHourOfDay(split?.getOrNull(0)?.toIntOrNull().orDefault(0))
            it.setMinute(split?.getOrNull(1)?.toIntOrNull().orDefault(0))
        }
        val calendarEnd = (calendarNow.clone() as Calendar).also {
            val split = endTime?.split(":")
            it.setHourOfDay(split?.getOrNull(0)?.toIntOrNull().orDefault(0))
            it.setMinute(split?.getOrNull(1)?.toIntOrNull().orDefault(0))
        }
        // Both bounds are exclusive, and seconds equal those of now, so for 09:00-18:00 any time
        // within 09:00 counts as closed, 09:01 is open, and 18:00 is closed. A range that wraps
        // past midnight, such as 22:00-02:00, never counts as open.
        return calendarNow.compareTo(calendarCreate) > 0 && calendarNow.compareTo(calendarEnd) < 0
    }

    fun dataString(): String {
        val split = week?.split(",").orEmpty()
        val workDay: String = when {
            // Labels are chosen by count and membership only. Seven entries give the combined
            // label, five without 6 or 7 give the workday label, and exactly 6 and 7 give the
            // rest-day label.
            split.size == 7 -> {
                "工作日+休息日"
            }
            split.size == 5 && !split.contains("6") && !split.contains("7") -> {
                "工作日"
            }
            split.size == 2 && split.contains("6") && split.contains("7") -> {
                "休息日"
            }
            else -> {
                // Any other list is spelled out day by day, and an unknown value becomes an empty
                // label, so "1,3" gives "周一,周三".
                split.joinToString(",") {
                    when (it) {
                        "1" -> "周一"
                        "2" -> "周二"
                        "3" -> "周三"
                        "4" -> "周四"
                        "5" -> "周五"
                        "6" -> "周六"
                        "7" -> "周日"
                        else -> ""
                    }
                }
            }
        }
        val start = beginTime?.split(":")
        val end = endTime?.split(":")
        // A null time prints as "null:null", and the result ends with a space, so "6,7" with
        // 09:00-18:00 gives "休息日 09:00 - 18:00 ".
        return "$workDay ${start?.getOrNull(0)}:${start?.getOrNull(1)} - ${end?.getOrNull(0)}:${end?.getOrNull(1)} "
    }

    fun weekDialogEntity(): List<DialogEntity> {
        // A null week gives an empty list, and each entry keeps its raw day number as the first
        // DialogEntity argument.
        return week?.split(",")?.map {
            val name = when (it) {
                "1" -> "周一"
                "2" -> "周二"
                "3" -> "周三"
                "4" -> "周四"
                "5" -> "周五"
                "6" -> "周六"
                "7" -> "周日"
                else -> ""
            }
            DialogEntity(it, name)
        }.orEmpty()
    }

    fun optionDialogEntity(): List<DialogEntity> {
        val ids = optionId?.split(",").orEmpty()
        val names = optionName?.split(",").orEmpty()
        val result = mutableListOf<DialogEntity>()
        // Pairs are made by position over ids, so extra names are dropped and a missing name
        // becomes an empty string.
        for (i in ids.indices) {
            val id = ids.getOrNull(i).orEmpty()
            val name = names.getOrNull(i).orEmpty()
            val item = DialogEntity(id, name)
            result.add(item)
        }
        return result
    }

    /**
     * The row layout in the paging list follows the server-sent showType.
     */
    override val pagingItemViewType: Int
        get() = showType

    /**
     * Items are matched by id alone. Content changes are detected through isOpen and the other
     * fields the "my services" row shows (cover, category, title), which share the key "row".
     */
    override fun getItemDiffFields(): List<Any?> = listOf(id)

    override fun getContentDiffFields(): List<Pair<String?, Any?>> = listOf(
            "isOpen" to isOpen,
            "row" to serviceCover,
            "row" to cateName,
            "row" to serviceTitle
        )

}
