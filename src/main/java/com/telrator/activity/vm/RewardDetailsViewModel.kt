/*
 * Loads a reward's details and sends like and collection actions for it, each as an activity API
 * request run through RxUtils.applySchedulers(). Successful results pass through isSuccessful into
 * their own LiveData. All three requests post failures to the one shared errorLiveData as
 * getErrorMsg text, so that LiveData alone does not show which request failed.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.RewardDetailsEntity
import com.telrator.utils.TypeEnum

class RewardDetailsViewModel : BaseViewModel() {

    val rewardDetailsLiveData = SingleLiveData<RewardDetailsEntity>()
    var likeLiveData = SingleLiveData<EmptyEntity>()
    var collectionLiveData = SingleLiveData<EmptyEntity>()


    fun getRewardDetail(activityId: String, pageNo: Int, pageSize: Int) {
        RetrofitManager.activityAPi.getRewardDetails(activityId, pageNo, pageSize)
                .compose(RxUtils.applySchedulers())
                .subscribe({ entity ->
                    isSuccessful(entity) {
                        rewardDetailsLiveData.postValue(it)
                    }
                }, { e ->
                    errorLiveData.postValue(getErrorMsg(e))
                })
    }

    fun like(id: String) {
        // love and collection take a kind of item along with the id, and TypeEnum.REWARD.value
        // marks the target as a reward; collection below passes the same tag.
        RetrofitManager.activityAPi.love(id,TypeEnum.REWARD.value)
                .compose(RxUtils.applySchedulers())
                .subscribe({ entity ->
                    isSuccessful(entity) {
                        likeLiveData.postValue(it)
                    }
                }, { e ->
                    errorLiveData.postValue(getErrorMsg(e))
                })
    }

    fun collection(id: String) {
        RetrofitManager.activityAPi.collection(id,TypeEnum.REWARD.value)
                .compose(RxUtils.applySchedulers())
                .subscribe({ entity ->
                    isSuccessful(entity) {
                        collectionLiveData.postValue(it)
                    }
                }, { e ->
                    errorLiveData.postValue(getErrorMsg(e))
                })
    }

}
