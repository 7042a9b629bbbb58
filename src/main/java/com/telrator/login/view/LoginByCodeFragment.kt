/*
 * Runs a login screen that signs in with a phone number and an SMS code, and also offers WeChat
 * login. Click handlers in initEvent check the input and the agreement state, then ask the view
 * model to send a code or to log in, and show a loading indicator. Observers set up in
 * initObservable hide that indicator and react to each result. A sent code starts a resend
 * countdown, and a successful login routes the user onward and closes the activity. The agreement
 * flag is kept as tv_agree's selected state.
 */
package com.telrator.login.view

import android.content.Intent
import androidx.lifecycle.Observer
import com.telrator.base.BaseFragment
import com.telrator.base.BaseWebView
import com.telrator.login.R
import com.telrator.login.vm.LoginViewModel
import com.telrator.manager.getUserInfo
import com.telrator.retrofit.RxUtils
import com.telrator.router.RouterUtils
import com.telrator.utils.AppInstalledUtil
import com.telrator.wx.WXHelper
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_login_by_code.*
import rx.Observable
import rx.Subscription

class LoginByCodeFragment : BaseFragment<LoginViewModel>() {

    /**
     * Holds the running countdown so that onDestroy, or the countdown's own last tick, can cancel
     * it.
     */
    var subscribe : Subscription?=null

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_by_code
    }

    override fun initImmersionBar() {
    }
    override fun init() {
        // Agreement starts out accepted. The WeChat and code-login handlers refuse to proceed
        // while it is deselected.
        tv_agree.isSelected=true
    }
    override fun initEvent() {

        show_user_agreement.setOnClickListener {
            //用户协议
            mActivity?.let { it1 -> BaseWebView.startUserProtocol(it1) }
        }

        ll_privacy_policy.setOnClickListener {
            //隐私协议
            mActivity?.let { it1 -> BaseWebView.startPrivacyPolicy(it1) }
        }
        tv_wx_login.setOnClickListener {
            if (!tv_agree.isSelected){
                showToast { text = "请同意用户协议" }
                return@setOnClickListener
            }
            wxLogin()
        }

        tv_agree.setOnClickListener {
            tv_agree.isSelected = !tv_agree.isSelected
        }


        tv_send_code.setOnClickListener {
            if (tv_phone.text.isNullOrEmpty()){
                showToast { text = "手机号码不可为空" }
                return@setOnClickListener
            }
            // Sending a code does not check the agreement. The loading indicator is dismissed by
            // the SMS observer or the error observer.
            mViewModel.sendSms("LOGIN",tv_phone.text.toString())
            showLoad()
        }

        tv_login.setOnClickListener {
            if (tv_phone.text.isNullOrEmpty()){
                showToast { text = "手机号码不可为空" }
                return@setOnClickListener
            }
            if (tv_password.text.isNullOrEmpty()){
                showToast { text = "验证码不可为空" }
                return@setOnClickListener
            }
            if (!tv_agree.isSelected){
                showToast { text = "请同意用户协议" }
                return@setOnClickListener
            }
            mViewModel.loginByCode(tv_phone.text.toString(),tv_password.text.toString())
            showLoad()
        }

        tv_go.setOnClickListener {
            (mActivity as LoginActivity).showPassword()
        }

    }

    override fun initObservable() {
        mViewModel.getSmsLiveData().observe(this, Observer {
            dismissLoad()
            showToast { text = "发送成功" }
            countdown()
        })
        mViewModel.getLoginLiveData().observe(this, Observer {
            dismissLoad()
            // Only a non-null result counts as success.
            if (it!=null){
                showToast { text = "登录成功" }
                // A missing user info restarts login. An empty sex, nickname, birthday or cityId
                // sends the user to SampleInfoActivity, and otherwise to the main screen. The
                // current activity finishes in every case.
                val userInfo = getUserInfo()
                if (userInfo==null){
                    RouterUtils.startLoginActivity()
                }else{
                    if (userInfo.sex.isNullOrEmpty()||userInfo.nickname.isNullOrEmpty()||userInfo.birthday.isNullOrEmpty()||userInfo.cityId.isNullOrEmpty()){
                        startActivity(Intent(mActivity,SampleInfoActivity::class.java))
                    }else{
                        RouterUtils.startMainActivity()
                    }
                }
                mActivity?.finish()
            }
        })
        mViewModel.getErrorLiveData().observe(this,Observer{
            dismissLoad()
            if (it!=null){
                showToast { text = it }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        subscribe?.unsubscribe()
    }

    private  fun countdown() {
        // The button stays disabled for the whole count, so a second timer cannot start while one
        // is running.
        tv_send_code.isEnabled = false
        // The interval emits 0 immediately and then one value per second. For example, 0 shows "59
        // S" and 58 shows "1 S". At 59 the timer stops and the button is reset.
        subscribe =  Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxUtils.applySchedulers<Long>())
            .subscribe({aLong->
                if (aLong != 59L) {
                    tv_send_code.text = (59 - aLong).toString() + " S"
                } else {
                    subscribe?.unsubscribe()
                    tv_send_code.isEnabled = true
                    tv_send_code.text = "发送"
                }
            })
    }




    /*
 微信登录
  */
    private fun wxLogin() {
        // WeChat login starts only when the client is detected. Otherwise a toast is shown.
        if (AppInstalledUtil.isWeixinAvilible(mActivity))
            WXHelper.getInstance().login()
        else
            showToast { text = "未检测到微信客户端" }
    }



}
