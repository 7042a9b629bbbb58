/*
 * Fetches one page of nearby people using the caller's query map and posts the page to
 * dataLiveData through isSuccessful; a thrown error reaches errorLiveData as getErrorMsg text.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.NearPersonEntity

import java.util.HashMap

class KnowNeighborViewModel : BaseViewModel() {
    val dataLiveData = SingleLiveData<PageEntity<NearPersonEntity>>()

    /**
     * The map is passed to the API unchanged, so paging and location keys are the caller's job.
     */
    fun getData(map: HashMap<String, String>) {
        RetrofitManager.activityAPi.getNearPersonData(map)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) {
                    dataLiveData.postValue(it)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
