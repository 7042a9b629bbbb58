/*
 * A view model that sends reward requests through the activity API, runs each with the shared
 * scheduler transformer, and reports outcomes on single-event live data. A successful like or
 * collection posts the caller's list index back, so the screen can update that row. A successful
 * reward list posts the whole page entity. Every failure from any request is turned into a message
 * by getErrorMsg and posted on the inherited errorLiveData.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.RewardListEntity
import com.telrator.utils.TypeEnum

class RewardListViewModel : BaseViewModel() {
    var rewardLiveData = SingleLiveData<PageEntity<RewardListEntity>>()
    var likeLiveData = SingleLiveData<Int>()
    var collectionLiveData = SingleLiveData<Int>()

    //点赞
    fun like(index:Int,activityId: String) {
        // The reward type value tells the shared love endpoint which kind of item activityId
        // refers to.
        RetrofitManager.getActivityAPi().love(activityId, TypeEnum.REWARD.value)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    // Posts the index rather than the response; for example, like(3, id) posts 3
                    // on success.
                    likeLiveData.postValue(index)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    //收藏
    fun collection(index:Int,activityId: String) {
        RetrofitManager.getActivityAPi().collection(activityId,TypeEnum.REWARD.value)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    // As with like, the row index is posted only when isSuccessful accepts the
                    // response.
                    collectionLiveData.postValue(index)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    // The result is not used; only errors are reported.
    fun getCommentsList(pageNo: Int, pageSize: Int, activityId: String) {
        RetrofitManager.getActivityAPi().getCommentsList(pageNo, pageSize, activityId)
            .compose(RxUtils.applySchedulers())
            .subscribe({
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * The map is passed unchanged as the request's query parameters.
     */
    fun getRewardList(map:HashMap<String,String>) {
        RetrofitManager.getActivityAPi().getRewardData(map)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    rewardLiveData.postValue(it)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
