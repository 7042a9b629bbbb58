/*
 * Fetches a reward's clue list and adopts a clue through the activity API, running each request
 * through RxUtils.applySchedulers(). Each success goes to isSuccessful, whose block posts to that
 * request's own LiveData. Any failure posts getErrorMsg text to the errorLiveData inherited from
 * BaseViewModel, so observers need both that and the per-request LiveData.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.RewardCluesListEntity

class RewardCluesViewModel : BaseViewModel() {

    val rewardCluesListLiveData = SingleLiveData<PageEntity<RewardCluesListEntity>>()
    val adoptListLiveData = SingleLiveData<EmptyEntity>()


    /**
     * pageNo, pageSize and the location go to the API unchanged, and each page is posted on its
     * own, so merging pages is left to whoever observes rewardCluesListLiveData.
     */
    fun getRewardClueList(rewardId: String, latitude: Double, longitude: Double, pageNo: Int, pageSize: Int) {
        RetrofitManager.activityAPi.getRewardClueList(rewardId, latitude, longitude, pageNo, pageSize)
                .compose(RxUtils.applySchedulers())
                .subscribe({ entity ->
                    isSuccessful(entity) {
                        rewardCluesListLiveData.postValue(it)
                    }
                }, { e ->
                    errorLiveData.postValue(getErrorMsg(e))
                })
    }

    fun adoptClue(clueId: String) {
        RetrofitManager.activityAPi.adoptClue(clueId)
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    adoptListLiveData.postValue(it)
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })

    }
}
