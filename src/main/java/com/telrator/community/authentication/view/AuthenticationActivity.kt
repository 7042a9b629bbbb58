/*
 * Screen that collects a name and ID-card number and runs identity verification through the Alipay
 * verify SDK. Text edits update the name and code fields and recompute the submit button's
 * selected look, and a tap validates the input and emits the form to the view model's
 * authentication request. The authentication response starts the SDK service. Status 9000 queries
 * the result at once, while 9001 stores certifyId and sets isWait so the query runs on the next
 * resume or on the face/certify return link. A check result of "T" finishes with an OK result;
 * anything else shows a failure toast.
 */
package com.telrator.community.authentication.view

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.alipay.mobile.android.verify.sdk.interfaces.IService
import com.telrator.community.authentication.viewmodel.AuthenticationViewModel
import com.telrator.community.base.view.BaseActivity
import com.telrator.module.authentication.databinding.ActivityAuthenticationBinding
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.hasInstalledPackage
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setResultOk
import io.bridge.showToast

class AuthenticationActivity : BaseActivity<ActivityAuthenticationBinding>() {

    /**
     * Sent both in the server request and in the SDK service map.
     */
    private val bizCode = "FACE_ALIPAY_SDK"

    private val authenticationViewModel by viewModels<AuthenticationViewModel>()

    /**
     * Assigned in init(); reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mService: IService
    private var name: String? = null
    private var code: String? = null
    private var certifyId: String? = null
    /**
     * Set after status 9001 while waiting for the user to come back from Alipay; whichever of
     * onNewIntent or onResume sees it first clears it, so the result is queried once.
     */
    private var isWait: Boolean = false

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
        // Selected text is #2F2F2F and unselected is #999999, so checkUi's isSelected flag drives
        // the color.
        binding.tvPublish.setTextColor(
            buildStateColor {
                Color.parseColor("#2F2F2F").bind(android.R.attr.state_selected)
                Color.parseColor("#999999").bind(-android.R.attr.state_selected)
            }
        )
        // Seeds the fields from existing text, because doAfterTextChanged only fires on later
        // edits.
        name = binding.etName.text.toString()
        code = binding.etCode.text.toString()
        checkUi()
    }

    override fun initEvent() {
        super.initEvent()
        binding.etName.doAfterTextChanged {
            name = it.toString()
            this.checkUi()
        }
        binding.etCode.doAfterTextChanged {
            code = it.toString()
            this.checkUi()
        }
        binding.tvPublish.setOnNoDoubleClickListener {
            // Verification needs the Alipay app installed, so stop before any request is made.
            if (!hasInstalledPackage("com.eg.android.AlipayGphone")) {
                showToast("你还未安装支付宝！")
                return@setOnNoDoubleClickListener
            }
            if (name.isNullOrEmpty()) {
                showToast("姓名不可为空")
                return@setOnNoDoubleClickListener
            }
            if (code.isNullOrEmpty()) {
                showToast("身份证不可为空")
                return@setOnNoDoubleClickListener
            }
            // Only emptiness is checked here; the 15-or-18 length rule in checkUi affects only the
            // button's look.
            authenticationViewModel.authentication.emit(
                mapOf(
                    "bizCode" to bizCode,
                    "fullName" to (name ?: ""),
                    "idCard" to (code ?: "")
                )
            )
        }
    }

    override fun init() {
        ServiceFactory.init(this)
        val service: IService = ServiceFactory.create(this).build()
        mService = service
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.data == Uri.parse("scheme://face/certify") && isWait) {
            isWait = false
            certifyId?.apply { authenticationViewModel.checkResult.emit(this) }
        }
    }

    /**
     * Covers a return from Alipay without the link; isWait is reset first so a later onNewIntent
     * does not query again.
     */
    override fun onResume() {
        super.onResume()
        if (isWait) {
            isWait = false
            certifyId?.apply { authenticationViewModel.checkResult.emit(this) }
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        authenticationViewModel.authentication.collectResultInLifecycleScope {
            val map = HashMap<String, String>()
            map["bizCode"] = bizCode
            map["certifyId"] = it.certifyId
            map["url"] = it.url
            // Exceptions from starting the SDK service go to dispatchThrowable instead of escaping
            // the collector.
            try {
                mService.startService(map, true) { result ->
                    when (result["resultStatus"]) {
                        "9000" -> authenticationViewModel.checkResult.emit(it.certifyId)
                        "9001" -> if (!isWait) { certifyId = it.certifyId; isWait = true }
                        else -> showToast("实名认证异常")
                    }
                }
            } catch (e: Exception) { dispatchThrowable(e) }
        }
        authenticationViewModel.checkResult.collectResultInLifecycleScope {
            // Only "T" counts as success; "F", null or any other value shows the failure message.
            when (it) {
                "T"-> { showToast("实名认证成功"); setResultOk(); finish() }
                "F"-> showToast("实名认证失败")
                else-> showToast("实名认证失败")
            }
        }
    }

    /**
     * Selected only when both fields are non-empty and the code has 15 or 18 characters; for
     * example, an 18-character code turns the text #2F2F2F, while 17 characters leaves it #999999.
     */
    private fun checkUi() {
        binding.tvPublish.isSelected = (!name.isNullOrEmpty()
                && !code.isNullOrEmpty()
                && (code!!.length == 18 || code!!.length == 15))
    }
}
