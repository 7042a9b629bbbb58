/*
 * Withdrawal record row shown in the paged record list. Its amounts, dates and status all arrive
 * as nullable strings.
 */
package com.telrator.community.bankcard.entity

import androidx.annotation.Keep
import io.bridge.paging.PagingDiff

//提现记录
@Keep
data class WithdrawRecordEntity(
    val cardId: String?,
    val channelType: String?,
    val createDate: String?,
    val errorMsg: String?,
    val id: String,
    val realAmount: String?,
    val remark: String?,
    val thirdBusinessNo: String?,
    val updateDate: String?,
    val userId: String?,
    val withdrawAmount: String?,
    val withdrawFee: String?,
    val withdrawNo: String?,
    val withdrawStatus: String?,

    val bankName: String?,
    val cardNo: String?,
) : PagingDiff {
    /**
     * Records are matched to each other by id alone.
     */
    override fun getItemDiffFields(): List<Any?> {
        return listOf(id)
    }

    override fun getContentDiffFields(): List<Pair<String, Any?>> {
        // The list is empty, so no field of a record that keeps the same id is offered for content
        // comparison.
        return emptyList()
    }
}
