/*
 * Account settings screen that reloads the user's security status each time it resumes and routes
 * taps to the password, identity and WeChat binding flows. onResume shows a loading indicator and
 * asks the view model for status; either statusLiveData or errorLiveData then hides it. The status
 * is kept in view tags on tv_login_pwd and tv_deal_pwd, so the click handlers can choose between
 * setting and modifying a password without separate fields.
 */
package com.telrator.mine.view

import android.content.Intent

import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.AccountSetViewModel
import com.telrator.utils.AppInstalledUtil
import com.telrator.wx.WXHelper
import kotlinx.android.synthetic.main.activity_account_set.*

/**
 *@describe 账号设置界面
 */
class AccountSetActivity : BaseActivity<AccountSetViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_account_set
    }

    override fun init() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.3f)
                .init()
    }

    // Runs on every return to the screen, so the labels update after the user sets a password or
    // binds WeChat in another screen.
    override fun onResume() {
        super.onResume()
        showLoad()
        mViewModel.getInfoStatus()
    }

    override fun initEvent() {
        ll_modify_login_password.setOnClickListener {
            // True when the last status reported a login password, which lets the next screen
            // choose between modifying it and setting it for the first time.
            ModifyPasswordActivity.startActivity(this, tv_login_pwd.tag != null)
        }
        ll_pay_login_password.setOnClickListener {
            if (tv_deal_pwd.tag != null) {
                ModifyPayPasswordActivity.editPwd(this)
            } else {
                ModifyPayPasswordActivity.setPwd(this)
            }
        }
        ll_authentication.setOnClickListener {
            val intent = Intent(this, IdentityApproveActivity::class.java)
            startActivity(intent)
        }
        ll_bind_wx.setOnClickListener {
            // Authorization starts only when the WeChat client is installed; otherwise a toast
            // says it was not found.
            if(AppInstalledUtil.isWeixinAvilible(mActivity)){
                WXHelper.getInstance().authorization()
            }else{
                showToast { setText("未检测到微信客户端") }
            }
        }
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this, Observer {
            dismissLoad()
            it?.let {
                showToast { setText(it) }
            }
        })
        mViewModel.statusLiveData.observe(this, Observer {
            dismissLoad()
            it?.let {
                if (it.isLoginPwd) {
                    // The click handlers check only whether the tag is null; the value 1 just
                    // marks the password as present.
                    tv_login_pwd.tag = 1
                    tv_login_pwd.text = "去修改"
                } else {
                    tv_login_pwd.tag = null
                    tv_login_pwd.text = "去设置"
                }
                if (it.isDealPwd) {
                    tv_deal_pwd.tag = 1
                    tv_deal_pwd.text = "去修改"
                } else {
                    tv_deal_pwd.tag = null
                    tv_deal_pwd.text = "去设置"
                }
                if (it.isWechatBinding) {
                    // Disabling the row blocks further bind taps once an account is linked.
                    ll_bind_wx.isEnabled = false
                    tv_bind_wx.text = "已绑定"
                } else {
                    ll_bind_wx.isEnabled= true
                    tv_bind_wx.text = "去绑定"
                }
                ll_authentication.tag = it.isRealName
            }
        })
    }

}
