/*
 * Pays for a reward through the release API and posts the returned WxPayEntity to payLiveData, or
 * the error message to errorLiveData.
 */
package com.telrator.release.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.WxPayEntity

class ReleaseRewardWithPayViewModel : BaseViewModel() {
    val payLiveData = SingleLiveData<WxPayEntity>()

    fun payReward(rewardId: String, payType: String, dealPwd: String) {
        // The third argument is always "4", and the caller supplies the reward id, pay type and
        // dealPwd.
        RetrofitManager.getReleaseAPi().payReward(rewardId, payType, "4", dealPwd)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    isSuccessful(it) {
                        payLiveData.postValue(it)
                    }
                }, {
                    errorLiveData.postValue(it.getErrorMsg())
                })
    }
}
