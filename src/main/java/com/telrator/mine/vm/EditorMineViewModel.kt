/*
 * Loads and updates the current user's details through the mine API. A fetched entity is posted to
 * userDetailsInfoLiveDate, and a finished update is posted to updateLiveData. A thrown error
 * becomes a message from getErrorMsg, which is posted to the inherited errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.ImageLoadViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.UserDetailsEntity

class EditorMineViewModel : ImageLoadViewModel() {

    //用户信息
    val userDetailsInfoLiveDate = SingleLiveData<UserDetailsEntity>()

    //更新用户信息
    val updateLiveData = SingleLiveData<String>()

    fun getUserDetailsInfo() {
        RetrofitManager.mineAPi.getUserDetailsInfo()
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    userDetailsInfoLiveDate.postValue(it)
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })
    }

    fun updateUserDetailsInfo(map: HashMap<String, String>) {
        RetrofitManager.mineAPi.updateUserDetailsInfo(map)
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    // The update has no payload here, so posting an empty string only tells
                    // observers that the update finished.
                    updateLiveData.postValue("")
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })
    }
}
