/*
 * Fetches service entries through mineApi as a provider that takes Unit and yields a list.
 */
package com.telrator.community.mine.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.mine.api.mineApi
import com.telrator.community.mine.entity.MineServiceEntity
import io.bridge.buildSharedFlowProvider

class MineViewModel : BaseViewModel() {

    val serviceList = buildSharedFlowProvider<Unit, List<MineServiceEntity>> {
        // Sends current 1 and size 999 as the query map; a null unwrapped body becomes an empty
        // list rather than null.
        mapOf("current" to "1", "size" to "999")
            .let { mineApi.getServiceList(it) }
            .toResultOrThrow()
            ?.records.orEmpty()
    }
}
