/*
 * Loads one event's details, either plain or with the caller's longitude and latitude, and sends a
 * focus request for an id. Each method starts a request through RetrofitManager.getActivityAPi(),
 * applies RxUtils.applySchedulers(), and subscribes with two callbacks. The success callback posts
 * only inside the response's isSuccessful block, and any error posts its getErrorMsg() text to the
 * inherited errorLiveData. Both detail loaders feed the same activityDetailsLiveData, so an
 * observer cannot tell which call produced a value.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EventDetailsEntity

/**
 * 邦街活动详细页 --- >viewModel
 * */
class EventDetailsViewModel : BaseViewModel() {
    val activityDetailsLiveData = SingleLiveData<EventDetailsEntity>()
    /**
     * Carries an empty string after a successful focus call, so observers react to the emission
     * rather than to its content.
     */
    val focusLiveData = SingleLiveData<String>()
    fun getActivityDetails(activityId: String, pageNo: Int, pageSize: Int) {
        RetrofitManager.getActivityAPi()
                .getActivityDetails(activityId, pageNo, pageSize)
                .compose(RxUtils.applySchedulers())
                .subscribe(
                    { apiEntity ->
                        apiEntity.isSuccessful {
                            activityDetailsLiveData.postValue(it)
                        }
                    }
                    , {
                        errorLiveData.postValue(it.getErrorMsg())
                    })
    }

    /**
     * Passes longitude before latitude to the API, in the same order as this parameter list.
     */
    fun getActivityDetailsForLocation(activityId: String, longitude: Double, latitude: Double, pageNo: Int, pageSize: Int) {
        RetrofitManager.getActivityAPi()
                .getActivityDetailsForLocation(activityId, longitude, latitude, pageNo, pageSize)
                .compose(RxUtils.applySchedulers())
                .subscribe(
                        {
                            apiEntity ->
                            apiEntity.isSuccessful {
                                activityDetailsLiveData.postValue(it)
                            }
                        }, {
                    errorLiveData.postValue(it.getErrorMsg())
                })

    }

    fun focus(id: String) {
        RetrofitManager.getActivityAPi().focus(id)
                .compose(RxUtils.applySchedulers())
                .subscribe(
                        {
                            ApiEntity ->
                            ApiEntity.isSuccessful {
                                focusLiveData.postValue("")
                            }
                        }, {
                    errorLiveData.postValue(it.getErrorMsg())
                }
                )
    }

}
