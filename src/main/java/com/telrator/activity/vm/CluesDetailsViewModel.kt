/*
 * Loads the details of one reward clue for a given location and posts them to
 * rewardCluesDetailsLiveData, while request failures are routed to errorLiveData.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.RewardCluesListEntity

class CluesDetailsViewModel : BaseViewModel() {

    /**
     * The type is nullable, so a successful response whose data is null can still be posted.
     */
    val rewardCluesDetailsLiveData = SingleLiveData<RewardCluesListEntity?>()

    /**
     * 线索详情
     *
     * @param clueId 线索id
     * @param latitude 纬度
     * @param longitude 经度
     */
    fun getCluesDetails(clueId: String, latitude: Double, longitude: Double) {
        // Latitude and longitude are passed to the request unchanged, together with the clue id.
        RetrofitManager.activityAPi.getRewardClueDetail(clueId, latitude, longitude)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful(){
                    rewardCluesDetailsLiveData.postValue(this)
                }
            }){
                errorLiveData.postValue(it.getErrorMsg())
            }
    }
}
