/*
 * Sends a card number to one of two separate mine API requests: one binds the card, the other
 * checks its card type. Each request posts its result to its own LiveData, and both post failures
 * to the shared errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.BankCardEntity
import com.telrator.retrofit.entity.CardTypeEntity

class AddBankCardViewModel : BaseViewModel() {
    val bindLiveData = SingleLiveData<BankCardEntity>()
    val checkCardLiveData = SingleLiveData<CardTypeEntity>()

    fun bind(cardNo: String) {
        RetrofitManager.mineAPi.binding(cardNo)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful { bindLiveData.postValue(it) }
            }, { errorLiveData.postValue(getErrorMsg(it)) })
    }

    /**
     * Neither method depends on the other, so checkCard can run before, after or without bind.
     */
    fun checkCard(cardNo: String) {
        RetrofitManager.mineAPi.checkCard(cardNo)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful { checkCardLiveData.postValue(it) }
            }, { errorLiveData.postValue(getErrorMsg(it)) })
    }
}
