/*
 * Looks up user profiles by IM id, either for a whole set of ids or for the recipient of one
 * EMMessage. Both requests post results to SingleLiveData and route failures to errorLiveData.
 */
package com.telrator.message.vm

import com.hyphenate.chat.EMMessage
import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.im.EMUtils
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.SampleUserEntity

class ImViewModel : BaseViewModel() {


    val sampleUserInfoLiveData = SingleLiveData<SampleUserEntity>()
    val oneSampleUserInfoLiveData = SingleLiveData<SampleUserEntity.Entity>()

    fun getSampleUserInfoByImId(id:Set<String>){
        RetrofitManager.messageAPi
            .getSampleUserInfoByImId(id)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    sampleUserInfoLiveData.postValue(it)
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }


    fun getOneSampleUserInfoByImId(emMessage: EMMessage){
        RetrofitManager.messageAPi
            .getSampleUserInfoByImId(setOf(emMessage.to))
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    // A null body or an empty list posts a fixed error string and returns without
                    // publishing a profile.
                    if (it  == null){
                        errorLiveData.postValue("数据异常")
                        return@isSuccessful
                    }
                    if (it.list.isNullOrEmpty()){
                        errorLiveData.postValue("数据异常")
                        return@isSuccessful
                    }
                    val entity = it.list[0]
                    // The profile is given the message's content text and send time before it is
                    // posted.
                    entity.content = EMUtils.getContent(emMessage)
                    entity.time = emMessage.msgTime
                    oneSampleUserInfoLiveData.postValue(entity)
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
