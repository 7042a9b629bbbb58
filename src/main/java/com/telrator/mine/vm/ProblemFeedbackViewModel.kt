/*
 * Sends a problem report to the mine API. The result from isSuccessful goes to
 * confirmProblemLiveData, and a failed request goes to errorLiveData as a message.
 */
package com.telrator.mine.vm

import com.telrator.base.ImageLoadViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity

class ProblemFeedbackViewModel : ImageLoadViewModel() {

    val confirmProblemLiveData = SingleLiveData<EmptyEntity>()

    fun confirmProblem(map: Map<String, String>) {
        RetrofitManager.mineAPi.confirmProblem(map).compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { entity ->
                    confirmProblemLiveData.postValue(entity)
                }
            }, {
                // postValue is used because the error callback may not run on the main thread.
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
