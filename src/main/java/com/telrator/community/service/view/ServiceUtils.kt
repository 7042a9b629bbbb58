/*
 * Maps industry id strings to form rules for service entries: which fields apply, a display name,
 * the allowed price units, and whether an id lies beyond the fixed range 11 to 22. Lookups match
 * exact strings, so a padded id such as "011" matches none of the cases.
 */
package com.telrator.community.service.view

object ServiceUtils {

    fun isNeedInHomeField(industryId: String): Boolean {
        return listOf("11", "12", "13", "15").contains(industryId)
    }

    fun isNeedOpenPriceField(industryId: String): Boolean {
        return listOf("16", "17", "18", "19", "20", "21", "22").contains(industryId)
    }

    /**
     * Any id outside 11 to 22 falls back to "unit".
     */
    fun getNameById(industryId: String): String {
        return when (industryId) {
            "11" -> "保姆"
            "12" -> "月嫂"
            "13" -> "育婴师"
            "14" -> "钟点工"
            "15" -> "护工"
            "16" -> "维修"
            "17" -> "清洗"
            "18" -> "收纳整理"
            "19" -> "水电检修"
            "20" -> "管道疏通"
            "21" -> "防水补漏"
            "22" -> "开门换锁"
            else -> "unit"
        }
    }

    fun isShowById(industryId: String): Boolean {
        // Ids that parse as numbers are compared numerically, so "23" gives true and "9" gives
        // false. Other ids are compared as strings, so "" gives false.
        return industryId.toLongOrNull()?.let { it > 22 } ?: (industryId > "22")
    }

    fun isNeedQualification(industryId: String): Boolean {
        return industryId == "22"
    }

    /**
     * An unknown id gets an empty list.
     */
    fun getPriceUnitById(industryId: String): List<String> {
        return when (industryId) {
            "11", "12", "13" -> listOf("月", "天")
            "14" -> listOf("时", "天")
            "15" -> listOf("月", "天")
            "16", "17" -> listOf("次", "件")
            "18" -> listOf("时", "平")
            "19", "20", "21", "22" -> listOf("次")
            else -> listOf()
        }
    }
}
