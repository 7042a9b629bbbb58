/*
 * Sends a service application: the non-null String input becomes a request body for
 * serviceApi.applyService.
 */
package com.telrator.community.service.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.service.api.serviceApi
import io.bridge.buildSharedFlowProvider

class AppointmentServiceViewModel : BaseViewModel() {
    val applyService = buildSharedFlowProvider<String, Unit> {
        val body = it!!.toRequestBody()
        serviceApi.applyService(body).toResultOrThrow()
    }
}
