/*
 * Binds a WeChat account, identified by the unionId in the starting intent, to a phone number. The
 * user requests an SMS code through the view model's verify flow, then submits phone, code and
 * unionId through weChatBindPhone; both payloads are JSON strings. The bind button is enabled only
 * for an 11-character phone and a 6-character code, rechecked on every edit. A successful verify
 * starts a 60-second countdown on the send button, and a successful bind stores the returned token
 * and replaces this screen with the main activity.
 */
package com.telrator.community.login.view

import android.graphics.Color
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.telrator.community.base.http.ErrorCodeException
import com.telrator.community.base.route.intentMainActivity
import com.telrator.community.base.util.EmsCode
import com.telrator.community.base.util.SP
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.login.R
import com.telrator.community.login.databinding.ActivityBindWxBinding
import com.telrator.community.login.viewmodel.BindWxViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BindWxActivity : BaseActivity<ActivityBindWxBinding>() {

    /**
     * Falls back to an empty string when the intent has no unionId; it is read lazily on the first
     * bind tap.
     */
    private val mUnionId: String by lazy {
        intent.getStringExtra("unionId") ?: ""
    }

    private val mBindWxViewModel by viewModels<BindWxViewModel>()

    override fun init() = Unit

    override fun initView() {
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.tvTips)
            appendSystemUiBottomPadding(binding.root)
        }
        // State colors: pink while the send button is enabled, grey while the countdown keeps it
        // disabled.
        binding.tvSendCode.setTextColor(
            buildStateColor {
                Color.parseColor("#FC517E").bind(android.R.attr.state_enabled)
                Color.parseColor("#999999").bind(-android.R.attr.state_enabled)
            }
        )
        // Run once at start so the bind button begins disabled while both fields are empty.
        checkBindEnable()
        binding.tvBind.background = buildStateDrawable {
            val enable = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(18.px)
            }.build()
            enable.bind(android.R.attr.state_enabled)

            val disable = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFC3D3"))
                corners(18.px)
            }.build()
            disable.bind(-android.R.attr.state_enabled)
        }
    }

    override fun initEvent() {
        binding.tvSendCode.setOnNoDoubleClickListener {
            val phone = binding.etPhone.text.toString()
            // Only emptiness is checked here; a non-empty phone of any length is sent.
            if (phone.isEmpty()) return@setOnNoDoubleClickListener showToast("请输入正确的手机号码")
            // 发送短信
            mBindWxViewModel.verify.emit(
                jsonStringOf("phone" to phone, "type" to EmsCode.BIND_WX)
            )
        }
        binding.etPhone.addTextChangedListener {
            checkBindEnable()
        }
        binding.etCode.addTextChangedListener {
            checkBindEnable()
        }
        binding.tvBind.setOnNoDoubleClickListener {
            val phone = binding.etPhone.text.toString()
            val code = binding.etCode.text.toString()
            // The code is not checked here; the button's enabled state from checkBindEnable is
            // what holds back short input.
            if (phone.isEmpty()) return@setOnNoDoubleClickListener showToast("请输入正确的手机号码")
            // 绑定手机号
            mBindWxViewModel.weChatBindPhone.emit(
                jsonStringOf("code" to code, "phone" to phone, "unionId" to mUnionId)
            )
        }
    }

    private fun checkBindEnable() {
        val phone = binding.etPhone.text.toString()
        val code = binding.etCode.text.toString()
        // 手机号11位、验证码6位时才可绑定
        binding.tvBind.isEnabled =
            phone.isNotEmpty() && phone.length == 11 && code.isNotEmpty() && code.length == 6
    }

    override fun collectFlow() {
        mBindWxViewModel.weChatBindPhone.collectResultInLifecycleScope {
            // 登入成功跳转至主页
            jumpToMain(it.token)
        }
        mBindWxViewModel.verify.collectResultInLifecycleScope {
            showToast(getString(R.string.login_code_send_successful))
            // 开始发送手机号码的倒计时请求
            val tv = binding.tvSendCode
            // Runs in lifecycleScope, so the countdown stops if the activity is destroyed; the
            // disabled button blocks a second request meanwhile.
            lifecycleScope.launch {
                // The label is saved to be restored after 60 one-second ticks, roughly one minute.
                val original = tv.text
                tv.isEnabled = false
                for (second in 60 downTo 1) {
                    tv.text = "${second}s"
                    delay(1000)
                }
                tv.text = original
                tv.isEnabled = true
            }
        }
    }

    private fun jumpToMain(token: String?) {
        // A null or empty token goes to dispatchThrowable as error -1, and no navigation happens.
        if (token.isNullOrEmpty()) return dispatchThrowable(
            ErrorCodeException(-1, "token is null")
        )
        // 保存用户token
        SP.get().token = token
        // The token is stored first, then the main screen opens and finish() removes this screen,
        // so back does not return to binding.
        startActivity(intentMainActivity(this))
        finish()
    }

}
