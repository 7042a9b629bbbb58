/*
 * Shows a splash screen: on first launch it asks for consent in a dialog, and otherwise it starts
 * a three-second countdown at once. When the countdown ends, or when the user taps either skip
 * view, jump requests permissions. Once they are granted, jump routes by the stored user and
 * finishes. The subscribe field is shared by countdown, both tap handlers and onDestroy, and the
 * timer is cancelled before each jump.
 */
package com.telrator

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseWebView
import com.telrator.base.TipsDialog
import com.telrator.login.view.SampleInfoActivity
import com.telrator.manager.getUserInfo
import com.telrator.mvp.view.QuickMvpActivity
import com.telrator.permission.PermissionHelper
import com.telrator.retrofit.RxUtils
import com.telrator.router.RouterUtils
import com.telrator.utils.HawkUtils
import com.telrator.utils.ProvinceUtils

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription

/**
 * @Desc 开屏页
 */
class AdActivity : QuickMvpActivity<AdPresenter>(), AdContract.View {

    /**
     * Holds the running countdown timer; it is null until countdown first runs and is replaced on
     * each call.
     */
    var subscribe : Subscription? = null

    /**
     * Built only on first access, which happens only on the first-login path in init.
     */
    private val mReadDialog by lazy {
        val sp = SpannableStringBuilder("欢迎您使用如邻!我们将通过《用户协议》和《隐私协议》帮助您了解我们收集、使用、存储和共享个人信息的情况，了解您的相关权利。为了帮您保存设置的个人信息及识别设备、安全风险，我们需要申请设备权限和设备信息。\n如您同意，请点击确定按钮以接受我们的服务")
        // Offsets 13 to 19 and 20 to 26 are character positions in the text above, so they must
        // move if the wording changes or the links will cover the wrong characters.
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BaseWebView.startUserProtocol(mActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4192FF")
                ds.isUnderlineText = false//改变后属性取消下划线
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BaseWebView.startPrivacyPolicy(mActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4192FF")
                ds.isUnderlineText = false//改变后属性取消下划线
            }
        }, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        TipsDialog.newBuild(supportFragmentManager)
                .title("个人信息保护指引")
                .content(sp)
                .cancel {
                    // Declining closes the splash screen without starting the countdown.
                    finish()
                    it.dismiss()
                }
                .submit {
                    // Stores the consent flag so later launches skip this dialog and go straight
                    // to the countdown.
                    HawkUtils.putFirstLogin()
                    countdown()
                    it.dismiss()
                }
                .build()
    }

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar().titleBar(findViewById<ConstraintLayout>(R.id.cl_bg)).statusBarDarkFont(true, 0.3f).init()
        findViewById<ImageView>(R.id.tv_in).setOnClickListener {
            // Cancel the timer first so its tick at three seconds cannot call jump again.
            subscribe?.unsubscribe()
            jump()
        }
        findViewById<TextView>(R.id.tv_tips).setOnClickListener {
            subscribe?.unsubscribe()
            jump()
        }
        if (HawkUtils.isFirstLogin()) {
            mReadDialog.showOnly()
        } else {
            countdown()
        }
        ProvinceUtils.getJson(mActivity)
    }

    private fun jump() {
        // Nothing in the callback runs on denial, so the screen stays open and tapping skip asks
        // again.
        PermissionHelper.newBuild(supportFragmentManager)
                .requestCode(321)
                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .build()
                .request {
                    if (it) {
                        val userInfo = getUserInfo()
                        // A stored user with any of sex, nickname, birthday or city missing goes
                        // to fill in the profile instead of the main screen.
                        if (userInfo == null) {
                            RouterUtils.startLoginActivity()
                        } else if (userInfo.sex.isNullOrEmpty() || userInfo.nickname.isNullOrEmpty() ||
                                userInfo.birthday.isNullOrEmpty() || userInfo.cityId.isNullOrEmpty()) {
                            startActivity(Intent(this, SampleInfoActivity::class.java))
                        } else {
                            RouterUtils.startMainActivity()
                        }
                        finish()
                    }
                }
    }

    override fun initView() {

    }

    override fun initEvent() {

    }

    override fun initData(intent: Intent) {

    }

    override fun onDestroy() {
        super.onDestroy()
        subscribe?.unsubscribe()
    }

    override fun getLayoutId(): Int = R.layout.activity_ad

    fun countdown() {
        // interval(0, 1) emits 0 at once and then 1, 2, 3 a second apart; ticks 0 to 2 show 3, 2
        // and 1 seconds left, and tick 3 cancels the timer and calls jump.
        subscribe = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    if (it == null || it != 3L) {
                        findViewById<TextView>(R.id.tv_tips).setText("跳过（" + (3 - it) + "S）")
                    } else {
                        subscribe?.unsubscribe()
                        jump()
                    }
                })
    }
}
