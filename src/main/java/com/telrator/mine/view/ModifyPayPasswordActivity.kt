/*
 * Lets the user set or change a six-character payment password and sends MD5 hashes of it through
 * ModifyPasswordViewModel. init reads the launch extras and shows or hides the old-password row.
 * The submit listener then validates the fields and picks one of two view-model calls. The
 * observers in initObservable close the loading state, show the result, and finish the screen on
 * success. The three eye-icon listeners toggle each field between the isGone and isVisibility
 * input types.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.ModifyPasswordViewModel
import com.telrator.utils.MD5Utils
import kotlinx.android.synthetic.main.activity_modify_pay_password.*

/**
 *@param mCode 是否是设置或修改密码  手机验证码Code
 *@param mHasOldPwd 是否是设置或修改密码  是否有旧密码
 *@param mPhone 是否是设置或修改密码  手机号码
 *@param isEditByOldPwd 是否有旧密码 修改密码的时候是根据旧密码
 *
 */
class ModifyPayPasswordActivity : BaseActivity<ModifyPasswordViewModel>() {


    // Set from the "code" extra. Neither companion helper adds it, so it stays null for launches
    // made through them.
    var mCode: String? = null

    // Masked input type. init applies it to all three password fields, and the eye toggles compare
    // against it to decide which way to switch.
    private val isGone: Int = 18

    // Input type used while a field's text is shown.
    private val isVisibility: Int = 2

    var mHasOldPwd: Boolean = false

    var mPhone: String? = null

    // Both helpers start this screen with only the "hasOldPwd" extra: false from setPwd, true from
    // editPwd.
    companion object {

        /**
         *  设置密码
         */
        fun setPwd(context: Activity) {
            val intent = Intent(context, ModifyPayPasswordActivity::class.java)
            intent.putExtra("hasOldPwd", false)
            context.startActivity(intent)
        }

        /**
         *  修改密码
         */
        fun editPwd(context: Activity) {
            val intent = Intent(context, ModifyPayPasswordActivity::class.java)
            intent.putExtra("hasOldPwd", true)
            context.startActivity(intent)
        }
    }

    // Lazy, so it is cached on first read. It is read only in the submit listener, after init has
    // set mHasOldPwd and mCode. Reading it earlier would lock in false.
    val isEditByOldPwd: Boolean by lazy {
        mHasOldPwd && mCode.isNullOrEmpty()
    }

    override fun init() {
        mHasOldPwd = intent.getBooleanExtra("hasOldPwd", false)
        mCode = intent.getStringExtra("code")
        mPhone = intent.getStringExtra("phone")
        // With editPwd and no code, the old-password row is shown. With a code, or from setPwd, it
        // is hidden.
        if (mHasOldPwd) {
            if (mCode != null) {
                ll_need_old.visibility = View.GONE
            } else {
                ll_need_old.visibility = View.VISIBLE
            }
        } else {
            ll_need_old.visibility = View.GONE
        }

        ImmersionBar.with(this).transparentStatusBar().titleBar(toolbar)
                .statusBarDarkFont(true, 0.3f).init()

        tv_old_password.inputType = isGone
        tv_password.inputType = isGone
        tv_password_sure.inputType = isGone
    }

    override fun initEvent() {
        tv_submit.setOnClickListener {

            // The old-password check applies only in the change-by-old-password mode. Empty fields
            // are refused in order: old, new, confirm.
            if (isEditByOldPwd && tv_old_password.text.isNullOrEmpty()) {
                showToast { setText("原密码不可为空") }
                return@setOnClickListener
            }

            if (tv_password.text.isNullOrEmpty()) {
                showToast { setText("密码不可为空") }
                return@setOnClickListener
            }

            // The length is checked on the raw text before trimming. For example, "12345 " passes
            // here but is trimmed to five characters below.
            if (tv_password.text.length != 6) {
                showToast { setText("支付密码必须是6位纯数字") }
                return@setOnClickListener
            }

            if (tv_password_sure.text.isNullOrEmpty()) {
                showToast { setText("确定密码不可为空") }
                return@setOnClickListener
            }
            val oldPassword = tv_old_password.text.toString().trim()
            val password = tv_password.text.toString().trim()
            val passwordSure = tv_password_sure.text.toString().trim()

            // Comparisons use the trimmed strings, so leading and trailing spaces do not count.
            if (isEditByOldPwd && oldPassword == password) {
                showToast { setText("新密码与旧密码不能一致") }
                return@setOnClickListener
            }

            if (password != passwordSure) {
                showToast { setText("2次密码输入不一致") }
                return@setOnClickListener
            }

            // Without an old password, passwordOld is sent as an empty string instead of a hash.
            val passwordOld: String = if (mHasOldPwd) MD5Utils.md5(oldPassword) else ""

            val passwordNew: String = MD5Utils.md5(password)

            val passwordSureNew: String = MD5Utils.md5(passwordSure)

            // The loading state opened here is closed only by the two observers.
            showLoad()

            // An existing password plus a non-empty code takes the verification-code reset path.
            // Every other case, including setPwd, falls through to editDealPwd with mCode replaced
            // by "".
            if (mHasOldPwd && !mCode.isNullOrEmpty()) {
                //忘记支付密码-通过本接口验证手机号码和验证码请求操作
                mViewModel.replacement(mCode ?: "", mPhone ?: "", passwordNew, passwordSureNew)
                return@setOnClickListener
            }
            //修改支付密码
            mViewModel.editDealPwd(
                mCode ?: "",
                passwordOld,
                passwordNew,
                passwordSureNew
            )
        }

        // Each eye icon flips only its own field and swaps the icon, then moves the cursor to the
        // end, because changing the input type can reset it.
        iv_show_password.setOnClickListener {
            if (tv_password.inputType == isGone) {
                tv_password.inputType = isVisibility
                iv_show_password.setImageResource(R.drawable.ic_password_dismiss)
            } else {
                tv_password.inputType = isGone
                iv_show_password.setImageResource(R.drawable.ic_password_show)
            }
            tv_password.setSelection(tv_password.text?.length ?: 0)//光标到字符串末端
        }
        iv_show_rs_password.setOnClickListener {
            if (tv_password_sure.inputType == isGone) {
                tv_password_sure.inputType = isVisibility
                iv_show_rs_password.setImageResource(R.drawable.ic_password_dismiss)
            } else {
                tv_password_sure.inputType = isGone
                iv_show_rs_password.setImageResource(R.drawable.ic_password_show)
            }
            tv_password_sure.setSelection(tv_password_sure.text?.length ?: 0)//光标到字符串末端

        }
        iv_show_old_password.setOnClickListener {
            if (tv_old_password.inputType == isGone) {
                tv_old_password.inputType = isVisibility
                iv_show_old_password.setImageResource(R.drawable.ic_password_dismiss)
            } else {
                tv_old_password.inputType = isGone
                iv_show_old_password.setImageResource(R.drawable.ic_password_show)
            }
            tv_old_password.setSelection(tv_old_password.text?.length
                    ?: 0)//光标到字符串末端

        }

    }

    override fun initObservable() {
        // Errors only close the loading state and show a toast when the message is non-null. The
        // screen stays open so the user can retry.
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            it?.let {
                showToast { setText(it) }
            }
        }
        // A non-null result from either submit path counts as success and closes this screen.
        mViewModel.editDealResultLiveData.observe(this) {
            dismissLoad()
            it?.let {
                showToast { setText("修改支付密码成功") }
                finish()
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_modify_pay_password
}
