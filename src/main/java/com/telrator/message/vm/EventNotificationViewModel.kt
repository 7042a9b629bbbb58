/*
 * Requests paged event notifications and marks one notification as read, publishing results
 * through SingleLiveData. Each request runs through RxUtils.applySchedulers, posts its result only
 * inside isSuccessful, and sends failures to errorLiveData as getErrorMsg text.
 */
package com.telrator.message.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EventNotificationEntity

class EventNotificationViewModel : BaseViewModel() {


    val activityNotificationListLiveData = SingleLiveData<PageEntity<EventNotificationEntity>>()
    val statusLiveData = SingleLiveData<Int>()

    fun getActivityNotificationList(current:Int,pageSize:Int){
        RetrofitManager.messageAPi
            .getActivityNotificationList(current,pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    activityNotificationListLiveData.postValue(it)
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    fun status(index:Int,messageId:String){
        RetrofitManager.messageAPi
            .activityRead(messageId)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    // Posts the caller's list index rather than the message id, so the observer
                    // can update that row directly.
                    statusLiveData.postValue(index)
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
