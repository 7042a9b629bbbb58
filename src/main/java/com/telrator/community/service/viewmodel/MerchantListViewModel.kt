/*
 * Loads all bound MerchantEntity records from serviceApi, and the Unit input carries no data.
 */
package com.telrator.community.service.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.service.api.serviceApi
import com.telrator.community.service.entity.MerchantEntity
import io.bridge.jsonStringOf

class MerchantListViewModel : BaseViewModel() {
    val bindMerchantList = buildIntAllPagingCollector<Unit, MerchantEntity> {
        // Every request sends the same JSON body with type set to 1.
        val body = jsonStringOf("type" to 1).toRequestBody()
        serviceApi.getBindMerchantList(body).toResultOrThrow()
    }
}
