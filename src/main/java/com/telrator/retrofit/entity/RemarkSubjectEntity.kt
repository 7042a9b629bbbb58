/*
 * Serves both as a tree node and as a picker row.
 */
package com.telrator.retrofit.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 * A reward theme with its sub-themes.
 */
class RemarkSubjectEntity : IPickerViewData {
    var id: String? = null
    var subject: String? = null
    var children: List<RemarkSubjectEntity>? = null

    /**
     * Falls back to "" when subject is null, so the picker never gets null text.
     */
    override fun getPickerViewText(): String = subject ?: ""
}
