/*
 * Exposes one shared flow provider that takes a string, passes it to the service industry endpoint
 * and publishes the resulting industry list.
 */
package com.telrator.community.service.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.service.api.getServiceApi
import com.telrator.community.service.entity.ServiceIndustryEntity

import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider

class ServiceIndustryViewModel : BaseViewModel() {

    val serviceIndustry: FlowProvider<String, List<ServiceIndustryEntity>> =
        buildSharedFlowProvider {
            val model = getServiceApi().getServiceIndustry(it).toResultOrThrow()
            model
        }
}
