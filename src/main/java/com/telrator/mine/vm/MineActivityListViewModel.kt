/*
 * Loads a paged list of the user's activities and sends open and undo requests for single
 * activities to the mine API. Each call composes with RxUtils.applySchedulers and gates its result
 * through isSuccessful. Each outcome goes to its own LiveData, and failures post getErrorMsg(e) to
 * the inherited errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseEntity
import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.ActivityEntity
import com.telrator.retrofit.entity.EmptyEntity
import rx.functions.Action1

class MineActivityListViewModel : BaseViewModel() {
    val activityListLiveData = SingleLiveData<PageEntity<ActivityEntity>>()
    val openLiveData = SingleLiveData<Int>()
    val undoLiveData = SingleLiveData<Int>()

    /** Function forms of the three LiveData above; their JVM names differ so both can stand. */
    @JvmName("obtainActivityListLiveData")
    fun getActivityListLiveData() = activityListLiveData
    @JvmName("obtainOpenLiveData")
    fun getOpenLiveData() = openLiveData
    @JvmName("obtainUndoLiveData")
    fun getUndoLiveData() = undoLiveData

    /**
     * Forwards type, pageNo and pageSize to the API unchanged and posts the whole page payload
     * from isSuccessful's block, so joining successive pages is left to whoever observes
     * activityListLiveData.
     */
    fun getMineActivityList(type: Int, pageNo: Int, pageSize: Int) {
        RetrofitManager.mineAPi.getMineActivityList(type, pageNo, pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<BaseEntity<PageEntity<ActivityEntity>>> {
                override fun call(entity: BaseEntity<PageEntity<ActivityEntity>>) {
                    isSuccessful(entity) {
                        activityListLiveData.postValue(it)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    errorLiveData.postValue(getErrorMsg(e))
                }
            })
    }

    /**
     * The index is never sent to the server; it is echoed back so the observer knows which row
     * changed, e.g. setActivityOpen(3, id) posts 3 to openLiveData once the call succeeds.
     */
    fun setActivityOpen(index: Int, activityId: String){
        RetrofitManager.mineAPi.openType(activityId).compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<BaseEntity<EmptyEntity>> {
                override fun call(entity: BaseEntity<EmptyEntity>) {
                    isSuccessful(entity) {
                        openLiveData.postValue(index)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    errorLiveData.postValue(getErrorMsg(e))
                }
            })
    }

    /**
     * Same shape as setActivityOpen but calls undoActivity and reports on undoLiveData, so again
     * the row index only round-trips through the client and a failure posts to errorLiveData
     * instead.
     */
    fun undoActivity(index: Int, activityId: String){
        RetrofitManager.mineAPi.undoActivity(activityId).compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<BaseEntity<EmptyEntity>> {
                override fun call(entity: BaseEntity<EmptyEntity>) {
                    isSuccessful(entity) {
                        undoLiveData.postValue(index)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    errorLiveData.postValue(getErrorMsg(e))
                }
            })
    }
}
