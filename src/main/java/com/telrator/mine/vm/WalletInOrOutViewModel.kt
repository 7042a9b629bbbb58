/*
 * Starts network requests for paying, withdrawing, listing bank cards and fetching withdrawal
 * info, one request per method. Each request passes through RxUtils.applySchedulers. A successful
 * result is posted to one of the four SingleLiveData fields, but only when isSuccessful runs its
 * block. Any thrown error is turned into a message by getErrorMsg and posted on the inherited
 * errorLiveData. No method returns a value, so callers must observe the fields to see any outcome.
 */
package com.telrator.mine.vm

import android.annotation.SuppressLint
import com.telrator.base.BaseViewModel
import com.telrator.base.DataListEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.BankCardEntity
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.WithDrawInfoEntity
import com.telrator.retrofit.entity.WxPayEntity

class WalletInOrOutViewModel : BaseViewModel() {
    val payLiveData = SingleLiveData<WxPayEntity>()
    /**
     * Shared by withDraw and withdrawApply, so an observer cannot tell which of the two requests
     * produced a given value.
     */
    val drawLiveData = SingleLiveData<EmptyEntity>()
    val cardListLiveData = SingleLiveData<DataListEntity<BankCardEntity>>()
    val withdrawInfoLiveData = SingleLiveData<WithDrawInfoEntity>()

    @SuppressLint("CheckResult")
    fun pay(tradeAmount: String){
        // tradeType is fixed at 0 here, while withDraw sends 1. The amount string is passed on as
        // given, with no parsing or checking.
        RetrofitManager.getMineAPi().pay(tradeType = 0, tradeAmount = tradeAmount)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    payLiveData.postValue(it)
                }
            },{
                // On failure the success field is never posted, so only errorLiveData observers
                // hear about it.
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 客户申请提现
     */
    @SuppressLint("CheckResult")
    fun withDraw(tradeAmount: String, withdrawPwd: String){
        // Same call shape as pay but with tradeType 1 and the password, and the result goes to
        // drawLiveData.
        RetrofitManager.getMineAPi().withDraw(tradeType = 1, tradeAmount = tradeAmount, withdrawPwd = withdrawPwd)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    drawLiveData.postValue(it)
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 获取银行卡列表
     */
    @SuppressLint("CheckResult")
    fun getCardList(){
        RetrofitManager.getMineAPi().getMineCardList()
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    cardListLiveData.postValue(it)
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 提交提现
     */
    @SuppressLint("CheckResult")
    fun withdrawApply(amount: String, cardId: String, dealPwd: String){
        // Arguments are passed by position, so their order must match the API method's parameters.
        RetrofitManager.getMineAPi().withdrawApply(amount, cardId, dealPwd)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    drawLiveData.postValue(it)
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * Follows the same pattern: the result reaches withdrawInfoLiveData only through isSuccessful,
     * and errors go to errorLiveData.
     */
    @SuppressLint("CheckResult")
    fun withdrawInfo(){
        RetrofitManager.getMineAPi().withdrawInfo(1)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it){
                    withdrawInfoLiveData.postValue(it)
                }
            },{
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
