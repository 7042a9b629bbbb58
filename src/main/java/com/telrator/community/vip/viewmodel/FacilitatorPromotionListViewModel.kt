/*
 * Exposes the facilitator promotion list as a paged collector with no query key; each page is
 * fetched from vipApi by page number.
 */
package com.telrator.community.vip.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.vip.api.vipApi
import com.telrator.community.vip.entity.FacilitatorPromotionListEntity
import io.bridge.paging.PagingFlowCollector

class FacilitatorPromotionListViewModel : BaseViewModel() {

    val facilitatorPromotionList: PagingFlowCollector<Unit, FacilitatorPromotionListEntity> =
        buildIntPagingCollector { page: Int, _: Unit ->
            toResultOrThrow(vipApi.getFacilitatorPromotionList(page, 10))
        }

}
