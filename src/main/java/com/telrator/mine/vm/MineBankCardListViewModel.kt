/*
 * Fetches the user's bound bank cards and unbinds one of them. Both requests compose with
 * RxUtils.applySchedulers and pass their response through isSuccessful. Results go to
 * cardListLiveData or removeLiveData, and failures post getErrorMsg(e) to errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseEntity
import com.telrator.base.BaseViewModel
import com.telrator.base.DataListEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.BankCardEntity
import com.telrator.retrofit.entity.EmptyEntity
import rx.functions.Action1

class MineBankCardListViewModel : BaseViewModel() {
    val cardListLiveData = SingleLiveData<DataListEntity<BankCardEntity>>()
    val removeLiveData = SingleLiveData<Int>()

    /**
     * Takes no paging arguments; the whole card list arrives in one DataListEntity and is posted
     * as received.
     */
    fun getCardList() {
        RetrofitManager.mineAPi.getMineCardList().compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<BaseEntity<DataListEntity<BankCardEntity>>> {
                override fun call(entity: BaseEntity<DataListEntity<BankCardEntity>>) {
                    isSuccessful(entity) {
                        cardListLiveData.postValue(it)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    errorLiveData.postValue(getErrorMsg(e))
                }
            })
    }

    // 取消绑定
    fun relieve(index: Int, cardId: String, dealPwd: String) {
        // Sends cardId with the trade password dealPwd; index is not sent but is posted to
        // removeLiveData on success so the observer can drop that row, e.g. relieve(2, id, pwd)
        // posts 2.
        RetrofitManager.mineAPi.relieve(cardId, dealPwd).compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<BaseEntity<EmptyEntity>> {
                override fun call(entity: BaseEntity<EmptyEntity>) {
                    isSuccessful(entity) {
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
