/*
 * Fetches the user's account details and posts them to accountInfoLiveData, sending any thrown
 * error to errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.AccountEntity
import rx.functions.Action1

class MineWalletViewModel : BaseViewModel() {

    val accountInfoLiveData = SingleLiveData<AccountEntity>()

    /**
     * Takes no arguments, and each call starts a new request, so repeated calls can post more than
     * once.
     */
    fun getAccountInfo() {
        RetrofitManager.mineAPi
            .getAccountInfo()
            .compose(RxUtils.applySchedulers())
            .subscribe(
                Action1 {
                    it.isSuccessful {
                        accountInfoLiveData.postValue(it)
                    }
                },
                Action1 { throwable ->
                    errorLiveData.postValue(throwable.errorMsg)
                }
            )
    }

}
