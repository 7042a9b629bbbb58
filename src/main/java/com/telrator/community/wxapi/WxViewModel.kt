/*
 * Performs WeChat login and binding by exchanging an authorisation code through Retrofit Rx calls
 * and posting the results to SingleLiveData fields. A login that returns a token triggers a second
 * call for user info, and wxLoginLiveData is posted only when that call succeeds. Failures on any
 * path go to errorLiveData from BaseViewModel.
 */
package com.telrator.community.wxapi

import android.util.Log
import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.manager.LoginManager
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.LoginEntity

class WxViewModel : BaseViewModel() {
    val wxLoginLiveData = SingleLiveData<LoginEntity>()
    val wxBindLiveData = SingleLiveData<EmptyEntity>()

    fun wxLogin(code: String) {
        RetrofitManager.loginAPi.wxLogin(code)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    // Inside this block, it is the LoginEntity payload, which may be null. When it
                    // or its token is null, the value is posted as is, LoginManager is left
                    // untouched and user info is never fetched, so observers can receive null.
                    if (it == null || it.token == null) {
                        Log.e("1234", "微信登录成功回调 token==null")
                        wxLoginLiveData.postValue(it)
                    } else {
                        Log.e("1234", "微信登录成功回调 token!=null 获取用户信息")
                        // The login is recorded before the user info request. If that request then
                        // fails, the login stays recorded and only errorLiveData is posted.
                        LoginManager.getInstance().login(it)
                        getUserInfo(it)
                    }
                }
            }, {
                // Transport and Rx errors are turned into a message by getErrorMsg.
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    private fun getUserInfo(loginEntity: LoginEntity) {
        RetrofitManager.mineAPi.getUserInfo()
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    // Posts the LoginEntity captured from wxLogin instead of the user info, and
                    // stores the user info afterwards.
                    wxLoginLiveData.postValue(loginEntity)
                    LoginManager.getInstance().userInfo(it)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    fun wxBind(code: String) {
        RetrofitManager.loginAPi.wxBind(code)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                it.isSuccessful {
                    // Binding produces only an EmptyEntity, so observers learn nothing beyond
                    // success.
                    wxBindLiveData.postValue(it)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
