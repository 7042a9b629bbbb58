/*
 * Holds one-shot LiveData channels for the main screen. version() fetches upgrade info and
 * publishes it to versionLiveData.
 */
package com.telrator.base

import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.upgrade.UpgradeEntity

class MainViewModel:BaseViewModel() {

    val actionLiveData=SingleLiveData<Int>()
    val versionLiveData=SingleLiveData<UpgradeEntity>()
    val hasReadLiveData=SingleLiveData<Int>()

    fun version(){
        RetrofitManager.imageLoadApi.version()
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // Responses with any other code are dropped. The error callback is empty, so
                // failures post nothing either.
                if (it.code == "200"){
                    versionLiveData.postValue(it.data)
                }
            },{
            })
    }

    /**
     * These are Int action codes, the same type that actionLiveData carries.
     */
    companion object {
        const val SHOW_ACTIVITY=1
        const val SHOW_NEIGHBOR=2
        const val SHOW_REWARD=3
        const val SHOW_NEED=4
        const val SHOW_HELP=5
        const val SHOW_CIRCLE=6
        const val SHOW_RED=7
        const val HIDE_RED=8
    }
}
