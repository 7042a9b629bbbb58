/*
 * Fetches the detail of one deal by its id. The detail goes to dealDetailsLiveData and any request
 * error goes to errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.DealDetailEntity

class TradingDetailsViewModel : BaseViewModel() {

    val dealDetailsLiveData = SingleLiveData<DealDetailEntity>()

    fun getDealDetails(id: String) {
        RetrofitManager.mineAPi.getDealDetails(id).compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { detail ->
                    dealDetailsLiveData.postValue(detail)
                }
            }, {
                // getErrorMsg turns the throwable into the message that the view shows.
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
