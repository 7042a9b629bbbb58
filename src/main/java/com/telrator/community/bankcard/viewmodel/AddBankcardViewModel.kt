/*
 * Adds a bank card by sending the String input as a request body to the bank card API.
 */
package com.telrator.community.bankcard.viewmodel

import com.telrator.community.bankcard.api.getBankcardApi
import com.telrator.community.bankcard.entity.BankcardEntity
import com.telrator.community.base.viewmodel.BaseViewModel
import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider

class AddBankcardViewModel : BaseViewModel() {
    val addBankcard: FlowProvider<String, BankcardEntity> = buildSharedFlowProvider<String, BankcardEntity> {
        // toResultOrThrow yields the BankcardEntity result, or throws if the call fails.
        getBankcardApi().addBankcard(
            it.toRequestBody()
        ).toResultOrThrow()
    }
}
