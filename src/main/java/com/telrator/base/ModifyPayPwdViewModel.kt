/*
 * Sends an SMS code and checks it for the pay-password change, running each request through
 * RxUtils.applySchedulers. The result goes to a LiveData only when isSuccessful runs the given
 * block: smsLiveData gets the response and verifyLiveData gets the code. Stream errors go to the
 * inherited errorLiveData as text from getErrorMsg.
 */
package com.telrator.base

import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity

/**
 * @description:支付密码修改
 */
class ModifyPayPwdViewModel : BaseViewModel() {

    val smsLiveData = SingleLiveData<EmptyEntity>()
    val verifyLiveData = SingleLiveData<String>()


    fun sendSms(type: String, phone: String) {
        RetrofitManager.getLoginAPi().send(type, phone)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it, {
                    smsLiveData.postValue(it)
                })
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    fun verify(phone: String, code: String) {
        RetrofitManager.getLoginAPi().verify(phone, code)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it, {
                    // Posts the code the user typed, not the response body.
                    verifyLiveData.postValue(code)
                })
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }


}
