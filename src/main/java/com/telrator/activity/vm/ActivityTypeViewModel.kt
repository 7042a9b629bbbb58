/*
 * Fetches all activity types and exposes them through typeLiveData, while any request failure
 * posts its message to errorLiveData, which comes from BaseViewModel.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.ActivityTypeEntity

class ActivityTypeViewModel : BaseViewModel() {

    val typeLiveData = SingleLiveData<List<ActivityTypeEntity>>()

    /**
     * 获取全部活动类型列表
     */
    fun getAllActivityType() {
        RetrofitManager.activityAPi.getAllActivityType()
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    // The response data is cast to the list type before posting, because
                    // typeLiveData only carries List<ActivityTypeEntity>.
                    typeLiveData.postValue(this as List<ActivityTypeEntity>)
                }
            }) {
                errorLiveData.postValue(it.getErrorMsg())
            }
    }

}
