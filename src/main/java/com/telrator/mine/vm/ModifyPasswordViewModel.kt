/*
 * Sends password changes and a code-based password reset to the mine API and exposes the replies
 * as LiveData. Each method builds an Rx request, applies RxUtils.applySchedulers and subscribes.
 * The entity handed to the isSuccessful callback is posted to a result stream. Any thrown error is
 * posted, as text from getErrorMsg, to the shared errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity

class ModifyPasswordViewModel : BaseViewModel(){
    val editLoginResultLiveData = SingleLiveData<EmptyEntity>()
    val editDealResultLiveData = SingleLiveData<EmptyEntity>()

    /**
     * 修改登录密码
     */
    fun editLoginPwd(oldPassword: String,newPassword: String,rtPassword: String){
        // The three passwords are forwarded unchanged, and nothing here compares newPassword with
        // rtPassword.
        RetrofitManager.mineAPi.editLoginPwd(oldPassword,newPassword,rtPassword).compose(RxUtils.applySchedulers()).subscribe({
            isSuccessful(it) { entity -> editLoginResultLiveData.postValue(entity) }
        }, {
            // The error goes to errorLiveData from BaseViewModel, so an observer of it cannot tell
            // which request failed.
            errorLiveData.postValue(getErrorMsg(it))
        })
    }
    /**
     * 修改交易密码
     */
    fun editDealPwd(code: String,oldPassword: String,newPassword: String,rtPassword: String){
        RetrofitManager.mineAPi.editDealPwd(code,oldPassword,newPassword,rtPassword).compose(RxUtils.applySchedulers()).subscribe({
            isSuccessful(it) { entity -> editDealResultLiveData.postValue(entity) }
        }, {
            errorLiveData.postValue(getErrorMsg(it))
        })
    }
    /**
     * 通过手机验证码重置密码
     */
    fun replacement(code: String,mobileNo: String,newPassword: String,rtPassword: String){
        RetrofitManager.mineAPi.replacement(code,mobileNo,newPassword,rtPassword).compose(RxUtils.applySchedulers()).subscribe({
            // This posts to editDealResultLiveData, the same stream that editDealPwd uses, so an
            // observer of that stream gets the results of both calls.
            isSuccessful(it) { entity -> editDealResultLiveData.postValue(entity) }
        }, {
            errorLiveData.postValue(getErrorMsg(it))
        })
    }
}
