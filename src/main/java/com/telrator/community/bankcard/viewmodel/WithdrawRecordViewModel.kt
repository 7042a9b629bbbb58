/*
 * Loads withdrawal records one page at a time.
 */
package com.telrator.community.bankcard.viewmodel

import com.telrator.community.bankcard.api.bankcardApi
import com.telrator.community.bankcard.entity.WithdrawRecordEntity
import com.telrator.community.base.viewmodel.BaseViewModel

class WithdrawRecordViewModel:BaseViewModel() {

    val withdrawRecord = buildIntPagingCollector<Unit, WithdrawRecordEntity>{ page, _ ->
        bankcardApi.withdrawRecord(page, 10).toResultOrThrow()
    }
}
