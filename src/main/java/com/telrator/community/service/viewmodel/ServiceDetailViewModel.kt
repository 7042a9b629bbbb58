/*
 * Exposes four shared flow providers, each turning one input (a parameter map, a Bundle or a
 * string) into a service API call and publishing the result of toResultOrThrow. The detail
 * provider chooses the merchant or service endpoint from the identity entry. The two list
 * providers read an id from a Bundle and publish only the response's records. The follow provider
 * publishes Unit once its call returns.
 */
package com.telrator.community.service.viewmodel

import android.os.Bundle
import android.util.Log

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.service.api.getServiceApi
import com.telrator.community.service.entity.ServiceDetailEntity

import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider

class ServiceDetailViewModel : BaseViewModel() {

    val serviceDetail: FlowProvider<MutableMap<String, Any?>, ServiceDetailEntity> =
        buildSharedFlowProvider { paramsMap ->
            val userIdentity = paramsMap["identity"]
            // The identity key is removed from the caller's own map, so it is not forwarded as a
            // parameter to the service detail endpoint.
            paramsMap.remove("identity")
            // Identity "3" is a merchant: load the merchant detail instead of a service detail
            val model = if (userIdentity == "3") {
                // A missing id, latitude or longitude key becomes the text "null" through
                // toString, not an empty string.
                getServiceApi().getMerchantDetail(
                    paramsMap["id"].toString(),
                    paramsMap["latitude"].toString(),
                    paramsMap["longitude"].toString()
                ).toResultOrThrow()
            } else {
                getServiceApi().getServiceDetail(
                    paramsMap.toNotNullStringValueMap()
                ).toResultOrThrow()
            }
            model
        }

    val otherServiceList: FlowProvider<Bundle, List<ServiceDetailEntity>> =
        buildSharedFlowProvider {
            // A Bundle without id or userIdentity sends an empty string for that value.
            val model =
                getServiceApi().getOtherServiceList(
                    it.getString("id") ?: "",
                    userIdentity = it.getString("userIdentity") ?: ""
                ).toResultOrThrow()
            model.records
        }

    val bindMerchantServiceList: FlowProvider<Bundle, List<ServiceDetailEntity>> =
        buildSharedFlowProvider {
            val model =
                getServiceApi().getBindMerchantServiceList(
                    it.getString("id") ?: ""
                ).toResultOrThrow()
            Log.e("1234","fuck me "+model.records)
            model.records
        }

    val follow: FlowProvider<String, Unit> =
        buildSharedFlowProvider {
            getServiceApi().follow(it).toResultOrThrow()
            Unit
        }
}
