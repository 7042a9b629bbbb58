/*
 * Wraps publishing a dynamic in one String-argument provider.
 */
package com.telrator.community.dynamic.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.dynamic.api.dynamicApi
import io.bridge.buildSharedFlowProvider

/**
 * 动态发布ViewModel
 */
class PublishDynamicViewModel: BaseViewModel() {

    //发布动态
    val publishDynamic = buildSharedFlowProvider<String, Unit> {
        // The String is turned into a request body with toRequestBody before sending.
        dynamicApi.publishDynamic(it.toRequestBody()).toResultOrThrow()
    }
}
