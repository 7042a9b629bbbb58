/*
 * Calls the activity API's three join endpoints and publishes each outcome as one-shot LiveData.
 * Each request runs through RxUtils.applySchedulers. Its result reaches the LiveData only when
 * isSuccessful calls the success callback. A request failure goes to the inherited errorLiveData
 * as a message. The subscriptions are not kept, so a request is not cancelled when this ViewModel
 * is cleared.
 */
package com.telrator.activity.view

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.JoinEntity

class JoinViewModel : BaseViewModel(){

    //加入活动的结果
    var joinLiveData: SingleLiveData<JoinEntity.Entity> = SingleLiveData()
    //获取活动内加入者列表
    var joinListLiveData: SingleLiveData<JoinEntity> = SingleLiveData()
    //同意加入某一个嘉宾
    var joinActionAgreeLiveData : SingleLiveData<Int> = SingleLiveData()
    //拒绝加入某一个嘉宾
    var joinActionRejectLiveData : SingleLiveData<Int> = SingleLiveData()
    /**
     * 获取活动加入者列表
     */
    fun getJoinList(activityId: String, pageNo:Int, pageSize:Int){
        // pageNo and pageSize are passed through unchanged, and each successful page is posted
        // whole to joinListLiveData.
        RetrofitManager
            .activityAPi.joinList(activityId,pageNo,pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe({entity ->
                isSuccessful(entity, successful = {
                    joinListLiveData.postValue(it)
                })
            },{error ->
                errorLiveData.postValue(getErrorMsg(error))
            })
    }

    /**
     * 加入活动
     */
    fun joinActivity(activityId: String){
        RetrofitManager
            .activityAPi.joinActivity(activityId)
            .compose(RxUtils.applySchedulers())
            .subscribe({entity ->
                isSuccessful(entity, successful = {
                    joinLiveData.postValue(it)
                })
            },{error ->
                errorLiveData.postValue(getErrorMsg(error))
            })
    }

    /**
     * 同意或者拒绝加入活动
     */
    fun joinAction(position:Int,activityId: String, joinMemId: String, isAgree: Boolean){
        // isAgree is sent as "1" for agree and "2" for reject. position is never sent and only
        // comes back to the caller; for example joinAction(3, id, mem, false) posts 3 to
        // joinActionRejectLiveData on success.
        RetrofitManager
            .activityAPi.joinAction(activityId, joinMemId,if (isAgree) "1" else "2")
            .compose(RxUtils.applySchedulers())
            .subscribe({entity ->
                isSuccessful(entity, successful = {
                    if (isAgree) joinActionAgreeLiveData.postValue(position)
                    else joinActionRejectLiveData.postValue(position)

                })
            },{error ->
                errorLiveData.postValue(getErrorMsg(error))
            })

    }


}
