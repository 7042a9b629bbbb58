/*
 * Exposes two shared flow providers that pass their input to authenticationApi and unwrap the
 * reply with toResultOrThrow: one sends a map of strings and yields the certify response, the
 * other sends a single string and yields a nullable string.
 */
package com.telrator.community.authentication.viewmodel

import com.telrator.community.authentication.api.authenticationApi
import com.telrator.community.authentication.entity.AlipayUserCertifyOpenCertifyResponse
import com.telrator.community.base.viewmodel.BaseViewModel
import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider

class AuthenticationViewModel: BaseViewModel() {
    val authentication: FlowProvider<Map<String, String>, AlipayUserCertifyOpenCertifyResponse> =
        buildSharedFlowProvider {
            toResultOrThrow(authenticationApi.authentication(it))
        }

    val checkResult: FlowProvider<String, String?> =
        buildSharedFlowProvider {
            toResultOrThrow(authenticationApi.checkResult(it))
        }
}
