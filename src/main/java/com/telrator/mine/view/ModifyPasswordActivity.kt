/*
 * Lets the user change their login password. A caller opens the screen through the companion
 * startActivity with a flag saying whether the old password is required. init reads that flag,
 * shows or hides the old-password row and masks all three fields. A submit click validates the
 * input, hashes it with MD5Utils.md5, shows a loading indicator and calls mViewModel.editLoginPwd.
 * initObservable then closes the indicator and reports the outcome, finishing the screen on
 * success, while the eye icons switch each field between masked and plain text.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.mine.R
import com.telrator.mine.vm.ModifyPasswordViewModel
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.utils.MD5Utils

/**
 * 登录修改密码界面
 */
class ModifyPasswordActivity : BaseActivity<ModifyPasswordViewModel>() {
    companion object {
        /**
         * The flag is stored under the key "hasOldPwd", the same key init reads, which falls back
         * to false when it is absent.
         */
        fun startActivity(context: Activity, hasOldPwd: Boolean) {
            context.startActivity(Intent(context, ModifyPasswordActivity::class.java).apply {
                putExtra("hasOldPwd", hasOldPwd)
            })
        }
    }

    /**
     * Set once in init and read again on every submit click to decide whether the old password is
     * checked and hashed.
     */
    var mHasOldPwd = false

    // hidden password input type
    private val isGone = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    // visible password input type
    private val isVisibility = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

    override fun init() {
        mHasOldPwd = intent.getBooleanExtra("hasOldPwd", false)
        // When the flag is false only the row is hidden; the old-password field is still read
        // later on submit.
        if (mHasOldPwd) {
            findViewById<LinearLayout>(R.id.ll_need_old).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_need_old).visibility = View.GONE
        }
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
        // All three fields start as isGone, so the first tap on any eye icon reveals its field.
        findViewById<EditText>(R.id.tv_old_password).inputType = isGone
        findViewById<EditText>(R.id.tv_password).inputType = isGone
        findViewById<EditText>(R.id.tv_password_sure).inputType = isGone
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (mHasOldPwd) {
                // The empty check applies only when an old password is required.
                if (findViewById<EditText>(R.id.tv_old_password).text.isNullOrEmpty()) {
                    showToast {
                        setText("原密码不可为空")
                    }
                    return@setOnClickListener
                }
            }
            // Checks run in order and the first failure shows a toast and returns, so a
            // 5-character new password reports the length error before the confirmation is looked
            // at. Length is measured on the untrimmed text and is inclusive: 7 characters are
            // rejected, 8 and 16 are accepted.
            if (findViewById<EditText>(R.id.tv_password).text.isNullOrEmpty()) {
                showToast {
                    setText("密码不可为空")
                }
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.tv_password).text.length < 8 || findViewById<EditText>(
                    R.id.tv_password
                ).text.length > 16
            ) {
                showToast {
                    setText("登录密码必须为 8 到 16 位")
                }
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.tv_password_sure).text.isNullOrEmpty()) {
                showToast {
                    setText("确定密码不可为空")
                }
                return@setOnClickListener
            }

            // These trimmed values, not the raw text measured above, are what get compared and
            // hashed.
            val oldPwd = findViewById<EditText>(R.id.tv_old_password).text.toString().trim()
            val newPwd = findViewById<EditText>(R.id.tv_password).text.toString().trim()
            val rtPwd = findViewById<EditText>(R.id.tv_password_sure).text.toString().trim()
            // This comparison runs even when mHasOldPwd is false, using whatever text the hidden
            // old-password field holds.
            if (oldPwd == newPwd) {
                showToast {
                    setText("新密码与旧密码不能一致")
                }
                return@setOnClickListener
            }
            if (newPwd != rtPwd) {
                showToast {
                    setText("2次密码输入不一致")
                }
                return@setOnClickListener
            }

            // Without a required old password this keeps its initial value and is sent unhashed.
            var md5OldPassword = ""
            if (mHasOldPwd) {
                md5OldPassword = MD5Utils.md5(oldPwd) //原来的
            }
            val mdNewPassword = MD5Utils.md5(newPwd)//新密码
            val mdRtPassword = MD5Utils.md5(rtPwd)//再次输入密码
            // Both observers in initObservable call dismissLoad, so the indicator closes on both
            // error and success.
            showLoad()
            mViewModel.editLoginPwd(md5OldPassword, mdNewPassword, mdRtPassword)
        }

        findViewById<ImageView>(R.id.iv_show_password).setOnClickListener {
            // A field whose inputType equals isGone becomes visible, and any other value switches
            // it back to masked. The icon is changed to match the new state.
            if (findViewById<EditText>(R.id.tv_password).inputType == isGone) {
                findViewById<EditText>(R.id.tv_password).inputType = isVisibility
                findViewById<ImageView>(R.id.iv_show_password).setImageResource(R.drawable.ic_password_dismiss)
            } else {
                findViewById<EditText>(R.id.tv_password).inputType = isGone
                findViewById<ImageView>(R.id.iv_show_password).setImageResource(R.drawable.ic_password_show)
            }
            // Moves the cursor to the end of the text after the switch, or to 0 when the text is
            // null.
            findViewById<EditText>(R.id.tv_password).setSelection(findViewById<EditText>(R.id.tv_password).text?.length ?: 0);
        }

        // Same toggle as above, applied to the confirmation field and its icon.
        findViewById<ImageView>(R.id.iv_show_rs_password).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_password_sure).inputType == isGone) {
                findViewById<EditText>(R.id.tv_password_sure).inputType = isVisibility
                findViewById<ImageView>(R.id.iv_show_rs_password).setImageResource(R.drawable.ic_password_dismiss)
            } else {
                findViewById<EditText>(R.id.tv_password_sure).inputType = isGone
                findViewById<ImageView>(R.id.iv_show_rs_password).setImageResource(R.drawable.ic_password_show)
            }
            findViewById<EditText>(R.id.tv_password_sure).setSelection(findViewById<EditText>(R.id.tv_password_sure).text?.length ?: 0);
        }
        // Same toggle as above, applied to the old-password field and its icon.
        findViewById<ImageView>(R.id.iv_show_old_password).setOnClickListener {
            if (findViewById<EditText>(R.id.tv_old_password).inputType == isGone) {
                findViewById<EditText>(R.id.tv_old_password).inputType = isVisibility
                findViewById<ImageView>(R.id.iv_show_old_password).setImageResource(R.drawable.ic_password_dismiss)
            } else {
                findViewById<EditText>(R.id.tv_old_password).inputType = isGone
                findViewById<ImageView>(R.id.iv_show_old_password).setImageResource(R.drawable.ic_password_show)
            }
            findViewById<EditText>(R.id.tv_old_password).setSelection(findViewById<EditText>(R.id.tv_old_password).text?.length ?: 0);
        }
    }

    override fun initObservable() {
        // The loading indicator is closed on every emission, but a toast is shown only for a
        // non-null message.
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            it?.let { str ->
                showToast {
                    setText(str)
                }
            }
        }
        // A non-null entity means success: a toast is shown and the screen finishes. A null entity
        // only closes the indicator.
        mViewModel.editLoginResultLiveData.observe(this) { entity: EmptyEntity? ->
            dismissLoad()
            entity?.let {
                showToast {
                    setText("修改登录密码成功")
                }
                finish()
            }
        }
    }

    /**
     * The layout must contain every view id looked up in this class.
     */
    override fun getLayoutId(): Int = R.layout.activity_modify_password
}
