/*
 * Runs a phone check by SMS code before handing off to the pay-password modify screen.
 * tv_send_code requests a "RESET" SMS, and its success starts a countdown that keeps the button
 * disabled. tv_next submits the phone number and the code for verification. A verified result
 * routes to RouterUtils.startModify with that result, true and the phone number, then finishes
 * this activity. Each request shows a loader, which is dismissed by whichever of the SMS, verify
 * or error LiveData fires.
 */
package com.telrator.base

import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.telrator.retrofit.RxUtils
import com.telrator.router.RouterUtils
import com.telrator.utils.ToastHelper

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_modify_pay_pwd.*

import rx.Observable
import rx.Subscription

class ModifyPayPwdActivity : BaseActivity<ModifyPayPwdViewModel>() {
    private var mUnionId: String = ""
    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true)
            .init()
        // The extra falls back to an empty string when it is absent.
        mUnionId = intent.getStringExtra("unionid") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pay_pwd
    }

    override fun initEvent() {
        tv_send_code.setOnClickListener {
            if (tv_phone.text.isNullOrEmpty()) {
                showToast { setText("手机号码不可为空") }
                return@setOnClickListener
            }
            mViewModel.sendSms("RESET", tv_phone.text.toString())
            showLoad()
        }
        tv_next.setOnClickListener {
            if (tv_phone.text.isNullOrEmpty()) {
                showToast { setText("手机号码不可为空") }
                return@setOnClickListener
            }
            if (tv_password.text.isNullOrEmpty()) {
                showToast { setText("验证码不可为空") }
                return@setOnClickListener
            }
            mViewModel.verify(tv_phone.text.toString(),tv_password.text.toString())
            showLoad()
        }
    }

    override fun initObservable() {
        mViewModel.smsLiveData.observe(this, Observer {
            dismissLoad()

            // A null value still dismisses the loader but starts no countdown.
            if (it != null) {
                showToast { setText("发送成功") }
                countdown()
            }
        })
        (mViewModel as ModifyPayPwdViewModel).verifyLiveData.observe(this, Observer {
            dismissLoad()
            it?.let { i->
                ToastHelper.show("验证成功")
                // The phone field is checked again here because it may have been cleared while the
                // request was in flight.
                if (tv_phone.text.isNullOrEmpty()) {
                    showToast { setText("手机号码不可为空") }
                    return@Observer
                }
                RouterUtils.startModify(i,true,tv_phone.text.toString())
                finish()
            }
        })
        mViewModel.errorLiveData.observe(this, Observer {
            dismissLoad()
            it?.let { i ->
                showToast { setText(i) }
            }
        })
    }

    /**
     * Holds the countdown so it can be stopped on its last tick or when the activity is destroyed.
     */
    private var subscribe: Subscription? = null
    override fun onDestroy() {
        super.onDestroy()
        subscribe?.unsubscribe()
    }


    private fun countdown() {
        tv_send_code.isEnabled = false
        // interval(0, 1s) emits tick 0 at once. Tick 0 shows "59 S" and tick 58 shows "1 S". At
        // tick 59, about 59 seconds in, the countdown stops and the button is re-enabled with its
        // send label.
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxUtils.applySchedulers())
            .subscribe(
                {
                    if (it != null && it == 59L) {
                        subscribe?.unsubscribe()
                        tv_send_code.isEnabled = true
                        tv_send_code.text = "发送"
                        return@subscribe
                    }
                    tv_send_code.text = "${59 - it} S"
                }
            )
    }
}
