package com.telrator.community.base.entity

import com.contrarywind.interfaces.IPickerViewData

/** A province, city or area of assets/province_new.json, with the places below it. */
data class CityEntity(val name: String, val list: List<CityEntity>) : IPickerViewData {
    override fun getPickerViewText() = name
}
