/*
 * Drives a settings screen: init styles the status bar over the toolbar and shows the app's
 * version name, and initEvent wires each row to open another screen, open a BaseWebView page, or
 * start a view-model request. Logout and the version check go through mViewModel and come back
 * through its LiveData, so the click handlers only start the work and the observers in
 * initObservable finish it.
 */
package com.telrator.mine.view

import android.content.Intent
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.BaseWebView
import com.telrator.manager.LoginManager
import com.telrator.mine.R
import com.telrator.mine.vm.SetCenterViewModel
import com.telrator.upgrade.UpgradeUtils
import com.telrator.utils.AppUtils
import kotlinx.android.synthetic.main.activity_set_center.*

class SetCenterActivity : BaseActivity<SetCenterViewModel>() {

    override fun getLayoutId() = R.layout.activity_set_center

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()

        tv_version.text = AppUtils.getAppVersionName(mActivity)

    }

    override fun initEvent() {
        ll_account.setOnClickListener {
            val intent = Intent(this, AccountSetActivity::class.java)
            startActivity(intent)
        }
        ll_privacy_policy.setOnClickListener{
            BaseWebView.startPrivacyPolicy(this)
        }
        ll_user_agreement.setOnClickListener{
            BaseWebView.startUserProtocol(this)
        }
        ll_about.setOnClickListener{
            BaseWebView.startAbout(this)
        }
        // Loading is shown here and is dismissed by either the logout observer or the error
        // observer, whichever fires first.
        tv_logout.setOnClickListener{
            showLoad()
            mViewModel.loginOut()
        }
        //反馈
        ll_problem.setOnClickListener{
            val intent = Intent(mActivity, ProblemFeedbackActivity::class.java)
            startActivity(intent)

        }
        //我的二维码
        ll_my_code.setOnClickListener{
            startActivity(Intent(this,MineCodeActivity::class.java))
        }
        // No loading is shown for the version check; a non-null result reaches UpgradeUtils
        // through versionLiveData.
        ll_version.setOnClickListener {
            mViewModel.version()
        }
    }


    override fun initObservable() {
        // Shared error path for every request started on this screen: it dismisses loading even
        // when none was shown, and shows a toast only for a non-null message.
        mViewModel.errorLiveData.observe(this, Observer {
            dismissLoad()
            it?.let { showToast { setText(it) } }
        })
        mViewModel.loginOutLiveData.observe(this, Observer {
            dismissLoad()
            LoginManager.getInstance().loginOut(true)
        })
        mViewModel.versionLiveData.observe(this, Observer {
            it?.let {
                UpgradeUtils.change(this, it,"check")
            }
        })
    }
}
