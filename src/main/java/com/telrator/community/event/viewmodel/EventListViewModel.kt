/*
 * Exposes events as a paging collector; each load requests the given page, 10 items per page, with
 * the String key, and goes through toResultOrThrow.
 */
package com.telrator.community.event.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.event.api.eventApi
import com.telrator.community.event.entity.EventEntity
import io.bridge.paging.PagingFlowCollector

class EventListViewModel : BaseViewModel() {

    val dynamicList: PagingFlowCollector<String, EventEntity> = buildIntPagingCollector { page, keyword ->
        toResultOrThrow(eventApi.getDynamicList(page, 10, keyword))
    }

}
