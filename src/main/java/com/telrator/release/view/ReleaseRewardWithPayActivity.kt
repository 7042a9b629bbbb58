/*
 * Shows the details of the RemarkEntity passed in as an Intent extra and takes payment for it,
 * either from the balance or through WeChat. initData must run before initView and initEvent read
 * the lateinit mRemarkEntity. The pay button calls payReward on the view model, and payLiveData
 * delivers the response. A balance payment ("2") finishes at once with RESULT_OK. A WeChat payment
 * ("0") passes the response to WXHelper, and completion comes back asynchronously through pay().
 * That callback arrives only while the activity is registered with PayManager, from init until
 * onDestroy.
 */
package com.telrator.release.view

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.PayInputDialog
import com.telrator.manager.PayManager
import com.telrator.manager.ReleaseManager
import com.telrator.release.R
import com.telrator.release.dialog.RemarkMoneyDetailDialog
import com.telrator.release.vm.ReleaseRewardWithPayViewModel
import com.telrator.retrofit.entity.RemarkEntity
import com.telrator.utils.AppInstalledUtil
import com.telrator.utils.MD5Utils
import com.telrator.wx.WXHelper

class ReleaseRewardWithPayActivity : BaseActivity<ReleaseRewardWithPayViewModel>(), PayManager.PayListener {
    companion object {
        /**
         * Opens the screen for a result with request code 100, and both success paths return
         * RESULT_OK.
         */
        fun startActivity(context: Activity, remarkEntity: RemarkEntity) {
            val intent = Intent(context, ReleaseRewardWithPayActivity::class.java)
            intent.putExtra("map", remarkEntity)
            context.startActivityForResult(intent, 100)
        }
    }

    private val mMoneyDialog: RemarkMoneyDetailDialog by lazy { RemarkMoneyDetailDialog(supportFragmentManager) }
    private val mPayDialog: PayInputDialog by lazy { PayInputDialog(supportFragmentManager) }

    private lateinit var mRemarkEntity: RemarkEntity

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<ConstraintLayout>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .keyboardEnable(true)
            .init()
    }

    override fun initData(intent: Intent) {
        // The cast throws if the extra is missing or of another type, and any read of
        // mRemarkEntity before this assignment throws as well.
        mRemarkEntity = intent.getSerializableExtra("map") as RemarkEntity
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = mRemarkEntity.title ?: ""
        findViewById<TextView>(R.id.tv_content).text = mRemarkEntity.content ?: ""
        findViewById<TextView>(R.id.tv_all_money).text = "${mRemarkEntity.totalAmount}元"
        findViewById<TextView>(R.id.tv_pay).text = "去支付 ￥${mRemarkEntity.totalAmount}"
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            onBackPressed()
        }
        // 价格明细
        findViewById<TextView>(R.id.tv_money_detail).setOnClickListener {
            // Each null amount field is replaced by an empty string before it reaches the detail
            // dialog.
            mMoneyDialog.showMoney(
                mRemarkEntity.amount ?: "",
                mRemarkEntity.topAmount ?: "",
                mRemarkEntity.pushAmount ?: "",
                mRemarkEntity.fee ?: "",
                mRemarkEntity.totalAmount ?: ""
            )
        }
        // 备注代发协议
        findViewById<TextView>(R.id.tv_remark_agreement).setOnClickListener {
        }
        // 查看规则
        findViewById<AppCompatTextView>(R.id.tv_remark_rules).setOnClickListener {
        }
        // 余额支付
        findViewById<LinearLayout>(R.id.ll_pay_by_balance).setOnClickListener {
            // These handlers keep the two selection flags mutually exclusive, and the pay button
            // checks only the balance flag, so any other state counts as WeChat.
            findViewById<AppCompatImageView>(R.id.iv_pay_by_balance).isSelected = true
            findViewById<AppCompatImageView>(R.id.iv_pay_by_wx).isSelected = false
        }
        // 微信支付
        findViewById<LinearLayout>(R.id.ll_pay_by_wx).setOnClickListener {
            findViewById<AppCompatImageView>(R.id.iv_pay_by_wx).isSelected = true
            findViewById<AppCompatImageView>(R.id.iv_pay_by_balance).isSelected = false
        }
        // 去支付
        findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            // 余额支付
            if (findViewById<AppCompatImageView>(R.id.iv_pay_by_balance).isSelected) {
                // Each click replaces the finish callback. The callback receives the entered
                // password, and only its MD5 hash is sent, with pay type "2".
                mPayDialog.setOnFinish {
                    showLoad()
                    mViewModel.payReward(mRemarkEntity.id ?: "", "2", MD5Utils.md5(it))
                }
                mPayDialog.show()
            } else {
                // The WeChat route sends no password and shows no loading indicator, though the
                // observers still call dismissLoad.
                mViewModel.payReward(mRemarkEntity.id ?: "", "0", "")
            }
        }
    }

    override fun initObservable() {
        // Any error ends the loading state, and a non-null message is shown as a toast.
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            it?.let { showToast { setText(it) } }
        }
        mViewModel.payLiveData.observe(this) {
            dismissLoad()
            it?.let {
                // The returned payType chooses the follow-up: "0" starts WeChat payment, "2" means
                // the balance charge is complete, and any other value does nothing.
                if (it.payType == "0") {
                    if (AppInstalledUtil.isWeixinAvilible(mActivity)) {
                        // The tag "remark" is the code that pay() checks when PayManager reports
                        // the result.
                        WXHelper.getInstance().pay("remark", it) { msg ->
                            showToast {
                                setText(msg)
                            }
                        }
                    } else {
                        showToast { setText("未检测到微信客户端") }
                    }
                } else if (it.payType == "2") {
                    showToast { setText("发布成功") }
                    // Posts "releaseReward" through ReleaseManager before the screen closes.
                    ReleaseManager.getInstance().post("releaseReward")
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_release_reward_with_pay
    }

    override fun init() {
        // Registration must happen before a WeChat payment can finish, or its result is missed.
        // Balance is selected by default.
        PayManager.getInstance().register(this)
        findViewById<AppCompatImageView>(R.id.iv_pay_by_balance).isSelected = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops PayManager from calling back into a destroyed activity.
        PayManager.getInstance().unRegister(this)
    }

    override fun pay(code: String) {
        // Codes other than "remark" are ignored, so only the WeChat payment started above closes
        // this screen.
        if (code == "remark") {
            showToast { setText("发布成功") }
            ReleaseManager.getInstance().post("releaseReward")
            setResult(RESULT_OK)
            finish()
        }
    }
}
