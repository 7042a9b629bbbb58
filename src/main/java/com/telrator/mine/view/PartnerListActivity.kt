/*
 * Shows two partner-list tabs and a submit action that checks identity verification before opening
 * the audit screen. A tag tap swaps fragments through showFragment and moves the tag layout's
 * indicator to index 0 or 1. Submit asks the view model for partner status, and the observed
 * result either shows the verification dialog or starts the audit with request code 309, whose
 * returned type picks the tab to refresh.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.PromptDialog
import com.telrator.manager.getUserInfo
import com.telrator.mine.R
import com.telrator.mine.vm.PartnerListViewModel
import com.telrator.router.RouterUtils
import com.telrator.view.TagLayout
import com.telrator.view.TopTagView

class PartnerListActivity : BaseActivity<PartnerListViewModel>() {
    private val mPromoterFragment by lazy { PartnerListWithPromoterFragment() }
    private val mAgentFragment by lazy { PartnerListWithAgentFragment() }
    private var mCurrentFragment: Fragment? = null
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<LinearLayout>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    /**
     * Built once and shared by the submit check and the status result; its submit button routes to
     * identity approval and closes itself.
     */
    private val mDialog:PromptDialog by lazy {
        PromptDialog.newBuild(supportFragmentManager)
            .title("温馨提示")
            .content("您还未实名认证，请先去实名")
            .cancel {
                it.dismiss()
            }.submit {
                RouterUtils.startIdentityApprove()
                it.dismiss()
            }.build()
    }

    override fun initEvent() {

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val info=getUserInfo()
            // A null user info also fails this check, so the dialog shows unless authStatus is
            // exactly "1".
            if (info?.authStatus != "1"){
                mDialog.showOnly()
                return@setOnClickListener
            }
            showLoad()
            mViewModel.getPartnerStatus()
        }

        findViewById<TopTagView>(R.id.tag_promoter).setOnClickListener {
            // Returning early leaves the indicator and fragments untouched when the active tab is
            // tapped again.
            if (mCurrentFragment == mPromoterFragment) return@setOnClickListener
            showFragment(mPromoterFragment)
            findViewById<TagLayout>(R.id.tag_layout).show(0)
        }
        findViewById<TopTagView>(R.id.tag_agent).setOnClickListener {
            if (mCurrentFragment == mAgentFragment) return@setOnClickListener
            showFragment(mAgentFragment)
            findViewById<TagLayout>(R.id.tag_layout).show(1)
        }
    }

    override fun initObservable() {
        mViewModel.partnerStatusEntityViewModel.observe(this) {
            dismissLoad()
            // A null status only clears the loader; an empty realName falls back to the
            // verification dialog.
            it?.apply {
                if (realName.isNullOrEmpty()){
                    mDialog.showOnly()
                }else{
                    PartnerActivity.startAudit(mActivity, realName ?: "", mobileNo?:"",309)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_partner_list

    override fun init() {
        // The simulated tap makes the first display take the user path, so mCurrentFragment and
        // the indicator start together on index 0.
        findViewById<TopTagView>(R.id.tag_promoter).performClick()
    }

    private fun showFragment(fragment: Fragment) {
        if (mCurrentFragment == fragment) return
        // Only the first display adds the fragment to ll_fragment; later switches just show it.
        // Both branches hide the previous fragment in the same transaction.
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .show(fragment)
                .apply {
                    mCurrentFragment?.let {
                        hide(it)
                    }
                }
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .add(R.id.ll_fragment, fragment)
                .apply {
                    mCurrentFragment?.let {
                        hide(it)
                    }
                }
                .commit()
        }
        mCurrentFragment=fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 309 is the request code used when starting the audit screen
        if (requestCode==309 && resultCode== Activity.RESULT_OK && data!=null){
            // Type 1 refreshes the promoter tab and 2 the agent tab; any other value, including
            // the -1 default, does nothing. The isAdded checks skip a tab that was never shown.
            when(data.getIntExtra("type",-1)){
                1->{
                    if (mPromoterFragment.isAdded) mPromoterFragment.refresh()
                }
                2->{
                    if (mAgentFragment.isAdded) mAgentFragment.refresh()
                }
            }
        }
    }
}
