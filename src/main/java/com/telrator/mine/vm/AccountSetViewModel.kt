/*
 * Fetches the account's info status from the mine API and posts it to statusLiveData when the
 * response passes isSuccessful, or posts a message from getErrorMsg to the inherited errorLiveData
 * when the request fails.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.UserInfoStatusEntity

class AccountSetViewModel : BaseViewModel() {
    val statusLiveData = SingleLiveData<UserInfoStatusEntity>()

    fun getInfoStatus() {
        RetrofitManager.mineAPi.getInfoStatus()
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    statusLiveData.postValue(it)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
