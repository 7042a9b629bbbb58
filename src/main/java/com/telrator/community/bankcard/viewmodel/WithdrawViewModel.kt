/*
 * Sends a withdrawal application built from a single String.
 */
package com.telrator.community.bankcard.viewmodel

import com.telrator.community.bankcard.api.bankcardApi
import com.telrator.community.base.viewmodel.BaseViewModel
import io.bridge.buildSharedFlowProvider

class WithdrawViewModel:BaseViewModel(){

    val withdrawApply = buildSharedFlowProvider<String,Unit>{
        // The String is converted into a request body before it goes to the API.
        bankcardApi.withdrawApply(it.toRequestBody()).toResultOrThrow()
    }
}
