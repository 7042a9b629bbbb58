/*
 * Requests one page of the user's rewards for a type and publishes it on rewardListLiveData, with
 * failures sent as a message on errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.MineRewardEntity

class MineRewordListViewModel : BaseViewModel() {

    val rewardListLiveData = SingleLiveData<PageEntity<MineRewardEntity>>()

    fun getMineRewardList(type: Int, pageNo: Int, pageSize: Int){
        RetrofitManager.getMineAPi()
            .getMineRewardList(type, pageNo, pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // No paging state is kept here, so each post carries only the requested page;
                // callers must merge pages.
                super.isSuccessful(it) { entity ->
                    rewardListLiveData.postValue(entity)
                }
            }, {
                errorLiveData.postValue(super.getErrorMsg(it))
            })
    }
}
