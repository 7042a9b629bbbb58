/*
 * Loads one page of deal records from the mine API. The page goes to dealListLiveData and a
 * failure goes to errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.base.PageEntity
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.DealEntity

class TradingDetailsListViewModel : BaseViewModel() {

    val dealListLiveData = SingleLiveData<PageEntity<DealEntity>>()

    /**
     * The type, current and pageSize values are passed to the API unchanged. The caller must
     * supply the page number and size, because this class keeps no paging state.
     */
    fun getDealList(type: Int, current: Int, pageSize: Int) {
        RetrofitManager.mineAPi.getDealList(type, current, pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { page ->
                    dealListLiveData.postValue(page)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
