/*
 * Holds a shop's home-page data as nullable strings and derives opening status and display labels
 * from its business-day and hour fields. isWorking reads nowDate as epoch milliseconds, gets a
 * weekday number from getDayOfWeekInt and checks it against the comma-separated businessWeek codes
 * before comparing minutes of the day. dataString turns the same codes and "H:mm" times into one
 * label, and weekDialogEntity turns each code into a DialogEntity. Each method splits the strings
 * again on every call.
 */
package com.telrator.community.mine.entity

import com.telrator.community.base.dialog.DialogEntity
import io.bridge.getDayOfWeekInt
import io.bridge.getHour
import io.bridge.getMinute
import java.util.Calendar

data class ShopHomeEntity(
    /**
     * 编号
     */
    val id: String?,
    /**
     * 腾讯云IM 店主ID
     */
    val imId: String?,
    /**
     * 电话联系店主
     */
    val phone: String?,
    /**
     * 店名
     */
    val shopName: String?,
    /**
     * 店铺介绍
     */
    val storeIntroduction: String?,
    /**
     * 店铺评分
     */
    val storeRating: String?,
    /**
     * 店铺标签
     */
    val labelIds: String?,
    /**
     * 营业周一到周天（1、2、3代表）
     */
    val businessWeek: String?,
    /**
     * 营业开始时间
     */
    val businessBeginTime: String?,
    /**
     * 营业结束时间
     */
    val businessEndTime: String?,
    /**
     * 地址 id 层状
     */
    val locationId: String?,
    /**
     * 区域信息（区、街道、门牌）
     */
    val shopAddress: String?,
    /**
     * 距离（根据用户的视角算的）
     */
    val distance: String?,
    /**
     * 当前时间
     */
    val nowDate: String?,
    /**
     * 店铺相册
     */
    val shopPhotoAlbum: String?,
    /**
     * 分类名
     */
    val cateName: String?,
    /**
     * 自选必选（判断左成员）
     */
    val isSelf: String?,
    /**
     * 店主昵称
     */
    val nickname: String?,
    /**
     * 头像
     */
    val avatar: String?,
    /**
     * 年龄标签 汉字说明
     */
    val ageLabel: String?,
    /**
     * 粉丝数
     */
    val fansCount: String?,
    /**
     * 关注数
     */
    val followsCount: String?,
    /**
     * 个人编辑
     */
    val snippet: String?,
    /**
     * 性别 男 女（店主）
     */
    val sex: String?,
    /**
     * 我是否关注他(多个) 关注状态 1 关注 2 未关注
     */
    val ianswerHeFollowStatus: String?,
    /**
     * 他是否关注我 关注状态 1 关注 2 未关注
     */
    val heAnswerIFollowStatus: String?,
    /**
     * 互相关注状态: • （我关注他的状态）0新增 1确定 2拒绝 3取消 10拉黑
     */
    val mineToHeFollowStatus: String?,
    /**
     * 互相关注状态: • （他关注我的状态）0新增 1确定 2拒绝 3取消 10;拉黑
     */
    val heToMineFollowStatus: String?
) {
    /**
     * 是否在工作
     * 当前时间是否包含在 星期中
     */
    fun isWorking(): Boolean {
        val instance = Calendar.getInstance()
        // A null or non-numeric nowDate falls back to 0, the epoch instant, so the check is made
        // for that moment and not for the device clock.
        instance.timeInMillis = nowDate?.toLongOrNull() ?: 0
        val dayOfWeek = getDayOfWeekInt(instance) // 1 周一 7 周日 2、周二
        // Codes are compared as untrimmed strings, so "1, 2" yields " 2", which never equals
        // dayOfWeek.toString().
        val weeks = businessWeek?.split(",") ?: emptyList()// "1,2" [1,2]
        return if (weeks.contains(dayOfWeek.toString())) {//今天是营业状态
            //当前时间是否在营业范围内 9：30
            val startTime = businessBeginTime?.split(":") ?: emptyList()// 9:30 [9,30]
            val endTime = businessEndTime?.split(":") ?: emptyList()// 15:38
            // 按当天的分钟数比较
            val nowMinutes = getHour(instance) * 60 + getMinute(instance)
            // A missing or non-numeric part counts as 0. For example, "9:30" gives 9*60+30 = 570,
            // and a null begin time gives 0.
            val startMinutes = (startTime.getOrNull(0)?.trim()?.toIntOrNull() ?: 0) * 60 + (startTime.getOrNull(1)?.trim()?.toIntOrNull() ?: 0)
            val endMinutes = (endTime.getOrNull(0)?.trim()?.toIntOrNull() ?: 0) * 60 + (endTime.getOrNull(1)?.trim()?.toIntOrNull() ?: 0)
            // Both ends are inclusive. With 9:30–15:38, minutes 570 through 938 count as open.
            nowMinutes in startMinutes..endMinutes
        } else {//未营业
            false
        }
    }

    /**
     * 获取营业时间
     */
    fun dataString(): String {
        val weeks = businessWeek?.split(",") ?: emptyList()
        val weeksString = when {
            // The summaries check only the count of codes and whether "6" and "7" are present.
            // "1,2,3,4,5" gives 工作日, "6,7" gives 休息日, and anything else is listed day by day.
            weeks.size == 7 -> "工作日+休息日"
            weeks.size == 5 && !weeks.contains("6") && !weeks.contains("7") -> "工作日"
            weeks.size == 2 && weeks.contains("6") && weeks.contains("7") -> "休息日"
            else -> {
                // Unknown codes map to an empty name, so "1,9" gives "周一,".
                weeks.joinToString(",") {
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
        val startTime = businessBeginTime?.split(":")
        val endTime = businessEndTime?.split(":")
        // Parts are inserted unchanged. A null time or a missing part prints "null", so a begin
        // time of "9" shows as "9:null".
        return "$weeksString ${startTime?.getOrNull(0)}:${startTime?.getOrNull(1)} - ${endTime?.getOrNull(0)}:${endTime?.getOrNull(1)}"
    }

    /**
     * Yields one entry per code, in the order given, with the raw code and its day name as the two
     * constructor arguments. An empty businessWeek gives a single entry with an empty code.
     */
    fun weekDialogEntity(): List<DialogEntity> {
        // The early return lets the val businessWeek be smart-cast to non-null below.
        businessWeek ?: return emptyList()
        return businessWeek.split(",").map {
            DialogEntity(
                it, when (it) {
                    "1" -> "周一"
                    "2" -> "周二"
                    "3" -> "周三"
                    "4" -> "周四"
                    "5" -> "周五"
                    "6" -> "周六"
                    "7" -> "周日"
                    else -> ""
                }
            )
        }
    }
}
