/*
 * Submits a clue with its text, image URL, reward id and location id, then posts the server's
 * empty reply to provideClueLiveData through isSuccessful. A thrown error goes to errorLiveData as
 * getErrorMsg text. The image URL is passed in ready-made.
 */
package com.telrator.activity.vm

import com.telrator.base.ImageLoadViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity

class ProvideCluesViewModel : ImageLoadViewModel() {
    val provideClueLiveData = SingleLiveData<EmptyEntity>()

    /**
     * 提供线索
     */
    fun provideClue(content:String,imageUrl:String,rewardId:String,locationId:String){
        RetrofitManager.activityAPi.provideClue(content,imageUrl,rewardId,locationId)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // The posted EmptyEntity carries no data, so observers can treat it only as a
                // completion signal.
                isSuccessful(it){ entity ->
                    provideClueLiveData.postValue(entity)

                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
