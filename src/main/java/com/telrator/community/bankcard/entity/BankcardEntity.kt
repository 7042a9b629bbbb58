/*
 * Parcelable bank card model for the paging diff, which matches items by id and treats isDefault
 * as their content.
 */
package com.telrator.community.bankcard.entity

import android.os.Parcelable
import androidx.annotation.Keep
import io.bridge.paging.PagingDiff
import kotlinx.parcelize.Parcelize

/**
 * 银行卡数据
 */
@Keep
@Parcelize
data class BankcardEntity(
    /**
     * id
     */
    val id: String,
    /**
     * 银行卡号
     */
    val cardNo: String?,

    /**
     * 银行名称
     */
    val bankName: String?,

    /**
     * 是否默认
     */
    val isDefault: String?
) : PagingDiff, Parcelable {
    override fun getItemDiffFields(): List<Any?> {
        return listOf(id)
    }

    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        // Only isDefault is listed as a content field, so cardNo and bankName are left out.
        return listOf(BankcardEntity::isDefault.name to isDefault)
    }
}
