/*
 * Fetches banners through RetrofitManager.homeAPi with RxUtils schedulers applied. It posts the
 * list to bannerLiveData when isSuccessful accepts the response, and a stream error's message to
 * errorLiveData.
 */
package com.telrator.home.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.BannerEntity

class HomeViewModel : BaseViewModel() {

    val bannerLiveData = SingleLiveData<ArrayList<BannerEntity.Entity>>()

    fun getBanner() {
        RetrofitManager.homeAPi.getBanner().compose(RxUtils.applySchedulers()).subscribe({ entity ->
            isSuccessful(entity) {
                // A missing list posts null, which the fragment's observer ignores apart from
                // stopping the spinner.
                bannerLiveData.postValue(it?.list)
            }
        }) {
            errorLiveData.postValue(getErrorMsg(it))
        }
    }
}
