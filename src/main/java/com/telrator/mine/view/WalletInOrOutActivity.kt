/*
 * Runs one screen in two modes chosen by the launch intent: recharging the wallet through WeChat
 * Pay, or withdrawing the balance to a bound bank card. init reads the mode and balance, then
 * initUiByType sets up the amount field and, for withdrawal, asks the view model for the card list
 * and withdrawal limits. The button handler routes to recharge or draw, which validate the amount
 * and call the view model. Results come back through the LiveData observers in initObservable.
 * Payment success comes back separately through the PayManager listener, registered in init and
 * removed in onDestroy.
 */
package com.telrator.mine.view

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.base.WithdrawDialog
import com.telrator.manager.PayManager
import com.telrator.mine.dialog.SelectCardDialog
import com.telrator.mine.vm.WalletInOrOutViewModel
import com.telrator.retrofit.entity.BankCardEntity
import com.telrator.retrofit.entity.WithDrawInfoEntity
import com.telrator.utils.AppInstalledUtil
import com.telrator.utils.MD5Utils
import com.telrator.utils.gone
import com.telrator.utils.visible
import com.telrator.wx.WXHelper
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * 充值/提现
 */
class WalletInOrOutActivity : BaseActivity<WalletInOrOutViewModel>(), PayManager.PayListener {

    override fun getLayoutId() = com.telrator.mine.R.layout.activity_wallet_in_or_out

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById(com.telrator.mine.R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
        PayManager.getInstance().register(this)
        // Missing extras fall back to recharge mode (1) and a balance of "0".
        mType = intent.getIntExtra("type", 1)
        mMoney = intent.getStringExtra("money") ?: "0"
        initUiByType()
    }

    private fun initUiByType(){
        findViewById<EditText>(com.telrator.mine.R.id.et_money).inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        // The filter turns a lone leading "." into "0.". It rejects typing after the dot once two
        // decimals exist: with "12.34", index is 2 and ".34" has length 3, so input at dstart 5
        // returns "" and is dropped.
        findViewById<EditText>(com.telrator.mine.R.id.et_money).filters =
            arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                if (source == "."){
                    if (dest.isEmpty()){
                        return@InputFilter "0."
                    }
                }
                if (dest.toString().contains(".")){
                    val  index = dest.toString().indexOf(".")
                    val size = dest.toString().substring(index).length
                    if (size == 3 && dstart > index){
                        return@InputFilter ""
                    }
                }
                null
            })

        // In recharge mode the message line mirrors the typed amount. In withdraw mode it shows
        // the fixed balance, and the limit and card requests are sent.
        if (mType == RECHARGE) {
            findViewById<EditText>(com.telrator.mine.R.id.et_money).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(com.telrator.mine.R.id.tv_msg).text = "充值金额  ¥${findViewById<EditText>(com.telrator.mine.R.id.et_money).text}元"
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) { }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
            findViewById<TextView>(com.telrator.mine.R.id.tv_details).gone()
        } else {
            findViewById<TextView>(com.telrator.mine.R.id.tv_details).visible()
            findViewById<TextView>(com.telrator.mine.R.id.tv_msg).text = "当前余额  ¥${mMoney}元"
            findViewById<TextView>(com.telrator.mine.R.id.tv_all_out).setOnClickListener {
                // Until withdrawInfoLiveData has delivered the limits, this button does nothing.
                if (withDrawInfoEntity == null) {
                    return@setOnClickListener
                }
                // The field gets the smaller of the balance and the remaining daily quota (limit
                // minus sum), rounded down to cents. For example, limit 500, sum 120.5 and balance
                // 600 give "379.50".
                if (mMoney.toFloatOrNull()!! > withDrawInfoEntity?.limit!! - withDrawInfoEntity?.sum!!) {
                    findViewById<EditText>(com.telrator.mine.R.id.et_money)
                        .setText(BigDecimal((withDrawInfoEntity?.limit!!).toString()).subtract(
                            BigDecimal((withDrawInfoEntity?.sum!!).toString())
                        ).setScale(2,BigDecimal.ROUND_DOWN).toString())
                } else {
                    findViewById<EditText>(com.telrator.mine.R.id.et_money).setText(mMoney)
                }
            }
            findViewById<TitleView>(com.telrator.mine.R.id.toolbar).setTitle("提现")
            findViewById<TextView>(com.telrator.mine.R.id.tv_action).text = "提现"
            findViewById<ConstraintLayout>(com.telrator.mine.R.id.cl_tip).visible()
            findViewById<AppCompatTextView>(com.telrator.mine.R.id.tv_type_content).text = "提现至银行卡"
            findViewById<AppCompatTextView>(com.telrator.mine.R.id.tv_type_content).isSelected = true
            findViewById<TextView>(com.telrator.mine.R.id.tv_all_out).visibility = View.VISIBLE
            mViewModel.getCardList()
            mViewModel.withdrawInfo()
        }

    }

    override fun initEvent() {
        findViewById<ImageView>(com.telrator.mine.R.id.iv_close).setOnClickListener {
            findViewById<EditText>(com.telrator.mine.R.id.et_money).setText("")
        }
        findViewById<TextView>(com.telrator.mine.R.id.tv_action).setOnClickListener {
            if (mType == RECHARGE) {
                recharge()
            } else if (mType == WITHDRAW) {
                draw()
            }
        }
        findViewById<TextView>(com.telrator.mine.R.id.tv_details).setOnClickListener {
            WithdrawalRecordListActivity.startActivity(mActivity)
        }
    }

    /**
     * Set only by the withdrawInfoLiveData observer; draw and the all-out button both depend on
     * it.
     */
    var withDrawInfoEntity: WithDrawInfoEntity? = null

    /**
     * The checks run in order: limits loaded, amount parsed, non-zero, within the remaining quota,
     * within the balance, and at least one card. Only then are the fee and the final amount worked
     * out and the confirmation dialog shown.
     */
    private fun draw() {
        if (withDrawInfoEntity == null) {
            return
        }
        val money = findViewById<EditText>(com.telrator.mine.R.id.et_money).text?.toString()?.toFloatOrNull()
        if (money == null) {
            showToast {
                it.setText("金额不可为空")
            }
            return
        }
        if (money == 0.0f) {
            showToast {
                it.setText("金额不可为0")
            }
            return
        }
        val left = BigDecimal((withDrawInfoEntity?.limit!!).toString()).subtract(
            BigDecimal(
                (withDrawInfoEntity?.sum!!).toString()
            )
        ).setScale(2,BigDecimal.ROUND_DOWN)
        // left is compared as a Float after BigDecimal rounding, so a quota of 379.50 rejects
        // 379.51.
        if (money > left.toFloat()) {
            showToast {
                it.setText("提现金额不可大于剩余额度")
            }
            return
        }
        if (money > mMoney.toFloatOrNull()!!) {
            showToast {
                it.setText("提现金额不可大于余额")
            }
            return
        }
        if (cardList.size == 0) {
            showToast {
                it.setText("请先绑定银行卡")
            }
            return
        }

        // The fee is feePercent times the amount but never below minFee. For example, 0.01 × 50 =
        // 0.5 against a minFee of 2 gives "2.00".
        val fee = withDrawInfoEntity?.feePercent!!*money
        val minFee = withDrawInfoEntity?.minFee!!.toString().toDouble()
        val feeString = if (fee>minFee){
            withDrawInfoEntity?.feePercent!!*money
        }else{
            minFee
        }
        val feePrice: String = DecimalFormat("#####0.00").format(feeString)

        // If amount plus fee would exceed the balance, the fee is taken out of the amount. For
        // example, balance 100, amount 99 and fee 2.00 give "98.00". Otherwise the Float's own
        // string is sent, such as "99.0".
        val safeMoney : String = if ((feePrice.toFloat() + money) > mMoney.toFloat()){
            BigDecimal(mMoney).subtract(BigDecimal(feePrice)).setScale(2, BigDecimal.ROUND_DOWN).toString()
        }else{
            money.toString()
        }

        WithdrawDialog.newBuild(supportFragmentManager)
            .title(safeMoney.toFloat())
            .content(feePrice)
            .rate("${withDrawInfoEntity?.feePercent?.times(100)}%(最低￥${withDrawInfoEntity?.minFee})")
            .build().apply {
                setOnFinish {
                    showLoad()
                    // The string the dialog returns is hashed with MD5Utils.md5 before sending.
                    // The card is the one at selectCardIndex, which is 0 unless setSelectCard
                    // changed it.
                    mViewModel.withdrawApply(safeMoney,cardList[selectCardIndex].id,MD5Utils.md5(it))
                }
            }.showOnly()
    }

    private fun recharge() {
        val money = findViewById<EditText>(com.telrator.mine.R.id.et_money).text?.toString()?.toFloatOrNull()
        if (money == null) {
            showToast {
                it.setText("金额不可为空")
            }
            return
        }
        if (money == 0.0f) {
            showToast {
                it.setText("金额不可为0")
            }
            return
        }
        showLoad()
        // The amount is sent as a Float string, so "12.50" typed becomes "12.5". The result
        // arrives in payLiveData.
        mViewModel.pay(money.toString())
    }

    /**
     * Overwritten in init from the intent; the companion constants are the only values compared
     * against it.
     */
    var mType = RECHARGE

    /**
     * Holds the balance passed to startByOut; it is parsed as a number in the withdraw checks.
     */
    var mMoney: String = ""

    companion object {

        private const val RECHARGE = 1 //充值
        private const val WITHDRAW = 2 //提现
        fun startByIn(context: Context) {
            val intent = Intent(context, WalletInOrOutActivity::class.java)
            intent.putExtra("type", RECHARGE)
            context.startActivity(intent)
        }

        /**
         * money becomes mMoney and is used both as the displayed balance and as the ceiling for
         * withdrawals.
         */
        fun startByOut(context: Context, money: String) {
            val intent = Intent(context, WalletInOrOutActivity::class.java)
            intent.putExtra("type", WITHDRAW)
            intent.putExtra("money", money)
            context.startActivity(intent)
        }
    }

    override fun initObservable() {
        //支付
        mViewModel.payLiveData.observe(this, Observer {
            // Loading shown by recharge is dismissed before the result is handled. A null result
            // only dismisses it.
            dismissLoad()
            it?.let { data ->
                if (AppInstalledUtil.isWeixinAvilible(mActivity)) {
                    // The "wxPay" tag passed here is the code that pay() checks to show the
                    // success toast.
                    WXHelper.instance.pay("wxPay", data) { msg ->
                        showToast {
                            setText(msg)
                        }
                    }
                } else {
                    showToast {
                        setText("未检测到微信客户端")
                    }
                }
            }
        })
        //提现
        mViewModel.drawLiveData.observe(this, Observer {
            // A successful withdrawal closes the screen after the toast.
            dismissLoad()
            it?.let { data ->
                showToast {
                    setText("提现申请成功")
                }
                onBackPressed()

            }
        })
        // Any view-model error clears the loading state and shows the message text.
        mViewModel.errorLiveData.observe(this, Observer {
            dismissLoad()
            it?.let { data ->
                showToast {
                    setText(data)
                }
            }
        })

        // The card list is replaced on each delivery. The picker is wired only when withdrawing
        // with more than one card. The label defaults to the first card's last four characters, so
        // card numbers are expected to have at least four.
        mViewModel.cardListLiveData.observe(this, Observer {
            it?.let { data ->
                cardList = data.list
                if (cardList.size > 0) {
                    if (mType == WITHDRAW && cardList.size > 1) {
                        findViewById<AppCompatTextView>(com.telrator.mine.R.id.tv_type_content).setOnClickListener {
                            selectDialog.show(cardList)
                        }
                    }
                    findViewById<AppCompatTextView>(com.telrator.mine.R.id.tv_type_content).text = "提现至银行卡（尾号${cardList[0].cardNo.substring(cardList[0].cardNo.length - 4, cardList[0].cardNo.length)}）"
                }

            }

        })

        // Storing the entity unlocks draw and the all-out button. feePercent is shown times 100,
        // so 0.006 reads as 0.6%.
        mViewModel.withdrawInfoLiveData.observe(this, Observer {
            it?.let {
                withDrawInfoEntity = it
                findViewById<TextView>(com.telrator.mine.R.id.tv_top1).text =
                    " 1、单日提现金额最多${it.limit}元；"
                findViewById<TextView>(com.telrator.mine.R.id.tv_top2).text =
                    " 2、提现手续费每笔收取${it.feePercent*100}% 。"

            }
        })
    }

    /**
     * Created on first tap, so the dialog exists only when a user picks between several cards.
     */
    val selectDialog: SelectCardDialog by lazy {
        SelectCardDialog(supportFragmentManager)
    }

    var selectCardIndex = 0
    var cardList: MutableList<BankCardEntity> = ArrayList()

    /**
     * Changes the card used by withdrawApply and updates the label to that card's last four
     * characters. The index must be within cardList.
     */
    fun setSelectCard(index: Int) {
        selectCardIndex = index
        findViewById<AppCompatTextView>(com.telrator.mine.R.id.tv_type_content).text =
            "提现至银行卡（尾号${cardList[index].cardNo.substring(cardList[index].cardNo.length - 4, cardList[index].cardNo.length)}）"

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering balances the register call in init, so PayManager stops calling back into
        // this screen once it is destroyed.
        PayManager.getInstance().unRegister(this)
    }

    override fun pay(code: String) {
        // Only the "wxPay" code produces a message; other codes are ignored.
        if (code == "wxPay") {
            showToast {
                it.setText("支付成功")
            }
        }
    }
}
