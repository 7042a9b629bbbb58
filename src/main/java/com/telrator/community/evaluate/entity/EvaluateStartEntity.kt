/*
 * Holds rating tallies where each countList map pairs a "vote" with a "vote_count" string. It
 * derives the total and a fixed six-entry filter list, with "all" first, then five down to one
 * star. defaultItem supplies the same list zeroed.
 */
package com.telrator.community.evaluate.entity

data class EvaluateStartEntity(val countList: List<Map<String, String>>, val favorable: String) {

    data class Item(val id: String, val text: String, val count: Int, val isSelected: Boolean)

    val allCount: Int
        /**
         * JvmName avoids a JVM signature clash between this getter and the getAllCount function.
         */
        @JvmName("allCountValue") get() = getAllCount()

    fun getAllCount(): Int {
        // Missing or non-numeric counts add 0, so counts "3", "x" and an absent key total 3.
        return countList.sumOf { it["vote_count"]?.toIntOrNull() ?: 0 }
    }

    fun toItem(): List<Item> {
        // A duplicate vote keeps its last count, and a map without "vote" lands under "", which no
        // star item reads.
        val stars = countList.associate { (it["vote"] ?: "") to (it["vote_count"]?.toIntOrNull() ?: 0) }
        return listOf(
            Item("-1", "全部", getAllCount(), true),
            Item("5", "五星", stars["5"] ?: 0, false),
            Item("4", "四星", stars["4"] ?: 0, false),
            Item("3", "三星", stars["3"] ?: 0, false),
            Item("2", "二星", stars["2"] ?: 0, false),
            Item("1", "一星", stars["1"] ?: 0, false),
        )
    }

    companion object {

        /**
         * Used before counts load. It has the same ids and order as toItem, with only "全部"
         * selected.
         */
        fun defaultItem(): List<Item> {
            return listOf(
                Item("-1", "全部", 0, true),
                Item("5", "五星", 0, false),
                Item("4", "四星", 0, false),
                Item("3", "三星", 0, false),
                Item("2", "二星", 0, false),
                Item("1", "一星", 0, false),
            )
        }

    }

}
