/*
 * Gives the facilitator-opening screen shared flow providers for the product price, wx and zfb
 * payment requests, the nickname bound to a code, and order result queries. Each provider runs one
 * vipApi call for its input.
 */
package com.telrator.community.vip.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.vip.api.vipApi
import com.telrator.community.vip.entity.ProductPriceEntity
import com.telrator.community.vip.entity.WxPayEntity
import io.bridge.FlowProvider
import io.bridge.appendJsonString
import io.bridge.buildSharedFlowProvider
import io.bridge.jsonStringOf

class OpenFacilitatorViewModel : BaseViewModel() {
    val productPrice: FlowProvider<Unit, ProductPriceEntity> = buildSharedFlowProvider {
        // Always requests the price with the fixed argument 2, since this provider takes no input.
        toResultOrThrow(vipApi.getProductPrice(2))
    }

    /**
     * The input is a JSON string; payType 1 and tradeType 3 are appended to it before it is sent
     * as the request body.
     */
    val wxPay: FlowProvider<String, WxPayEntity> = buildSharedFlowProvider {
        toResultOrThrow(
            vipApi.wxPay(
                toRequestBody(
                    it.appendJsonString(
                        "payType" to 1,
                        "tradeType" to 3
                    )
                )
            )
        )
    }
    /**
     * Same as wxPay, except that payType is 2.
     */
    val zfbPay: FlowProvider<String, Map<String, String>> = buildSharedFlowProvider {
        toResultOrThrow(
            vipApi.zfbPay(
                toRequestBody(
                    it.appendJsonString(
                        "payType" to 2,
                        "tradeType" to 3
                    )
                )
            )
        )
    }
    // Emits the code together with the nickname bound to it
    val bindNameByCode: FlowProvider<String, List<String>> = buildSharedFlowProvider {
        // A null nickname becomes an empty string, so the list always holds two entries, with the
        // code first.
        listOf(it, toResultOrThrow(vipApi.getBindNameByCode(it)).nickname ?: "")
    }
    val queryWxOrderResult: FlowProvider<String, Map<String, String>> = buildSharedFlowProvider {
        // The transaction id is wrapped into a JSON body under the key transactionId.
        toResultOrThrow(
            vipApi.queryWxOrderResult(
                toRequestBody(jsonStringOf("transactionId" to it))
            )
        )
    }
    val queryZfbOrderResult: FlowProvider<String, Map<String, String>> = buildSharedFlowProvider {
        // Unlike the wx query, the string goes to the API as is, without a request body.
        return@buildSharedFlowProvider toResultOrThrow(vipApi.queryZfbOrderResult(it))
    }
}
