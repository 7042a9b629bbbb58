/*
 * Exposes signOut as a provider that takes and yields Unit, calling mineApi.signOut and unwrapping
 * the response with toResultOrThrow.
 */
package com.telrator.community.mine.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.mine.api.mineApi
import io.bridge.buildSharedFlowProvider

class SettingViewModel : BaseViewModel() {
    val signOut = buildSharedFlowProvider<Unit, Unit> {
        mineApi.signOut().toResultOrThrow()
    }
}
