/*
 * Shows the release menu and wires a click handler to each tile in initEvent. The rules link opens
 * a web page, and the event and reward tiles start their activities only when the cached user's
 * authStatus is "1". The other four tiles only show an in-development toast. When the status check
 * fails, both gated tiles show one shared prompt dialog that leads to identity approval. Views are
 * looked up with requireView(), so the status-bar setup and click wiring must run after the layout
 * has been inflated.
 */
package com.telrator.release.view

import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseFragment
import com.telrator.base.BaseWebView
import com.telrator.base.PromptDialog
import com.telrator.base.TitleView
import com.telrator.manager.getUserInfo
import com.telrator.release.R
import com.telrator.release.vm.ReleaseViewModel
import com.telrator.router.RouterUtils

class ReleaseFragment : BaseFragment<ReleaseViewModel>() {

    override fun getViewModel(): ReleaseViewModel =
        ViewModelProvider(this).get(ReleaseViewModel::class.java)

    override fun getLayoutId() = R.layout.fragment_release


    /**
     * The transparent status bar is paired with titleBar so the toolbar is padded down below it
     * rather than drawn under it.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(requireView().findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f).init()
    }

    override fun init() {

    }

    override fun initEvent() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_push_rules).setOnClickListener {
            BaseWebView.startReleaseRules(mActivity)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_release_activity).setOnClickListener {
            // If there is no user info, the safe call gives null, which is not equal to "1", so
            // that case also gets the prompt.
            if (getUserInfo()?.authStatus == "1") {
                Intent(mActivity, ReleaseEventsActivity::class.java).apply {
                    startActivity(this)
                }
            } else {
                mDialog.showOnly()
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_release_home).setOnClickListener {
            showToast {
                text = "开发中..."
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_release_service).setOnClickListener {
            showToast {
                text = "开发中..."
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_release_need).setOnClickListener {
            showToast {
                text = "开发中..."
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_release_im).setOnClickListener {
            showToast {
                text = "开发中..."
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_release_reward).setOnClickListener {
            if (getUserInfo()?.authStatus == "1") {
                Intent(mActivity, ReleaseRewardActivity::class.java).apply {
                    startActivity(this)
                }
            } else {
                mDialog.showOnly()
            }
        }
    }

    override fun initObservable() {


    }


    /**
     * Built lazily on the first failed check and then reused by both gated tiles;
     * childFragmentManager scopes it to this fragment. Submit starts identity approval and then
     * dismisses the dialog, while cancel only dismisses it.
     */
    private val mDialog: PromptDialog by lazy {
        PromptDialog.newBuild(childFragmentManager)
            .title("温馨提示")
            .content("您还未实名认证，请先去实名")
            .cancel {
                it.dismiss()
            }
            .submit {
                RouterUtils.startIdentityApprove()
                it.dismiss()
            }
            .build()
    }

}
