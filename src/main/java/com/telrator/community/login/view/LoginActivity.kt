/*
 * Runs the login screen, where a user either authorises through the WeChat helper or enters a
 * phone number and SMS code. Each path emits a request into LoginViewModel instead of calling a
 * service directly. initView styles the widgets, and initEvent attaches validated, debounced click
 * handlers and text watchers. collectFlow consumes the view model's results: it navigates on
 * success, or starts the resend countdown after a code is sent. The login button's look comes from
 * checkLoginEnable, which runs again after every edit of the phone or code field, and a usable
 * token is saved to SP before the main screen replaces this one.
 */
package com.telrator.community.login.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.activity.viewModels
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.lifecycle.lifecycleScope

import com.telrator.community.base.http.ErrorCodeException
import com.telrator.community.base.route.intentBindWxActivity
import com.telrator.community.base.route.intentLoginActivity
import com.telrator.community.base.route.intentMainActivity
import com.telrator.community.base.util.EmsCode
import com.telrator.community.base.util.RegexUtils
import com.telrator.community.base.util.SP
import com.telrator.community.base.util.WebUrl
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.view.startWebView
import com.telrator.community.login.R
import com.telrator.community.login.databinding.ActivityLoginBinding
import com.telrator.community.login.viewmodel.LoginViewModel
import com.telrator.community.wx.WXHelper

import io.bridge.GradientDrawableBuilder
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.finishOthers
import io.bridge.hasInstalledPackage
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.showToast
import io.bridge.toBitmapDrawable

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * The viewModels delegate scopes LoginViewModel to this activity, so the same instance
     * survives configuration changes.
     */
    private val mLoginViewModel by viewModels<LoginViewModel>()

    override fun initView() {
        immersionSystemBars()
        // After immersionSystemBars, the logo gets top padding and the root gets bottom padding
        // whenever the system UI callback fires.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.ivLogo)
            appendSystemUiBottomPadding(binding.root)
        }
        // The checkbox image is chosen by checked state: login_ic_agreement when checked,
        // login_ic_un_agreement otherwise.
        binding.cbAgreement.buttonDrawable = buildStateDrawable {
            R.drawable.login_ic_agreement.toBitmapDrawable().bind(android.R.attr.state_checked)
            R.drawable.login_ic_un_agreement.toBitmapDrawable().bind(-android.R.attr.state_checked)
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans below; without it the text
        // would still show, but onClick would never run.
        binding.tvAgreement.movementMethod = LinkMovementMethod()
        // Builds the agreement line as plain text followed by two tappable spans, the user
        // protocol and the privacy policy, each opening its WebUrl page through startWebView.
        binding.tvAgreement.text = buildSpannedString {
            append("同意")
            color(Color.parseColor("#FC517E")) {
                inSpans(object : ClickableSpan() {
                    override fun updateDrawState(paint: TextPaint) {
                        super.updateDrawState(paint)
                        paint.color = Color.TRANSPARENT
                        paint.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        startWebView(WebUrl.ZCXY)
                    }
                }) { append(getString(R.string.login_user_protocol)) }
            }
            color(Color.parseColor("#FC517E")) {
                inSpans(object : ClickableSpan() {
                    override fun updateDrawState(paint: TextPaint) {
                        super.updateDrawState(paint)
                        paint.color = Color.TRANSPARENT
                        paint.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        startWebView(WebUrl.YSZC)
                    }
                }) { append(getString(R.string.login_privacy_policy)) }
            }
        }
        // The send-code text colour follows the enabled state: pink while enabled, grey while the
        // countdown in collectFlow keeps the view disabled.
        binding.tvSendCode.setTextColor(buildStateColor {
            Color.parseColor("#FC517E").bind(android.R.attr.state_enabled)
            Color.parseColor("#999999").bind(-android.R.attr.state_enabled)
        })
        // Called once here so the login button has a selected state before any text watcher fires.
        checkLoginEnable()
        // Pink when selected and pale pink otherwise. Selected is only a visual cue set by
        // checkLoginEnable, since the click handler on tvLogin runs its own checks whatever the
        // state.
        binding.tvLogin.background = buildStateDrawable {
            GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(18.px)
            }.build().bind(android.R.attr.state_selected)
            GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFC3D3"))
                corners(18.px)
            }.build().bind(-android.R.attr.state_selected)
        }
    }

    override fun init() {
        finishOthers()
    }

    override fun initEvent() {
        // Each listener keeps its own last-accepted time, so a tap within 100 ms of the previous
        // accepted tap on the same view is dropped. The first tap always passes because the field
        // starts at 0.
        binding.ivLoginWx.setOnClickListener(object : View.OnClickListener {
            var mLastClickTime = 0L
            override fun onClick(v: View) {
                System.currentTimeMillis().let {
                    if (it - mLastClickTime > 100) {
                        mLastClickTime = it
                        // Agreement is checked before the installed-package test, so a user who
                        // has not agreed never reaches the auth call.
                        if (!binding.cbAgreement.isChecked) {
                            showToast(getString(R.string.login_please_agree_user_protocol))
                        } else if (!hasInstalledPackage("com.tencent.mm")) {
                            showToast("你还未安装微信！")
                        } else {
                            // auth gets an error callback shown as a toast and a success callback
                            // that emits the returned code to loginWechat; the result comes back
                            // through collectFlow.
                            WXHelper.instance().auth({ showToast(it) }, { code ->
                                mLoginViewModel.loginWechat.emit(code)
                            })
                        }
                    }
                }
            }
        })

        binding.tvSendCode.setOnClickListener(object : View.OnClickListener {
            var mLastClickTime = 0L
            override fun onClick(v: View) {
                System.currentTimeMillis().let {
                    if (it - mLastClickTime > 100) {
                        mLastClickTime = it
                        // An empty phone and one rejected by RegexUtils.matcherMobileNo get the
                        // same toast. Only a matching number emits a JSON body with EmsCode.LOGIN
                        // to verify.
                        binding.etPhone.text.toString().let { phone ->
                            if (phone.isEmpty()) {
                                showToast("请输入正确的手机号码")
                            } else if (!RegexUtils.matcherMobileNo(phone)) {
                                showToast("请输入正确的手机号码")
                            } else {
                                mLoginViewModel.verify.emit(jsonStringOf("phone" to phone, "type" to EmsCode.LOGIN))
                            }
                        }
                    }
                }
            }
        })

        // Both watchers act only in afterTextChanged, recomputing the button state after each
        // change to either field.
        binding.etPhone.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) { checkLoginEnable() }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) { checkLoginEnable() }
        })

        binding.tvLogin.setOnClickListener(object : View.OnClickListener {
            var mLastClickTime = 0L
            override fun onClick(v: View) {
                System.currentTimeMillis().let {
                    if (it - mLastClickTime > 100) {
                        mLastClickTime = it
                        if (!binding.cbAgreement.isChecked) {
                            showToast(getString(R.string.login_please_agree_user_protocol))
                        } else {
                            // The phone must be non-empty and match RegexUtils before loginMobile
                            // receives a JSON body holding the phone and the captcha as typed.
                            val phone = binding.etPhone.text.toString()
                            val code = binding.etCode.text.toString()
                            if (phone.isEmpty()) {
                                showToast("请输入手机号")
                            } else if (!RegexUtils.matcherMobileNo(phone)) {
                                showToast("请输入正确的手机号码")
                            } else {
                                mLoginViewModel.loginMobile.emit(jsonStringOf("phone" to phone, "captcha" to code))
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Selected only when the phone has exactly 11 characters and the code exactly 6. For example,
     * 13800138000 with 12345 stays unselected until a sixth digit is typed. The isNotEmpty checks
     * are already implied by the length tests.
     */
    private fun checkLoginEnable() {
        binding.etPhone.text.toString().let { phone ->
            binding.etCode.text.toString().let { code ->
                binding.tvLogin.isSelected = (phone.isNotEmpty() && phone.length == 11) && (code.isNotEmpty() && code.length == 6)
            }
        }
    }

    override fun collectFlow() {
        with(mLoginViewModel) {
            // A wechat result with a null token opens the bind screen with its unionId and leaves
            // this activity open; a token goes through jumpToMain.
            collectResultInLifecycleScope(loginWechat) {
                if (null == it.token)
                    startActivity(intentBindWxActivity().putExtra("unionId", it.unionId))
                else jumpToMain(it.token)
            }
            collectResultInLifecycleScope(loginMobile) {
                jumpToMain(it.token)
            }
            collectResultInLifecycleScope(verify) {
                showToast(getString(R.string.login_code_send_successful))
                // The label shows 60 at the start, then each item appears after a one-second
                // delay, 59 down to 0, so the view stays disabled for about 60 seconds.
                // onCompletion re-enables it and restores the label, and it also runs if
                // lifecycleScope cancels the job.
                binding.tvSendCode.let { view ->
                    // Resend countdown: button stays disabled while ticking once per second
                    lifecycleScope.launch {
                        (59 downTo 0).toList().asFlow()
                            .onEach { delay(1000) }
                            .onStart {
                                view.text = getString(R.string.login_get_code_after_seconds, "60")
                                view.isEnabled = false
                            }.onCompletion {
                                view.isEnabled = true
                                view.text = getString(R.string.login_get_code)
                            }.collect {
                                view.text = getString(R.string.login_get_code_after_seconds, it.toString())
                            }
                    }
                }
            }
        }
    }

    private fun jumpToMain(token: String?) {
        // A null or empty token is not navigated. It goes to dispatchThrowable as an
        // ErrorCodeException with code -1.
        if (null == token || token.isEmpty()) dispatchThrowable(ErrorCodeException(-1, "token is null"))
        else {
            // The token is stored before the main screen starts, and finish then removes login
            // from the back stack.
            SP.get().token = token
            startActivity(intentMainActivity(this))
            finish()
        }
    }

    companion object {
        /** Opens the login screen on top of a fresh task (the login is lost or has expired). */
        fun startByActivity(context: Context) {
            // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK removes every activity already in
            // the target task, so back cannot return to the screens that were open before.
            context.startActivity(context.intentLoginActivity().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
