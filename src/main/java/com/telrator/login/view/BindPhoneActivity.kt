/*
 * Binds a phone number to the account whose unionid arrives in the launching intent. The send-code
 * button checks the phone field and asks LoginViewModel for an SMS; a non-null smsLiveData value
 * starts a countdown that locks that button. The next button checks both fields and calls
 * bindPhone with the stored unionid; a non-null loginLiveData value opens the main screen and
 * finishes this one. Every request calls showLoad, and each of the three observers calls
 * dismissLoad, including errorLiveData, which toasts its message.
 */
package com.telrator.login.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.login.R
import com.telrator.login.vm.LoginViewModel
import com.telrator.retrofit.RxUtils
import com.telrator.router.RouterUtils
import com.telrator.utils.ToastHelper
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.functions.Action1

class BindPhoneActivity : BaseActivity<LoginViewModel>() {

    /**
     * Read once in init and passed unchanged to bindPhone.
     */
    private lateinit var mUnionId: String
    override fun init() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(findViewById<View>(R.id.toolbar)).statusBarDarkFont(true)
            .init()
        // A missing extra becomes an empty string, so bindPhone is still called, with an empty id.
        mUnionId = intent.getStringExtra("unionid") ?: ""

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            // Only emptiness is checked; the number's format is left to the view model or server.
            if (findViewById<EditText>(R.id.tv_phone).text.isNullOrEmpty()) {
                showToast {
                    setText("手机号码不可为空")
                }
                return@setOnClickListener
            }
            mViewModel.sendSms("BINDING", findViewById<EditText>(R.id.tv_phone).text.toString())
            // The loader stays up until smsLiveData or errorLiveData emits.
            showLoad()
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_phone).text.isNullOrEmpty()) {
                showToast {
                    setText("手机号码不可为空")
                }
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.tv_password).text.isNullOrEmpty()) {
                showToast {
                    setText("验证码不可为空")
                }
                return@setOnClickListener
            }
            mViewModel.bindPhone(
                findViewById<EditText>(R.id.tv_phone).text.toString(),
                findViewById<EditText>(R.id.tv_password).text.toString(),
                mUnionId
            )
            showLoad()
        }
    }

    override fun initObservable() {

        mViewModel.smsLiveData.observe(this) {
            dismissLoad()
            // A null value only dismisses the loader, without a toast or countdown.
            if (it != null) {
                showToast {
                    setText("发送成功")
                }
                countdown()
            }
        }
        mViewModel.loginLiveData.observe(this) {
            dismissLoad()
            if (it != null) {
                ToastHelper.show("绑定成功")
                // finish runs after routing, so this screen is removed from the back stack.
                RouterUtils.startMainActivity()
                finish()
            }
        }
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            if (it != null) {
                showToast {
                    setText(it)
                }
            }
        }
    }

    /**
     * Holds the countdown subscription, so it can be cancelled from inside its own callback and in
     * onDestroy.
     */
    private var subscribe: Subscription? = null
    protected override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so it no longer updates views of a destroyed activity.
        subscribe?.unsubscribe()
    }

    // Disables the send-code button and counts down 59 seconds before re-enabling it
    private fun countdown() {
        findViewById<TextView>(R.id.tv_send_code).setEnabled(false)
        // interval(0, 1) emits 0 at once, then one higher each second; tick n shows 59 - n, so
        // tick 0 reads "59 S" and tick 58 reads "1 S".
        subscribe = Observable.interval(
            0,
            1,
            TimeUnit.SECONDS
        )
            .compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<Long?> {
                override fun call(aLong: Long?) {
                    if (aLong == null || aLong != 59L) {
                        findViewById<TextView>(R.id.tv_send_code).setText("${59 - aLong!!} S")
                    } else {
                        // Tick 59 ends the countdown, cancels the interval and restores the
                        // enabled button and its label.
                        if (subscribe != null) {
                            subscribe?.unsubscribe()
                        }
                        findViewById<TextView>(R.id.tv_send_code).setEnabled(true)
                        findViewById<TextView>(R.id.tv_send_code).setText("发送")
                    }
                }
            })
    }
}
