/*
 * Exposes home-screen data as flows, each backed by one homeApi call. Every call goes through
 * toResultOrThrow, so a failed response is thrown rather than returned.
 */
package com.telrator.community.home.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.home.api.homeApi
import com.telrator.community.home.entity.HomeActivityEntity
import com.telrator.community.home.entity.HomeMyCommunity
import com.telrator.community.home.entity.HomeServiceCategoryEntity
import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider
import io.bridge.paging.PagingFlowCollector

class HomeViewModel : BaseViewModel() {
    /**
     * The string parameter is passed straight to getServiceCategory.
     */
    val serviceCategory: FlowProvider<String, List<HomeServiceCategoryEntity>> = buildSharedFlowProvider {
        homeApi.getServiceCategory(it).toResultOrThrow()
    }

    val myCommunity: FlowProvider<Unit, HomeMyCommunity> = buildSharedFlowProvider {
        homeApi.getMyCommunity().toResultOrThrow()
    }
    // Pages of 10 items
    val dynamicList: PagingFlowCollector<Unit, HomeActivityEntity> = buildIntPagingCollector { pageIndex, _ ->
        homeApi.getDynamicList(pageIndex, 10).toResultOrThrow()
    }
    /**
     * The string is converted with toRequestBody before sending, and success yields only Unit.
     */
    val confirmedPay: FlowProvider<String, Unit> = buildSharedFlowProvider {
        homeApi.confirmedPay(it.toRequestBody()).toResultOrThrow()
    }
}
