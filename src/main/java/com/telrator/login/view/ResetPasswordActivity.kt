/*
 * Screen for setting a new password, twice, for the phone number passed in the launching intent.
 * init styles the status bar and masks both fields. initEvent checks the input on submit, sends it
 * to the view model's resetPassword and shows a loading indicator, and lets each eye icon toggle
 * its own field between masked and plain text. initObservable ends the loading state when a result
 * or an error arrives: a result closes the screen, while an error's text is shown as a toast.
 */
package com.telrator.login.view

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.login.R
import com.telrator.login.vm.LoginViewModel

class ResetPasswordActivity : BaseActivity<LoginViewModel>() {

    /**
     * 隐藏密码
     */
    private val hiddenInputType = InputType.TYPE_CLASS_TEXT +
            InputType.TYPE_TEXT_VARIATION_PASSWORD

    /**
     * 显示密码
     */
    private val visibleInputType = InputType.TYPE_CLASS_TEXT +
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

    override fun getLayoutId(): Int = R.layout.activity_login_reset

    override fun init() {
        ImmersionBar.with(this@ResetPasswordActivity)
            .transparentStatusBar()
            .titleBar(findViewById<View>(R.id.toolbar))
            .statusBarDarkFont(true)
            .init()
        // Setting both fields to the hidden type here means the first tap on either icon reveals
        // the text rather than re-masking it.
        findViewById<EditText>(R.id.tv_password).inputType = hiddenInputType
        findViewById<EditText>(R.id.tv_password_sure).inputType = hiddenInputType
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_password).text.isNullOrEmpty()) {
                showToast { setText("密码不可为空") }
                return@setOnClickListener
            }

            if (findViewById<EditText>(R.id.tv_password_sure).text.isNullOrEmpty()) {
                showToast { setText("确定密码不可为空") }
                return@setOnClickListener
            }

            // The range is inclusive: 7 characters are rejected, while 8 and 16 pass. Only the
            // first field is length-checked, but the equality check below holds the confirmation
            // to the same limit.
            if (findViewById<EditText>(R.id.tv_password).text.length !in 8..16) {
                showToast { setText("密码必须为 8 到 16 位") }
                return@setOnClickListener
            }

            // A missing "phone" extra becomes an empty string and is still sent.
            val phone = intent.getStringExtra("phone").orEmpty()
            val password = findViewById<EditText>(R.id.tv_password).text.toString()
            val passwordSure = findViewById<EditText>(R.id.tv_password_sure).text.toString()

            if (password != passwordSure) {
                showToast { setText("2次密码输入不一致") }
                return@setOnClickListener
            }

            mViewModel.resetPassword(phone, password, passwordSure)
            showLoad()
        }

        // 设置监听显示密码
        findViewById<ImageView>(R.id.iv_show_password).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_password).inputType == hiddenInputType) {
                findViewById<EditText>(R.id.tv_password).inputType = visibleInputType
                findViewById<ImageView>(R.id.iv_show_password).setImageResource(R.drawable.ic_password_dismiss)
            } else {
                findViewById<EditText>(R.id.tv_password).inputType = hiddenInputType
                findViewById<ImageView>(R.id.iv_show_password).setImageResource(R.drawable.ic_password_show)
            }
            // After the type switch, the cursor is placed after the last character so typing
            // continues at the end; empty text gives position 0.
            findViewById<EditText>(R.id.tv_password).setSelection(findViewById<EditText>(R.id.tv_password).text?.length ?: 0)
        }

        // 设置监听显示确定密码
        findViewById<ImageView>(R.id.iv_show_rs_password).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_password_sure).inputType == hiddenInputType) {
                findViewById<EditText>(R.id.tv_password_sure).inputType = visibleInputType
                findViewById<ImageView>(R.id.iv_show_rs_password).setImageResource(R.drawable.ic_password_dismiss)
            } else {
                findViewById<EditText>(R.id.tv_password_sure).inputType = hiddenInputType
                findViewById<ImageView>(R.id.iv_show_rs_password).setImageResource(R.drawable.ic_password_show)
            }
            findViewById<EditText>(R.id.tv_password_sure).setSelection(findViewById<EditText>(R.id.tv_password_sure).text?.length ?: 0)
        }

    }

    override fun initObservable() {
        mViewModel.apply {
            // Any emitted value counts as success, whatever its content.
            resultLiveData.observe(this@ResetPasswordActivity, Observer {
                dismissLoad()
                showToast { setText("修改成功") }
                finish()
            })

            // 错误信息监听
            errorLiveData.observe(this@ResetPasswordActivity, Observer {
                dismissLoad()
                // A null error only dismisses the loading indicator, with no toast.
                it?.run {
                    showToast { setText(this@run) }
                }
            })
        }
    }
}
