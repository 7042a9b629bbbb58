/*
 * Contact record that is Parcelable, so it can be passed in a Bundle or Intent. For list diffing
 * it is identified by id alone and compared on its four text fields.
 */
package com.telrator.community.service.entity

import android.os.Parcelable
import io.bridge.paging.PagingDiff
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactsEntity(val id:String, val nickname:String?, val phone:String?, val province:String?, val detail:String?):
    PagingDiff,
    Parcelable {

    override fun getItemDiffFields(): List<Any?> {
        return listOf(id)
    }

    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        return listOf("nickname" to nickname, "phone" to phone, "province" to province, "detail" to detail)
    }
}
