/*
 * Gives the UI its bank card operations: it lists every card, fetches the default card, and
 * deletes a card or marks it as default using a String argument.
 */
package com.telrator.community.bankcard.viewmodel

import com.telrator.community.bankcard.api.bankcardApi
import com.telrator.community.bankcard.entity.BankcardEntity
import com.telrator.community.base.viewmodel.BaseViewModel
import io.bridge.buildSharedFlowProvider

class BankcardManagerViewModel:BaseViewModel(){

    val bankcardList = buildIntAllPagingCollector<Unit,BankcardEntity>{
        bankcardApi.getBankcardList().toResultOrThrow()
    }

    val defaultBankcard = buildSharedFlowProvider<Unit,BankcardEntity?>{
        // The first card of the fetched list is used as the default, and getOrNull returns null
        // instead of throwing when the list is empty.
        bankcardApi.getBankcardList().toResultOrThrow().getOrNull(0)
    }

    val deleteBankcard = buildSharedFlowProvider<String,Unit>{
        bankcardApi.deleteBankcard(it).toResultOrThrow()
    }

    val setDefaultBankcard = buildSharedFlowProvider<String,Unit>{
        bankcardApi.setDefaultBankcard(it).toResultOrThrow()
    }
}
