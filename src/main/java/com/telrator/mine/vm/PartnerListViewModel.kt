/*
 * Loads a page of partners and the city partner application status from the mine API, each into
 * its own SingleLiveData. A failure of either call is posted to the shared errorLiveData. The two
 * calls are independent and may be made in any order.
 */
package com.telrator.mine.vm

import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.PartnerListEntity
import com.telrator.retrofit.entity.PartnerStatusEntity

class PartnerListViewModel : BaseViewModel(), LoadMoreModule {
    val partnerListLiveData = SingleLiveData<PageEntity<PartnerListEntity>>()
    val partnerStatusEntityViewModel = SingleLiveData<PartnerStatusEntity>()

    /**
     * type, pageNo and pageSize are forwarded unchanged. The view model keeps no page counter, so
     * the caller decides which page to ask for next.
     */
    fun getPartnerList(type: String,pageNo: Int,pageSize: Int) {
        RetrofitManager.mineAPi.getPartnerList(type, pageNo, pageSize).compose(RxUtils.applySchedulers()).subscribe({
            isSuccessful(it) { entity -> partnerListLiveData.postValue(entity) }
        }, {
            errorLiveData.postValue(getErrorMsg(it))
        })
    }
    // 查询城市合伙人申请状态
    fun getPartnerStatus(){
        RetrofitManager.mineAPi.getPartnerStatus().compose(RxUtils.applySchedulers()).subscribe({
            // The status lands in partnerStatusEntityViewModel, which despite its name holds a
            // PartnerStatusEntity and not a view model.
            isSuccessful(it) { entity -> partnerStatusEntityViewModel.postValue(entity) }
        }, {
            errorLiveData.postValue(getErrorMsg(it))
        })
    }
}
