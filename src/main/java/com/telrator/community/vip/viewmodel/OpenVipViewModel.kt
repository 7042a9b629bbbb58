/*
 * Exposes VIP purchase operations as shared flow providers, each wrapping one vipApi call: loading
 * the product price, creating WeChat or Alipay payment orders from a price id, resolving a code to
 * a nickname and querying order results. Every provider unwraps its response with toResultOrThrow,
 * so API failures come out as exceptions.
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

class OpenVipViewModel : BaseViewModel() {

    val productPrice: FlowProvider<Unit, ProductPriceEntity> = buildSharedFlowProvider<Unit, ProductPriceEntity> {
        vipApi.getProductPrice(1).toResultOrThrow()
    }

    // payType 1 is WeChat Pay; tradeType 1 for both payment channels
    val wxPay: FlowProvider<String, WxPayEntity> = buildSharedFlowProvider<String, WxPayEntity> { priceId ->
        val body = priceId.appendJsonString(
            "payType" to 1,
            "tradeType" to 1
        ).toRequestBody()
        vipApi.wxPay(body).toResultOrThrow()
    }


    // payType 2 is Alipay
    val zfbPay: FlowProvider<String, Map<String, String>> = buildSharedFlowProvider<String, Map<String, String>> {
        val body = it.appendJsonString(
            "payType" to 2,
            "tradeType" to 1
        ).toRequestBody()
        vipApi.zfbPay(body).toResultOrThrow()
    }

    val bindNameByCode: FlowProvider<String, List<String>> = buildSharedFlowProvider<String, List<String>> {
        val nickname = vipApi.getBindNameByCode(it).toResultOrThrow()
        // Returns the code together with its nickname, so callers can match each result to the
        // code they sent. A null nickname becomes an empty string, so "A1" with no nickname gives
        // ["A1", ""].
        listOf(it, nickname.nickname ?: "")
    }

    val queryWxOrderResult: FlowProvider<String, Map<String, String>> = buildSharedFlowProvider<String, Map<String, String>> {
        // The WeChat query wraps the id in a JSON body, while the Alipay query below passes it
        // directly.
        val body = jsonStringOf("transactionId" to it).toRequestBody()
        vipApi.queryWxOrderResult(body).toResultOrThrow()
    }

    val queryZfbOrderResult: FlowProvider<String, Map<String, String>> = buildSharedFlowProvider<String, Map<String, String>> {
        vipApi.queryZfbOrderResult(it).toResultOrThrow()
    }
}
