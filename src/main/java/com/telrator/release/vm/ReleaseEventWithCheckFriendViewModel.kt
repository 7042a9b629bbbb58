/*
 * Requests one page of FriendEntity records through the mine API and posts it to friendLiveData,
 * while any error message goes to the inherited errorLiveData.
 */
package com.telrator.release.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.FriendEntity

class ReleaseEventWithCheckFriendViewModel : BaseViewModel() {

    val friendLiveData = SingleLiveData<PageEntity<FriendEntity>>()

    fun getFriend(pageNo: Int, pageSize: Int) {
        // Only pageNo and pageSize come from the caller; the other two arguments are fixed.
        RetrofitManager.getMineAPi().getFriend(1, "", pageNo, pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // The post sits inside the isSuccessful block, so what reaches friendLiveData
                // depends on that inherited check.
                isSuccessful(it) {
                    friendLiveData.postValue(it)
                }
            }, {
                errorLiveData.postValue(it.getErrorMsg())
            })
    }
}
