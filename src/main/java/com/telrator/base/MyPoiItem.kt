/*
 * Wraps map PoiItem values with a mutable isSelector flag that starts false; the companion builds
 * one wrapper, or a new ArrayList with one wrapper per item in input order.
 */
package com.telrator.base

import com.amap.api.services.core.PoiItem

class MyPoiItem {

    var isSelector: Boolean = false
    /**
     * Set only through create; reading it on an instance built any other way throws before
     * assignment.
     */
    lateinit var poiItem: PoiItem

    companion object {

        fun create(poiItem: PoiItem) = MyPoiItem().apply { this.poiItem = poiItem }

        fun create(poiItem: List<PoiItem>): ArrayList<MyPoiItem> {
            val arrayList = arrayListOf<MyPoiItem>()
            poiItem.forEach {
                arrayList.add(MyPoiItem().apply { this.poiItem = it })
            }
            return arrayList
        }

    }

}
