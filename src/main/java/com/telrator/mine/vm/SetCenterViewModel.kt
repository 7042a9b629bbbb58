/*
 * Handles logout and the version check for the settings screen. Each call posts its outcome to its
 * own SingleLiveData for the view to observe.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.upgrade.UpgradeEntity

class SetCenterViewModel : BaseViewModel() {

    val loginOutLiveData = SingleLiveData<EmptyEntity>()

    fun loginOut() {
        RetrofitManager.mineAPi.loginOut().compose(RxUtils.applySchedulers())
            .subscribe({
                loginOutLiveData.postValue(EmptyEntity())
            }, {
                // Failure posts the same empty entity as success, so the observer logs out either
                // way.
                loginOutLiveData.postValue(EmptyEntity())
            })
    }

    val versionLiveData = SingleLiveData<UpgradeEntity>()

    fun version() {
        RetrofitManager.imageLoadApi.version().compose(RxUtils.applySchedulers())
            .subscribe({
                // Only a code of exactly "200" posts data; other codes and errors are ignored
                // silently.
                if (it.code == "200") versionLiveData.postValue(it.data)
            }, {})
    }
}
