/*
 * Loads the user's paged collection list and toggles the collection state of a single item.
 * Results go to collectionListLiveData and removeLiveData, and network failures post
 * getErrorMsg(e) to errorLiveData. The toggle goes through activityAPi rather than mineAPi. On
 * success it first tells a manager chosen by item type, then tells the screen to remove the row.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseEntity
import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.manager.EventManager
import com.telrator.manager.RewardManager
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.CollectionEntity
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.utils.TypeEnum
import rx.functions.Action1

class MineCollectionListViewModel : BaseViewModel() {
    val collectionListLiveData = SingleLiveData<PageEntity<CollectionEntity>>()
    val removeLiveData = SingleLiveData<Int>()

    /**
     * Posts the page payload from isSuccessful's block as is; appending pages is left to the
     * observer.
     */
    fun getMineCollectionList(pageNo: Int, pageSize: Int, type: String) {
        RetrofitManager.mineAPi.getMineCollectionList(pageNo, pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<BaseEntity<PageEntity<CollectionEntity>>> {
                override fun call(entity: BaseEntity<PageEntity<CollectionEntity>>) {
                    isSuccessful(entity) {
                        collectionListLiveData.postValue(it)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    errorLiveData.postValue(getErrorMsg(e))
                }
            })
    }

    fun collection(index: Int, activityId: String,type:String) {
        // Both activityId and type are sent to the server, and type is kept for choosing which
        // manager to notify once the response arrives.
        RetrofitManager.activityAPi.collection(activityId,type)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<BaseEntity<EmptyEntity>> {
                override fun call(entity: BaseEntity<EmptyEntity>) {
                    isSuccessful(entity) {
                        // Type picks the manager: a value matching TypeEnum.EVENT goes to
                        // EventManager, one matching TypeEnum.REWARD goes to RewardManager, and
                        // any other value notifies neither.
                        if (TypeEnum.EVENT.value== type) {
                            EventManager.getInstance().postCollect(activityId)
                        }else if (TypeEnum.REWARD.value== type) {

                            RewardManager.getInstance().postCollect(activityId)
                        }
                        // Posted for every type once the call succeeds, after any manager
                        // notification, so the row at index is removed even when no manager
                        // matched.
                        removeLiveData.postValue(index)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    errorLiveData.postValue(getErrorMsg(e))
                }
            })
    }
}
