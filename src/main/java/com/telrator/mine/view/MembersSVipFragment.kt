/*
 * Shows the SVIP purchase screen: on start it asks the view model for the price, then lets the
 * user pay from balance or via WeChat, or redeem an activation code. Results come back through
 * LiveData observers, which clear the loading state and turn pay responses into either a WeChat
 * payment or the success dialog. mPriceId and mPrice are filled by the price observer and read by
 * the pay button, so paying is refused until a price has arrived. WeChat results come back through
 * the PayManager listener, which is registered in init and removed in onDestroy.
 */
package com.telrator.mine.view

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.telrator.base.BaseFragment
import com.telrator.base.BaseWebView
import com.telrator.base.PayInputDialog
import com.telrator.base.PromptDialog
import com.telrator.manager.PayManager
import com.telrator.manager.getUserInfo
import com.telrator.mine.R
import com.telrator.mine.vm.MembersViewModel
import com.telrator.utils.AppInstalledUtil
import com.telrator.utils.DpUtils
import com.telrator.utils.getPx
import com.telrator.wx.WXHelper
import kotlinx.android.synthetic.main.fragment_members_svip.*

class MembersSVipFragment : BaseFragment<MembersViewModel>(), PayManager.PayListener {
     // Stays null until sVipPriceLiveData delivers, and the pay button refuses to proceed while it
     // is null.
     var mPriceId: String? = null
    var mPrice: String? = null

    // Built once and shown after a balance payment succeeds or PayManager reports "svip". Submit
    // casts the host to MembersActivity to refresh membership, so this fragment assumes that host.
    private val mDialog by lazy {
        PromptDialog.newBuild(childFragmentManager)
            .title("提示")
            .content("你已经获得svip 权限")
            .showCancel(false)
            .cancel {
                it.dismiss()
            }
            .submit {
                it.dismiss()
                (mActivity as MembersActivity).refreshMem()
                it.dismiss()
            }
            .build()
    }

    private val mPayDialog by lazy { PayInputDialog(childFragmentManager) }

    override fun getLayoutId(): Int = R.layout.fragment_members_svip

    // Registering here lets WeChat results reach pay(). The loader started here is dismissed by
    // the price or error observer. Balance payment is preselected.
    override fun init() {
        PayManager.getInstance().register(this)
        showLoad()

        mViewModel.getSVipPrice()

        iv_pay_balance.isSelected = true
    }

    override fun initEvent() {

        tv_vip_service.setOnClickListener {
            BaseWebView.startVipServiceAgreement(mActivity)
        }

        // The two payment rows act as a mutually exclusive pair by toggling each other's selected
        // state.
        tv_pay_balance.setOnClickListener {
            iv_pay_balance.isSelected = true
            iv_pay_wx.isSelected = false
        }
        tv_pay_wx.setOnClickListener {
            iv_pay_wx.isSelected = true
            iv_pay_balance.isSelected = false
        }

        tv_interests.setOnClickListener {
            BaseWebView.rightsAndInterests(mActivity)
        }

        tv_pay.setOnClickListener {
            if (!(iv_pay_balance.isSelected || iv_pay_wx.isSelected)) {
                showToast { setText("请选择一项支付方式") }
                return@setOnClickListener
            }

            if (iv_pay_balance.isSelected) {
                val balance = getUserInfo()?.balance
                // A missing balance or price counts as 0. For example, a balance of "30" against a
                // price of "49.9" gives 30 < 49.9, so the user sees "余额不足". With no price yet, the
                // check passes and the mPriceId check below stops the payment.
                if ((balance?.toFloat() ?: 0f) < (mPrice?.toFloat() ?: 0f)) {
                    showToast { setText("余额不足") }
                    return@setOnClickListener
                }
            }

            if (mPriceId == null) {
                showToast { setText("支付价格异常!") }
                return@setOnClickListener
            }

            // The first pay argument is 2 for balance and 0 for WeChat, matching the payType
            // strings "2" and "0" handled in the pay observer. The balance path first collects
            // input from PayInputDialog and passes it as the last argument.
            if (iv_pay_balance.isSelected) {
                mPayDialog.setOnFinish {
                    showLoad()
                    mViewModel.pay(2, 3, mPriceId!!, "-1", it)
                }
                mPayDialog.show()
            } else if (iv_pay_wx.isSelected) {
                showLoad()
                mViewModel.pay(0, 3, mPriceId!!, "-1", "")
            }
        }

        iv_activation.setOnClickListener {
            // The activation request is only sent with a non-empty code.
            if (et_code.text.isNullOrEmpty()){
                showToast { setText("激活码不可为空!") }
                return@setOnClickListener
            }

            showLoad()
            mViewModel.activationSVip(et_code.text.toString())
        }
    }

    override fun initObservable() {
        mViewModel.activationSVipLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                showToast { setText("激活成功") }
            }
        })

        // payType "0" hands the order to WXHelper under the code "svip", and the outcome later
        // arrives through pay(). payType "2" means the balance payment already completed, so the
        // success dialog opens directly.
        mViewModel.payLiveData.observe(this, {
            dismissLoad()

            if (it != null) {
                if (it.payType == null) {
                    showToast { setText("payType 异常!") }
                    return@observe
                }

                if (it.payType == "0") {
                    if (AppInstalledUtil.isWeixinAvilible(mActivity)) {
                        WXHelper.getInstance().pay("svip", it) { message ->
                            showToast { setText(message) }
                            dismissLoad()
                        }
                    } else {
                        showToast { setText("未检测到微信客户端") }
                    }
                } else if (it.payType == "2") {
                    //余额支付的情况
                    mDialog.showOnly()
                }
            }
        })

        // Every failed request ends the loading state here, so a visible spinner never waits on a
        // response that failed.
        mViewModel.errorLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                showToast { setText(it) }
            }
        })

        mViewModel.sVipPriceLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                mPriceId = it.id
                it.price?.let { priceStr ->
                    mPrice = priceStr
                    tv_new_price.text = "￥$priceStr"
                }

                // The remaining count is drawn as digit boxes in ll_end_money.
                it.surplus?.let { surplus ->
                    createEnd(surplus.toString())
                }
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        PayManager.getInstance().unRegister(this)
    }


    // This is the PayManager callback; only the "svip" code opens this fragment's success dialog.
    override fun pay(code: String) {
        if (code == "svip") mDialog.showOnly()
    }

    // Pads the number with leading zeros to seven digits and shows each digit in its own box
    private fun createEnd(str: String) {
        // Numbers longer than seven digits add no boxes at all.
        if (str.length > 7) return

        var trueStr = str

        // For example, "123" gets createStr(4) = "0000" in front, giving "0000123" and seven
        // boxes.
        if (trueStr.length < 7) trueStr = "${createStr(7 - trueStr.length)}$trueStr"

        for (s in trueStr) {
            val textView = TextView(mActivity)
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // Each box is a fixed square of 20.getPx() pixels with a 4dp end gap.
            val layoutParams = LinearLayout.LayoutParams(20.getPx().toInt(), 20.getPx().toInt())
            layoutParams.marginEnd = DpUtils.dip2px(mActivity, 4f)
            textView.layoutParams = layoutParams
            textView.setBackgroundResource(R.drawable.shape_remaining_places)
            textView.text = "$s"
            textView.gravity = Gravity.CENTER
            ll_end_money.addView(textView)
        }

    }

    // Returns `length` zeros. A length of 0 returns an empty string.
    private fun createStr(length: Int): String {
        val builder = StringBuffer()
        for (index in 0 until length) {
            builder.append("0")
        }

        return builder.toString()
    }

    override fun initImmersionBar() {}
}
