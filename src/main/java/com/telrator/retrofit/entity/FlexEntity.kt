package com.telrator.retrofit.entity

import com.contrarywind.interfaces.IPickerViewData

data class FlexEntity(
    var isSelected: Boolean = false,
    var text: String = "",
    var index: String = ""
) : IPickerViewData {
    /** The form the neighbour filter writes: its [title] is the text shown. */
    constructor(title: String, index: String = "") : this(false, title, index)

    /**
     * The picker shows only text; isSelected and index never affect it.
     */
    override fun getPickerViewText(): String {
        return text
    }
}
