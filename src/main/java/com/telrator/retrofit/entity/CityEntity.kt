package com.telrator.retrofit.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 * One node of the province → city → area tree (assets/province.json); [list] holds the next level
 * and is empty for an area. The id "-1" marks "not found" (ProvinceUtils.getCityEntityById).
 */
class CityEntity : IPickerViewData {
    var id: String = ""
    var name: String? = null
    var list: MutableList<CityEntity> = arrayListOf()

    override fun getPickerViewText(): String = name ?: ""
}
