/*
 * Fetches the status of the last business submission and posts it to businessStatusLiveData. A
 * thrown error is turned into a message by getErrorMsg and posted to the inherited errorLiveData
 * instead.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.BusinessStatusEntity

class IdentityApproveViewModel : BaseViewModel() {

    //上次提交状态
    val businessStatusLiveData = SingleLiveData<BusinessStatusEntity>()

    fun getBusinessStatus() {
        RetrofitManager.mineAPi.getBusinessStatus()
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    businessStatusLiveData.postValue(it)
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })
    }
}
