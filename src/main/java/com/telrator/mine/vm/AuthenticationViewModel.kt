/*
 * Runs the identity and business checks over two APIs: the login API sends and verifies an SMS
 * code, and the mine API returns a certify id, reports the certify result and accepts the business
 * form. Each call posts to its own LiveData once the response passes isSuccessful, and every
 * failure goes to the shared errorLiveData. The class enforces no order between these calls.
 */
package com.telrator.mine.vm

import com.telrator.base.ImageLoadViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.AlipayUserCertifyOpenCertifyResponse
import com.telrator.retrofit.entity.EmptyEntity

class AuthenticationViewModel : ImageLoadViewModel() {
    val smsLiveData = SingleLiveData<EmptyEntity>()
    val verifyLiveData = SingleLiveData<EmptyEntity>()
    val alipayLiveData = SingleLiveData<AlipayUserCertifyOpenCertifyResponse>()
    val alipayResultLiveData = SingleLiveData<String>()
    val authenticationBusinessLiveData = SingleLiveData<EmptyEntity>()

    fun authenticationBusiness(map: Map<String, String>) {
        RetrofitManager.mineAPi.authenticationBusiness(map)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful { authenticationBusinessLiveData.postValue(it) }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })

    }

    fun sendSms(phone: String) {
        // The fixed BUSINESS_APPLY value is sent along with the phone, and verify later takes that
        // phone with the code the user received.
        RetrofitManager.loginAPi.send("BUSINESS_APPLY", phone)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    smsLiveData.postValue(it)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    fun verify(phone: String, code: String) {
        RetrofitManager.loginAPi.verify(phone, code)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    verifyLiveData.postValue(it)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    fun getCertifyId(code: String, certName: String, certNo: String) {
        RetrofitManager.mineAPi.getCertifyId(code, certName, certNo)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // The response is nullable here, so bizCode is set only when a response exists. It
                // carries the code passed in, so observers of alipayLiveData get it with the
                // certify data, and a null response is still posted.
                it.isSuccessful { response ->
                    response?.bizCode = code
                    alipayLiveData.postValue(response)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    fun checkResult(id: String) {
        RetrofitManager.mineAPi.checkResult(id)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    alipayResultLiveData.postValue(it)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
