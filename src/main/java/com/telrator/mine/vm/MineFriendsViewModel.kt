/*
 * Fetches one page of friends matching type and nickname, then publishes it on friendLiveData or
 * posts an error message on the inherited errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.FriendEntity

class MineFriendsViewModel : BaseViewModel() {

    val friendLiveData = SingleLiveData<PageEntity<FriendEntity>>()

    fun getFriend(type: Int, nickName: String, pageNo: Int, pageSize: Int) {
        RetrofitManager.getMineAPi()
            .getFriend(type, nickName, pageNo, pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // The entity is posted only if isSuccessful runs this lambda, so a response it
                // rejects updates neither LiveData here.
                super.isSuccessful(it) { entity ->
                                       friendLiveData.postValue(entity)
                }
            }, {
                errorLiveData.postValue(super.getErrorMsg(it))
            })
    }
}
