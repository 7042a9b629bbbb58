/*
 * Gathers paged, one-shot and action loaders for services, all calling serviceApi and unwrapping
 * results with toResultOrThrow. Requests come in two styles: getMineServiceList takes a map of
 * string paging values, while queryServiceOtherList takes a JSON filter string extended with
 * current and pageSize. deleteService and openService pass their String argument straight to
 * serviceApi.
 */
package com.telrator.community.service.viewmodel

import android.util.Log
import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.service.api.serviceApi
import com.telrator.community.service.entity.ServiceDetailEntity
import io.bridge.FlowProvider
import io.bridge.appendJsonString
import io.bridge.buildSharedFlowProvider
import io.bridge.paging.PagingFlowCollector

class MineServiceListViewModel : BaseViewModel() {
    /**
     * Takes no filter; the page index is sent as a string map entry next to "size", not "pageSize"
     * as in the JSON requests.
     */
    val serviceList: PagingFlowCollector<Unit, ServiceDetailEntity> =
        buildIntPagingCollector { index, _ ->
            toResultOrThrow(
                serviceApi.getMineServiceList(
                    buildMap {
                        put("current", index.toString())
                        put("size", "10")
                    }
                )
            ).apply {
                // apply returns the unwrapped page unchanged, so logging its records does not
                // alter what the collector gets.
                Log.e("1234", records.toString())
            }
        }

    val serviceOtherList: PagingFlowCollector<String, ServiceDetailEntity> =
        buildIntPagingCollector { index, value ->
            toResultOrThrow(
                serviceApi.queryServiceOtherList(
                    value.appendJsonString("current" to index, "pageSize" to "10")
                        .toRequestBody()
                )
            )
        }

    /**
     * Makes one request for the first 10 records and returns the records list itself rather than a
     * page result.
     */
    val simpleServiceList: PagingFlowCollector<Unit, ServiceDetailEntity> =
        buildIntAllPagingCollector { _: Unit ->
            toResultOrThrow(
                serviceApi.getMineServiceList(
                    buildMap {
                        put("current", "1")
                        put("size", "10")
                    }
                )
            ).records
        }

    /**
     * Forwards the String argument to deleteService as is; the Unit result only signals that the
     * call finished.
     */
    val deleteService: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit> {
        toResultOrThrow(serviceApi.deleteService(it))
    }

    val openService: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit> {
        toResultOrThrow(serviceApi.openService(it))
    }
}
