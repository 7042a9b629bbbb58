/*
 * Runs a settings screen whose rows open other screens, web pages, dialogs or a version toast.
 * Logout is handled locally: after confirmation the stored token is cleared and the login screen
 * is opened. Account cancellation goes through SettingViewModel: the confirmed dialog emits into
 * signOut, and the collector registered in collectFlow on that same flow shows a toast and opens
 * login.
 */
package com.telrator.community.mine.view

import android.graphics.Color
import androidx.activity.viewModels
import com.telrator.community.base.route.intentAccountsSecurityActivity
import com.telrator.community.base.route.intentHelpActivity
import com.telrator.community.base.route.intentLoginActivity
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.util.SP
import com.telrator.community.base.util.WebUrl
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.view.startWebView
import com.telrator.community.mine.databinding.ActivitySettingBinding
import com.telrator.community.mine.viewmodel.SettingViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.getAppVersionName
import io.bridge.px
import io.bridge.immersionSystemBars
import io.bridge.launchStartActivityForOkResult
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setResultOk
import io.bridge.showToast

class SettingActivity:BaseActivity<ActivitySettingBinding>() {

    // 注销
    private val mSettingViewModel by viewModels<SettingViewModel>()


    override fun initView() {
        super.initView()

        immersionSystemBars()
        // Insets are re-applied on every system UI change, so the toolbar stays below the status
        // bar and the root content stays above the navigation bar.
        registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding(it)
            binding.root.appendSystemUiBottomPadding(it)
        }

        // Builds an outline-only rounded background with a 1-unit pink stroke and a 22-unit corner
        // radius, both converted through px.
        binding.tvUnLogin.background =
            GradientDrawableBuilder()
                .stroke(1.px, Color.parseColor("#FFFC517E"))
                .corners(22.px)
                .build()
    }

    override fun initEvent() {
        super.initEvent()

        binding.tvUnLogin.setOnNoDoubleClickListener {
            showTipDialog("确定退出登录吗?") {
                // Clearing the token before opening login means the next screen starts signed out;
                // nothing here contacts a server.
                SP.get().token = null
                startActivity(intentLoginActivity())
            }
        }

        binding.tvAccountsSecurity.setOnNoDoubleClickListener {
            // Only an OK result from account security is passed on as this screen's own OK result.
            launchStartActivityForOkResult(intentAccountsSecurityActivity()){
                setResultOk()
            }
        }

        binding.tvHelp.setOnNoDoubleClickListener {
            startActivity(intentHelpActivity())
        }

        binding.tvUpgrade.setOnNoDoubleClickListener {
            showToast("当前版本号:V${getAppVersionName()}")
        }

        binding.tvPrivacyPolicy.setOnNoDoubleClickListener {
            startWebView(WebUrl.YSZC)
        }

        binding.tvUserAgreement.setOnNoDoubleClickListener {
            startWebView(WebUrl.ZCXY)
        }

        binding.tvAbout.setOnNoDoubleClickListener {
            startWebView(WebUrl.GYRL)
        }

        binding.tvSignOut.setOnNoDoubleClickListener {
            showTipDialog("确定注销此账号吗?"){
                // Only emits here; the feedback and navigation come from the collector in
                // collectFlow.
                mSettingViewModel.signOut.emit(Unit)
            }
        }
    }

    override fun collectFlow() {
        super.collectFlow()

        collectResultInLifecycleScope(mSettingViewModel.signOut){
            showToast("注销成功")
            startActivity(intentLoginActivity())
        }
    }

    override fun init() {}
}
