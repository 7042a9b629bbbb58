/*
 * Exposes the facilitator income list as a paged collector with no query key; each page is fetched
 * from vipApi by page number.
 */
package com.telrator.community.vip.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.vip.api.vipApi
import com.telrator.community.vip.entity.FacilitatorIncomeListEntity
import io.bridge.paging.PagingFlowCollector

class FacilitatorIncomeListViewModel : BaseViewModel() {

    val facilitatorIncomeList: PagingFlowCollector<Unit, FacilitatorIncomeListEntity> =
        buildIntPagingCollector { page: Int, _: Unit ->
            toResultOrThrow(vipApi.getFacilitatorIncomeList(page, 10))
        }

}
