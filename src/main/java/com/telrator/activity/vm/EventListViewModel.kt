/*
 * Drives an event list: it loads nearby events as a page and sends like and collection requests
 * for a single event. Each call goes through RetrofitManager.getActivityAPi() with
 * RxUtils.applySchedulers(). It posts to its own live data only inside the response's isSuccessful
 * block, and it sends any error's getErrorMsg() text to the inherited errorLiveData. like and
 * collection post back the list index the caller passed, not a server result, so the screen can
 * update that row; the index is not checked against any list here.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EventListEntity
import com.telrator.utils.TypeEnum

import java.util.HashMap

/***
 *
 * 邦街活动 -vm  list
 * */
class EventListViewModel : BaseViewModel() {
    var nearActivityLiveData = SingleLiveData<PageEntity<EventListEntity>>()
    var likeLiveData = SingleLiveData<Int>()
    var collectionLiveData = SingleLiveData<Int>()

    fun like(index: Int,activityId: String) {
        // Sends TypeEnum.EVENT.value as the target type, so this call always refers to an event;
        // collection does the same.
        RetrofitManager.getActivityAPi().love(
            activityId
            , TypeEnum.EVENT.value
        ).compose(RxUtils.applySchedulers())
            .subscribe(
                { ApiEntity ->
                    ApiEntity.isSuccessful {
                       likeLiveData.postValue(index)
                    }
                }, {
                    errorLiveData.postValue(it.getErrorMsg())
                }
            )
    }
    fun collection(index: Int,activityId: String) {
        RetrofitManager.getActivityAPi().collection(
            activityId,TypeEnum.EVENT.value
        ).compose(RxUtils.applySchedulers())
            .subscribe(
                { ApiEntity ->
                    ApiEntity.isSuccessful {
                        collectionLiveData.postValue(index)
                    }
                }, {
                    errorLiveData.postValue(it.getErrorMsg())
                }
            )
    }


    fun getCommentsList(pageNo:Int,pageSize:Int,activityId:String){
        RetrofitManager.getActivityAPi().getCommentsList(pageNo,pageSize,activityId)
            .compose(RxUtils.applySchedulers())
            .subscribe(
                {

                }
                ,{

                    errorLiveData.postValue(it.getErrorMsg())


                }
            )

    }

    /**
     * Passes the caller's map straight to getNearActivityData; this method adds no keys, so paging
     * and filter values must already be in it.
     */
    fun getNearActivity(map:HashMap<String,String>){
        RetrofitManager.getActivityAPi().getNearActivityData(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(
                        { apiEntity ->
                            apiEntity.isSuccessful {
                                nearActivityLiveData.postValue(it)
                            }
                        }, {
                    errorLiveData.postValue(it.getErrorMsg())
                }
                )

    }

}
