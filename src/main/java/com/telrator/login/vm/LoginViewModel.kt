/*
 * Drives the login screen's network calls. Each public method starts one Retrofit request, applies
 * RxUtils.applySchedulers, and routes the outcome to a LiveData; every failure becomes a message
 * on errorLiveData via getErrorMsg. Code login, password login and third-party phone binding share
 * one chain: the returned LoginEntity is handed to LoginManager, then the user-info request runs,
 * and loginLiveData fires only after that second call. Sending an SMS, verifying a code and
 * resetting a password are single calls that each end in their own LiveData.
 */
package com.telrator.login.vm

import android.util.Log
import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.manager.LoginManager
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.LoginEntity
import com.telrator.utils.MD5Utils

/**
 * 登录界面ViewModel
 */
class LoginViewModel : BaseViewModel() {

    /**
     * 发送验证码
     */
    val smsLiveData = SingleLiveData<EmptyEntity>()

    /**
     * 验证码验证
     */
    val verifyLiveData = SingleLiveData<EmptyEntity>()

    /**
     * 登录
     */
    val loginLiveData = SingleLiveData<LoginEntity>()

    /**
     * 结果(业务处理成功)
     */
    val resultLiveData = SingleLiveData<EmptyEntity>()

    /** Function forms of [smsLiveData] and [loginLiveData]; their JVM names differ so both can stand. */
    @JvmName("obtainSmsLiveData")
    fun getSmsLiveData() = smsLiveData

    @JvmName("obtainLoginLiveData")
    fun getLoginLiveData() = loginLiveData

    /**
     * 发送验证码
     * @param type 验证码类型
     * @param phone 手机号
     */
    fun sendSms(type: String, phone: String) {
        // The response body reaches smsLiveData only through the isSuccessful block, and a thrown
        // error goes to errorLiveData instead, so the screen observes both.
        RetrofitManager.loginAPi.send(type, phone)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { data ->
                    smsLiveData.postValue(data)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 验证码验证
     * @param phone 手机号
     * @param code 验证码
     */
    fun verify(phone: String, code: String) {
        RetrofitManager.loginAPi.verify(phone, code)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { data ->
                    verifyLiveData.postValue(data)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 验证码登录
     * @param userName 手机号
     * @param code 验证码
     */
    fun loginByCode(userName: String, code: String) {
        RetrofitManager.loginAPi.loginByCode(userName, code)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // LoginManager is given the login before user info is fetched, so if getUserInfo
                // then fails, the stored login remains while the screen only sees an error.
                isSuccessful(it) { login ->
                    LoginManager.getInstance().login(login)
                    getUserInfo(login)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 密码登录
     * @param userName 手机号
     * @param password 密码
     */
    fun loginByPwd(userName: String, password: String) {
        RetrofitManager.loginAPi.loginByPassword(userName, password)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // Follows the same two-step chain as loginByCode.
                isSuccessful(it) { login ->
                    LoginManager.getInstance().login(login)
                    getUserInfo(login)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 获取用户信息
     * @param loginEntity 登录信息
     */
    private fun getUserInfo(loginEntity: LoginEntity) {
        // This is the second step of every login path; loginEntity is carried through only so it
        // can be posted once user info arrives.
        RetrofitManager.mineAPi.getUserInfo()
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { userEntity ->
                    loginLiveData.postValue(loginEntity)
                    LoginManager.getInstance().userInfo(userEntity)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 第三方登录绑定手机号
     * @param phone 手机号
     * @param code 验证码
     * @param unionid 登录后返回的unionId
     */
    fun bindPhone(phone: String, code: String, unionid: String) {
        RetrofitManager.loginAPi.bindPhone(phone, code, unionid)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { data ->
                    Log.e("1234","绑定手机号成功回调")
                    // The bind response is treated as a LoginEntity and enters the same chain as
                    // the other logins: LoginManager first, then user info.
                    LoginManager.getInstance().login(data)
                    getUserInfo(data)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }

    /**
     * 重置密码
     * @param phone 手机号
     * @param password 密码
     * @param rtPassword 重复密码
     */
    fun resetPassword(phone: String, password: String, rtPassword: String) {
        // Both the password and its repeat are MD5-hashed before sending, and this method does not
        // compare the two values itself.
        RetrofitManager.loginAPi.resetPassword(phone, MD5Utils.md5(password), MD5Utils.md5(rtPassword))
            .compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { data ->
                    resultLiveData.postValue(data)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
