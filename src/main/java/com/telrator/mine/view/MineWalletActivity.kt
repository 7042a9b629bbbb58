/*
 * Shows the account balance and opens the transaction list, top-up and withdrawal screens.
 * onResume requests account info every time the screen returns, so the balance refreshes after
 * coming back from WalletInOrOutActivity. The observer caches the response in mEntity, and the
 * withdraw button reads that cached value.
 */
package com.telrator.mine.view

import android.content.Intent
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.mine.R
import com.telrator.mine.vm.MineWalletViewModel
import com.telrator.retrofit.entity.AccountEntity

/**
 *描述：我的钱包
 **/
class MineWalletActivity : BaseActivity<MineWalletViewModel>() {

    /**
     * This stays null until the first account response arrives, and withdrawal is refused while it
     * is null.
     */
    private var mEntity: AccountEntity? = null

    override fun init() {
        ImmersionBar
            .with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun onResume() {
        super.onResume()
        // The request runs on every resume, not just once in init, so changes made on other
        // screens show up here.
        mViewModel.getAccountInfo()
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_details).setOnClickListener {
            startActivity(Intent(this, TradingDetailsListActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_in).setOnClickListener {
            WalletInOrOutActivity.startByIn(this)
        }
        findViewById<TextView>(R.id.tv_out).setOnClickListener {
            if (mEntity == null) {
                showToast {
                    setText("数据异常")
                }
                return@setOnClickListener
            }
            // A loaded entity can still have a null totalBalance, in which case "0" is passed as
            // the available amount.
            WalletInOrOutActivity.startByOut(this, mEntity?.totalBalance ?: "0")
        }

    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this) {
            if (it != null) {
                showToast {
                    setText(it)
                }
            }
        }

        mViewModel.accountInfoLiveData.observe(this) {
            if (it != null) {
                mEntity = it
                // When the balance is null, the previous text stays in place instead of the
                // template printing null.
                if (it.totalBalance != null) {
                    findViewById<TextView>(R.id.tv_money).text = "¥${it.totalBalance}"
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_wallet
    }

}
