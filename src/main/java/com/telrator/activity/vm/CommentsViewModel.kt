/*
 * Loads pages of comments for an item and sends new comments and replies through the activity API.
 * Each call posts its own outcome to a separate LiveData, so a comment page, a new comment and a
 * reply result reach observers apart from one another. Every failure goes to the shared
 * errorLiveData.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.CommentsEntity

class CommentsViewModel : BaseViewModel() {

    val commentLiveData = SingleLiveData<PageEntity<CommentsEntity>>()

    val commentResultLiveData = SingleLiveData<CommentsEntity>()

    /**
     * Carries the reply entity, tagged with the list position that the caller passed to reply.
     */
    val repayResultLiveData = SingleLiveData<CommentsEntity>()

    /**
     * 查询所有评论
     */
    fun getAllComment(businessId: String, type: String, pageNo: Int, pageSize: Int) {
        RetrofitManager.activityAPi.getAllComments(businessId, type, pageNo, pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    commentLiveData.postValue(this)
                }
            }) {
                errorLiveData.postValue(it.getErrorMsg())
            }
    }

    /**
     * 评论
     *
     * @param type 类型
     * @param activityId 详情ID
     * @param content 内容
     */
    fun comment(type: String, activityId: String, content: String) {
        // The API takes the id before the type, which is the reverse of this method's parameter
        // order.
        RetrofitManager.activityAPi.comment(activityId, type, content)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    commentResultLiveData.postValue(this)
                }
            }) {
                errorLiveData.postValue(it.getErrorMsg())
            }
    }

    /**
     * 回复评论
     *
     * @param type 类型
     * @param commentId 评论ID
     * @param content 内容
     */
    fun reply(index: Int, type: String, commentId: String, content: String) {
        RetrofitManager.activityAPi.reply(commentId, type, content)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    // Stamps the caller's index onto the returned entity so an observer can find
                    // the item to update. When the data is null, the assignment is skipped.
                    this?.index = index
                    repayResultLiveData.postValue(this)
                }
            }) {
                errorLiveData.postValue(it.getErrorMsg())
            }
    }
}
