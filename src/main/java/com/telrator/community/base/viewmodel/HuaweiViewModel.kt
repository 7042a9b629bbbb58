/*
 * Exposes a shared flow that fetches a string map from huaweiApi.isShow, throwing
 * ErrorCodeException on a non-200 code.
 */
package com.telrator.community.base.viewmodel

import com.telrator.community.base.api.huaweiApi
import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider

class HuaweiViewModel : BaseViewModel() {


    val isShow: FlowProvider<Unit, Map<String, String>> = buildSharedFlowProvider(this) {
        huaweiApi.isShow().toResultOrThrow()
    }

}
