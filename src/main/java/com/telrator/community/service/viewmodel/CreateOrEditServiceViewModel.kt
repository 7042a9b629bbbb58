/*
 * Publishes a new or edited service from a field map, and loads the ServiceOptionEntity choices
 * for a String key, both through serviceApi.
 */
package com.telrator.community.service.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.service.api.serviceApi
import com.telrator.community.service.entity.ServiceOptionEntity
import io.bridge.buildSharedFlowProvider

class CreateOrEditServiceViewModel : BaseViewModel() {
    val createOrEditService = buildSharedFlowProvider<Map<String, Any?>, Unit> {
        // The converted map is logged as JSON at error level under tag "1234" before the same
        // conversion is sent.
        Log.e("1234", Gson().toJson(it.toNotNullStringValueMap()))
        serviceApi.publishService(it!!.toNotNullStringValueMap()).toResultOrThrow()
    }

    val serviceOptions = buildSharedFlowProvider<String, List<ServiceOptionEntity>> {
        serviceApi.getServiceOption(it!!).toResultOrThrow()
    }
}
