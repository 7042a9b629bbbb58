/*
 * Shows the current user's personal and merchant verification states, and sends taps on each entry
 * to the matching verification screen. init reads the personal state from the stored user info and
 * asks the view model for the merchant status. The observer on businessStatusLiveData then sets
 * the merchant entry's label and stores the tap action in click. The merchant entry runs click
 * only once isRealName is true, so the personal step gates the merchant one. Results from the
 * launched screens come back through onActivityResult under request codes 308 and 309 and update
 * the same labels and fields.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.manager.getUserInfo
import com.telrator.mine.R
import com.telrator.mine.vm.IdentityApproveViewModel

class IdentityApproveActivity : BaseActivity<IdentityApproveViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_identity_approve
    }

    override fun init() {
        ImmersionBar
            .with(this)
            .transparentStatusBar()
            .titleBar(this.findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
        // Both observers dismiss the loader, so either an error or a status reply ends it.
        showLoad()
        mViewModel.getBusinessStatus()
        // Only an authStatus of exactly "1" counts as verified; a null user info or any other
        // value leaves the flag false.
        isRealName = getUserInfo()?.authStatus == "1"
        if (isRealName) {
            this.findViewById<TextView>(R.id.tv_authentication_personage).text = "已认证"
        }
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this, Observer{
            dismissLoad()
            it?.apply {
                showToast{
                    setText(it)
                }
            }
        })
        mViewModel.businessStatusLiveData.observe(this, Observer{
            dismissLoad()
            it?.apply {
                // checkStatus values "0", "1" and "2" each set a label and an action; any other
                // non-null value changes neither, so click keeps whatever it held before.
                if(it.checkStatus == "0"){
                    this@IdentityApproveActivity.findViewById<TextView>(R.id.tv_authentication_merchant).text = "认证中"
                    click={
                        AuthenticationMerchantActivity.startAuditIng(this@IdentityApproveActivity)
                    }
                }else if(it.checkStatus == "1"){
                    this@IdentityApproveActivity.findViewById<TextView>(R.id.tv_authentication_merchant).text = "已认证"
                    click={}
                }else if(it.checkStatus == "2"){
                    this@IdentityApproveActivity.findViewById<TextView>(R.id.tv_authentication_merchant).text = "认证失败"
                    click={
                        AuthenticationMerchantActivity.startAuditError(this@IdentityApproveActivity,it.remark)
                    }
                }
            }?:run {
                click={
                    AuthenticationMerchantActivity.startAudit(this@IdentityApproveActivity,309)
                }
            }
        })
    }

    override fun initEvent() {

        findViewById<TextView>(R.id.tv_authentication_personage).setOnClickListener {
            if(!isRealName){
                AuthenticationPersonageActivity.startAudit(this,308)
            }
        }

        findViewById<TextView>(R.id.tv_authentication_merchant).setOnClickListener {
            // The flag is read at tap time, so a personal verification reported later through
            // onActivityResult unlocks this entry without a reload.
            if (!isRealName) {
                showToast {
                    setText("请先实名认证")
                }
            } else {
                // click stays null until a status or a result arrives, so a tap before then does
                // nothing.
                click?.invoke()
            }
        }
    }

    private var isRealName = false

    // Action for the merchant entry, chosen from the business status
    private var click: (() -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 308 && resultCode == Activity.RESULT_OK) {
            data?.apply {
                // The flag follows the returned extra, so a result without a "data" extra resets
                // it to false; the label is only ever set, never cleared.
                isRealName = this.getBooleanExtra("data", false)
                if (isRealName) {
                    this@IdentityApproveActivity.findViewById<TextView>(R.id.tv_authentication_personage).text = "已认证"
                }
            }

        }
        if (requestCode == 309 && resultCode == Activity.RESULT_OK) {
            data?.apply {
                // After a submitted application the entry switches to the in-review action without
                // asking the view model again.
                if (this.getBooleanExtra("data",false)) {
                    this@IdentityApproveActivity.findViewById<TextView>(R.id.tv_authentication_merchant).text = "认证中"

                    click={
                        AuthenticationMerchantActivity.startAuditIng(mActivity)
                    }
                }
            }

        }
    }
}
