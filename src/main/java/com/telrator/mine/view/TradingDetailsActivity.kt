/*
 * Shows one trade record. init reads the id from the launching intent, shows loading and asks the
 * view model for the details, and the dealDetailsLiveData observer fills the text views from the
 * result. Each field is written only when it is non-null, so a missing value leaves the layout's
 * own text in place.
 */
package com.telrator.mine.view

import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.TradingDetailsViewModel
import kotlinx.android.synthetic.main.activity_trading_details.*

class TradingDetailsActivity : BaseActivity<TradingDetailsViewModel>() {

    private lateinit var mId:String

    override fun getLayoutId() = R.layout.activity_trading_details

    override fun init() {
        // A missing extra becomes an empty id instead of null, so the request is still made.
        mId = intent.getStringExtra("id")?:""
        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()

        showLoad()
        mViewModel.getDealDetails(mId)
    }

    override fun initEvent() {
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this, Observer {
            dismissLoad()
            it?.let { showToast { setText(it) } }
        })
        mViewModel.dealDetailsLiveData.observe(this, Observer {
            dismissLoad()
            it?.let {
                // Prefix for the status text: null gives none, "0" gives "充值", and any other value
                // gives "提现".
                val name = when (it.inOutType) {
                    null -> ""
                    "0" -> "充值"
                    else -> "提现"
                }
                it.tradeName?.let { tv_name.text = it }
                it.tradeAmount?.let { tv_money.text = it }
                // Status is written only when tradeStatus is set. For example, inOutType "1" with
                // tradeStatus "2" shows "提现失败", and an unknown status code shows only the prefix.
                it.tradeStatus?.let {
                    val status = when (it) {
                        "0" -> "初始化"
                        "1" -> "成功"
                        "2" -> "失败"
                        else -> ""
                    }
                    tv_status.text = "$name$status"
                }
                it.tradeType?.let { tv_type.text = getString(it) }
                it.tradeTime?.let { tv_create_time.text = it }
                it.successTime?.let { tv_end_time.text = it }
                it.thridTradeNo?.let { tv_business_num.text = it }
            }
        })
    }

    // Maps a tradeType code to its label; an unknown code gives an empty string, which blanks
    // tv_type.
    fun getString(type: String): String {
        return when (type) {
            "0" -> "充值"
            "1" -> "提现"
            "2" -> "购买vip"
            "3" -> "购买svip"
            "4" -> "购买推送"
            "5" -> "vip奖励"
            "6" -> "SVIP奖励"
            else -> ""
        }
    }
}
