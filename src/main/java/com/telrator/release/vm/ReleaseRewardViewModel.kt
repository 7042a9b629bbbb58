/*
 * Publishes a remark form and loads the remark subject list through the release API. Each call
 * posts its accepted result to its own SingleLiveData and any error message to errorLiveData. The
 * two calls are independent, and the suppressions cover the java.util.Map cast and the unchecked
 * list cast.
 */
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")

package com.telrator.release.vm

import com.telrator.base.ImageLoadViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.RemarkEntity
import com.telrator.retrofit.entity.RemarkSubjectEntity

class ReleaseRewardViewModel : ImageLoadViewModel() {

    val remarkLiveData = SingleLiveData<RemarkEntity>()

    val remarkSubjectLiveData = SingleLiveData<List<RemarkSubjectEntity>>()

    /**
     * The caller builds the whole form map, and it is sent unchanged apart from the cast.
     */
    fun publishRemark(map: Map<String, String>) {
        RetrofitManager.getReleaseAPi()
                .publishRemark(map as java.util.Map<String, String>)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    isSuccessful(it) {
                        remarkLiveData.postValue(it)
                    }
                }, {
                    errorLiveData.postValue(it.getErrorMsg())
                })
    }

    fun getRemarkSubjectList() {
        RetrofitManager.getReleaseAPi()
                .getRemarkSubjectList()
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    isSuccessful(it) {
                        // This cast is unchecked, so element types are not verified here and a
                        // mismatched element fails only when an observer reads it.
                        remarkSubjectLiveData.postValue(it as List<RemarkSubjectEntity>)
                    }
                }, {
                    errorLiveData.postValue(it.getErrorMsg())
                })
    }
}
