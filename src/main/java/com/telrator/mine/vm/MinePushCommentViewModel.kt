/*
 * Loads the evaluation for an activity and submits a new comment on it, each as a separate request
 * on the mine API. Each success goes to its own LiveData, so observers can tell a loaded
 * evaluation from a finished submission.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.EventEvaluationEntity

class MinePushCommentViewModel : BaseViewModel() {

    val pushLiveData = SingleLiveData<EmptyEntity>()
    val commentLiveData = SingleLiveData<EventEvaluationEntity>()

    fun getCommentDetails(activityId: String){
        RetrofitManager.getMineAPi()
            .getCommentDetails(activityId)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                super.isSuccessful(it) { entity ->
                    commentLiveData.postValue(entity)
                }
            }, {
                errorLiveData.postValue(super.getErrorMsg(it))
            })
    }

    fun push(activityId: String, content: String, tagId: String) {
        RetrofitManager.getMineAPi()
            .pushComment(activityId, content, tagId)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // Observers of pushLiveData learn only that the push succeeded; the comment text
                // is not echoed back here.
                super.isSuccessful(it) { entity ->
                    pushLiveData.postValue(entity)
                }
            }, {
                // Failures from push and getCommentDetails share errorLiveData, so this message
                // alone does not show which request failed.
                errorLiveData.postValue(super.getErrorMsg(it))
            })
    }


}
