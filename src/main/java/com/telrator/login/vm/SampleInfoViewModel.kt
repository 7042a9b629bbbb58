/*
 * Sends a map of user detail fields to the profile-update endpoint and signals success or failure
 * through LiveData.
 */
package com.telrator.login.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils

class SampleInfoViewModel :BaseViewModel() {

    /**
     * 更新用户信息
     */
    val updateLiveData = SingleLiveData<String>()
    
    /**
     * 更新用户信息
     * @param map 用户信息字段
     */
    fun updateUserDetailsInfo(map:HashMap<String,String>){
        RetrofitManager.mineAPi.updateUserDetailsInfo(map)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // An empty string is posted as a plain done signal, and the response data is not
                // forwarded.
                isSuccessful(it){data ->
                updateLiveData.postValue("")
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

}
