/*
 * Account security screen: it shows the user's phone, authentication status and WeChat binding
 * status, and lets the user start authentication or bind and unbind WeChat. Emitting into userInfo
 * requests the user data. The userInfo collector stores the result in mUserInfoEntity and sets
 * every label. The click handlers read that cached entity. Bind and unbind results patch both the
 * label and the cached copy without reloading.
 */
package com.telrator.community.mine.view

import android.graphics.Color

import androidx.activity.viewModels

import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.entity.UserInfoEntity
import com.telrator.community.base.route.intentAuthenticationActivity
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.viewmodel.UserInfoViewModel
import com.telrator.community.mine.databinding.ActivityAccountsSecurityBinding
import com.telrator.community.mine.viewmodel.AccountsSecurityViewModel
import com.telrator.community.wx.WXHelper

import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.launchStartActivityForOkResult
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast

/***************************************
 * des: 账号安全
 ****************************************
 */
class AccountsSecurityActivity : BaseActivity<ActivityAccountsSecurityBinding>() {

    val mAccountsSecurityViewModel: AccountsSecurityViewModel by viewModels()
    val mUserInfoViewModel: UserInfoViewModel by viewModels()
    /**
     * Assigned only by the collectors in collectFlow. Click handlers check isInitialized first, so
     * taps before the first load do nothing.
     */
    lateinit var mUserInfoEntity: UserInfoEntity

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
    }

    override fun init() {
        // Triggers the first load. The result reaches the userInfo collector in collectFlow.
        mUserInfoViewModel.userInfo.emit(Unit)
    }

    override fun initEvent() {
        super.initEvent()
        binding.llApply.setOnNoDoubleClickListener {
            // Only a user whose isAuth is not "1" is sent to authentication. An OK result reloads
            // user info so the label changes to the authenticated text.
            if (::mUserInfoEntity.isInitialized && mUserInfoEntity.isAuth != "1") {
                launchStartActivityForOkResult(intentAuthenticationActivity()) {
                    mUserInfoViewModel.userInfo.emit(Unit)
                }
            }
        }
        binding.llWx.setOnNoDoubleClickListener {
            if (!::mUserInfoEntity.isInitialized) return@setOnNoDoubleClickListener
            if (mUserInfoEntity.unionId.isNullOrEmpty()) {
                showTipDialog("确定绑定吗?") {
                    WXHelper.instance().auth(
                        { showToast("微信授权失败") },
                        { mAccountsSecurityViewModel.bindWeChat.emit(it) })
                }
            } else {
                showTipDialog("确定解除绑定吗?") {
                    mAccountsSecurityViewModel.unbindWeChat.emit(Unit)
                }
            }
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        collectResultInLifecycleScope(mAccountsSecurityViewModel.unbindWeChat) {
            showToast("解除绑定微信成功")
            binding.tvWx.text = "去绑定"
            binding.tvWx.setTextColor(Color.parseColor("#FFFC517E"))
            // Clearing unionId keeps the cached entity in line with the label, so the next tap
            // offers binding again.
            mUserInfoEntity = mUserInfoEntity.copy(unionId = null)
        }
        collectResultInLifecycleScope(mAccountsSecurityViewModel.bindWeChat) {
            showToast("绑定微信成功")
            binding.tvWx.text = "解除绑定"
            binding.tvWx.setTextColor(Color.parseColor("#FF333333"))
            // Any non-empty unionId makes the next tap take the unbind branch.
            mUserInfoEntity = mUserInfoEntity.copy(unionId = "wx")
        }
        collectResultInLifecycleScope(mUserInfoViewModel.userInfo) {
            mUserInfoEntity = it
            binding.tvPhone.text = mUserInfoEntity.phone
            // Authentication is a string flag, and only "1" counts as authenticated.
            if (mUserInfoEntity.isAuth == "1") {
                binding.tvApply.text = "已认证"
                binding.tvApply.setTextColor(Color.parseColor("#FF333333"))
            } else {
                binding.tvApply.text = "去认证"
                binding.tvApply.setTextColor(Color.parseColor("#FFFC517E"))
            }
            if (mUserInfoEntity.unionId.isNullOrEmpty()) {
                binding.tvWx.text = "去绑定"
                binding.tvWx.setTextColor(Color.parseColor("#FFFC517E"))
            } else {
                binding.tvWx.text = "解除绑定"
                binding.tvWx.setTextColor(Color.parseColor("#FF333333"))
            }
        }
    }
}
