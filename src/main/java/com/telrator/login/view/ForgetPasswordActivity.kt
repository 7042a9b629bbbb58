/*
 * Drives the forgot-password screen: it sends an SMS code for the entered phone number, checks
 * that code through the view model and, on success, opens ResetPasswordActivity with the phone
 * number. Each button press shows a loading indicator, and whichever LiveData observer fires next
 * dismisses it. A successful send starts a one-second Rx countdown that locks the send button.
 * That subscription is kept in a field so the countdown's last tick or onDestroy can cancel it.
 */
package com.telrator.login.view

import android.content.Intent

import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.login.R
import com.telrator.login.vm.LoginViewModel
import com.telrator.retrofit.RxUtils

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login_forget.*

import rx.Observable
import rx.Subscription
import rx.functions.Action1

class ForgetPasswordActivity : BaseActivity<LoginViewModel>() {

    /**
     * Replaced on each countdown start. It is read both inside the tick callback and in onDestroy
     * to stop the ticks.
     */
    private var subscribe: Subscription? = null

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_forget
    }

    override fun initEvent() {
        tv_send_code.setOnClickListener {
            if (tv_phone.text.isNullOrEmpty()) {
                showToast { setText("手机号码不可为空"); }
                return@setOnClickListener
            }
            mViewModel.sendSms("FORGET", tv_phone.text.toString())
            // The loading indicator stays up until smsLiveData or errorLiveData emits.
            showLoad()
        }
        tv_next.setOnClickListener {
            if (tv_phone.text.isNullOrEmpty()) {
                showToast { setText("手机号码不可为空"); }
                return@setOnClickListener
            }
            if (tv_password.text.isNullOrEmpty()) {
                showToast { setText("验证码不可为空"); }
                return@setOnClickListener
            }
            mViewModel.verify(tv_phone.text.toString(), tv_password.text.toString())
            showLoad()
        }
    }

    override fun initObservable() {
        mViewModel.smsLiveData.observe(this, Observer {
            dismissLoad()
            showToast { setText("发送成功"); }
            countdown()
        })
        mViewModel.verifyLiveData.observe(this, Observer {
            dismissLoad()
            startActivity(Intent(this, ResetPasswordActivity::class.java).apply {
                putExtra("phone", tv_phone.text.toString())
            })
            // Finishing here means Back from the reset screen does not return to this screen.
            finish()
        })
        mViewModel.errorLiveData.observe(this, Observer {
            dismissLoad()
            // A null error is ignored, but the loading indicator has already been dismissed.
            it?.apply {
                showToast { setText(this@apply); }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown so later ticks do not update views of a destroyed activity.
        subscribe?.unsubscribe()
    }

    // Disables the send button and counts down from 59 seconds before re-enabling it
    private fun countdown() {
        tv_send_code.isEnabled = false
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : Action1<Long> {
                override fun call(t: Long?) {
                    // interval emits 0 at once, then one value per second, so t=0 shows "59 S" and
                    // t=58 shows "1 S". At t=59 the countdown cancels itself and restores the
                    // button.
                    if (t != 59L) {
                        tv_send_code.text = "${59 - t!!} S"
                    } else {
                        subscribe?.unsubscribe()
                        tv_send_code.isEnabled = true
                        tv_send_code.text = "发送"
                    }
                }
            })
    }


}
