/*
 * Fetches a page of system notifications and marks one notification read through the message API,
 * and publishes the results on single-shot live data for the screen to observe. Each request runs
 * through RxUtils.applySchedulers, posts its result inside the block given to isSuccessful, and
 * sends any error's message to errorLiveData.
 */
package com.telrator.message.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.SystemNotificationEntity

class SystemNotificationViewModel : BaseViewModel() {

  val systemNotificationLiveData = SingleLiveData<PageEntity<SystemNotificationEntity>>()

  val statusLiveData = SingleLiveData<Int>()
  fun getSystemNotificationList(current: Int, pageSize: Int) {
    RetrofitManager.getMessageAPi()
      .getSystemNotificationList(current, pageSize)
      .compose(RxUtils.applySchedulers())
      .subscribe({
        isSuccessful(it) {
          systemNotificationLiveData.postValue(it)
        }
      }, { errorLiveData.postValue(getErrorMsg(it)) })
  }

  fun status(index: Int, messageId: String) {
    RetrofitManager.getMessageAPi().systemRead(messageId).compose(RxUtils.applySchedulers())
      .subscribe({
        isSuccessful(it) {
          // Posts the caller's list index rather than the message id, so the screen can update
          // that row.
          statusLiveData.postValue(index)
        }
      }, { errorLiveData.postValue(getErrorMsg(it)) })
  }
}
