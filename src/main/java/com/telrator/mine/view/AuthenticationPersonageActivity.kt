/*
 * Runs a real-name check through the Alipay verification SDK. A submit click validates the name
 * and ID-number fields and checks that Alipay is installed, then asks the view model for a certify
 * response. When that arrives, submit() saves its certifyId and hands url, certifyId and bizCode
 * to the SDK. When the activity is reopened with the face/certify URI, onNewIntent queries the
 * result for the saved id, and the result observer either finishes with RESULT_OK or shows a
 * toast.
 */
package com.telrator.mine.view

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.manager.LoginManager
import com.telrator.mine.R
import com.telrator.mine.vm.AuthenticationViewModel
import com.telrator.retrofit.entity.AlipayUserCertifyOpenCertifyResponse
import com.telrator.utils.AppInstalledUtil
import android.app.Activity

/**
 * Every showLoad() here is matched by a dismissLoad() in one of the three observers, so a request
 * that never posts a value leaves the loader showing.
 */
class AuthenticationPersonageActivity : BaseActivity<AuthenticationViewModel>() {

    /**
     * Holds -1 only until init() replaces it with the "type" extra.
     */
    private var mType = -1
    /**
     * Built on the first submit click, then reused for every later attempt in this activity.
     */
    private val bizCode: String by lazy {
        ServiceFactory.build().getBizCode(this)
    }
    /**
     * Written in submit() and read in onNewIntent(); stays empty if the return URI arrives before
     * any certify response.
     */
    private var mCertifyId = ""
    companion object {
        /**
         * These values select which of the three layout panels init() shows.
         */
        private const val AUDIT = 0
        private const val AUDIT_ING = 1
        private const val AUDIT_ERROR = 2

        /**
         * Always opens the form panel (AUDIT); the outcome reaches the caller's onActivityResult
         * under the given request code.
         */
        fun startAudit(context: Activity, code: Int) {
            val intent = Intent(context, AuthenticationPersonageActivity::class.java).apply {
                putExtra("type", AUDIT)
            }
            context.startActivityForResult(intent, code)
        }

    }
    override fun init() {
        // A missing extra reads as 0, so the form panel (AUDIT) is shown; an unknown value shows
        // none of the three panels.
        mType = intent.getIntExtra("type", 0)
        when (mType) {
            AUDIT -> {
                findViewById<LinearLayout>(R.id.ll_auto).isVisible = true
            }
            AUDIT_ING -> {
                findViewById<LinearLayout>(R.id.ll_auto_ing).isVisible = true
            }
            AUDIT_ERROR -> {
                findViewById<LinearLayout>(R.id.ll_auto_error).isVisible = true
            }
        }
        // Set whatever the type is; an absent "msg" gives an empty label.
        findViewById<TextView>(R.id.tv_error_msg).text = intent.getStringExtra("msg") ?: ""

        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar)) //解决状态栏和布局重叠问题
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun initEvent() {
        // Lets the user leave the error panel and fill in the form again.
        findViewById<TextView>(R.id.tv_reset_submit).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_auto).isVisible = true
            findViewById<LinearLayout>(R.id.ll_auto_error).isVisible = false
        }
        findViewById<TextView>(R.id.submit).setOnClickListener {
            if (examine()) {
                // The install check runs only after both fields pass examine().
                if (AppInstalledUtil.isAliPayInstalled(mActivity)) {
                    showLoad()
                    mViewModel.getCertifyId(
                        bizCode,
                        findViewById<EditText>(R.id.et_name).text.toString(),
                        findViewById<EditText>(R.id.et_code).text.toString()
                    )
                } else {
                    showToast { setText("未检测到支付宝客户端") }
                }
            }
        }
    }


    private fun submit(entity: AlipayUserCertifyOpenCertifyResponse) {
        val map = JSONObject()
        // Stored before the SDK starts so the later result query has this id.
        mCertifyId = entity.certifyId ?: ""
        // Null fields are passed to the SDK as empty strings.
        map["url"] = entity.url ?: ""
        map["certifyId"] =  entity.certifyId ?: ""
        map["bizCode"] =  entity.bizCode ?: ""
        ServiceFactory.build().startService(
            this,
            map,
            ICallback {
                // The result status is not acted on here; the outcome is queried in onNewIntent
                when (it?.get("resultStatus")) {
                    "9000" -> {
                    }
                    "6002" -> {
                    }
                    "4000" -> {
                    }
                    "6001" -> {
                    }
                    "9001" -> {
                    }
                }
            })

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only this exact URI starts the query; any other new intent is ignored.
        if (intent?.data == Uri.parse("scheme://face/certify")) {
          showLoad()
            mViewModel.checkResult(mCertifyId)
        }
    }

    /**
     *  校验参数
     */
    private fun examine():Boolean {
        // isNullOrEmpty rejects only empty input, so a name of spaces passes.
        if (findViewById<EditText>(R.id.et_name).text.isNullOrEmpty()) {
            showToast { setText("请输入您真实姓名") }
            return false
        }
        if (findViewById<EditText>(R.id.et_code).text.isNullOrEmpty()) {
            showToast { setText("请输入您的身份证号") }
            return false
        }
        return true
    }


    override fun initObservable() {
        // Clears the loader for any failed request; a null message shows no toast.
        mViewModel.errorLiveData.observe(this, Observer{
            dismissLoad()
            if (it != null) {
                showToast { setText(it) }
            }
        })
        // A non-null certify response goes straight to submit(), which launches the SDK.
        mViewModel.alipayLiveData.observe(this, Observer {
            dismissLoad()
            if (it != null) {
                submit(it)
            }
        })
        mViewModel.alipayResultLiveData.observe(this, Observer{
            dismissLoad()
            // "T" marks the user as verified under the entered name and returns RESULT_OK with the
            // starting intent, carrying "data" = true; "F", null or any other value keeps the screen open.
            when (it) {
                "T" -> {
                    LoginManager.getInstance().isReal("1", findViewById<EditText>(R.id.et_name).text.toString() ?: "")
                    setResult(Activity.RESULT_OK, intent.putExtra("data", true))
                    finish()
                }
                "F" -> {
                    showToast { setText("认证失败") }
                }
                else -> {
                    showToast { setText("认证异常") }
                }
            }

        })
    }




    /**
     * This layout must contain every view id looked up above, or findViewById returns null and the
     * call throws.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_authentication_personage
    }
}
