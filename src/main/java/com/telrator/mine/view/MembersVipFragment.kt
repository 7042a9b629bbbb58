/*
 * Shows VIP plans in a three-column grid, lets the user pick one plan and a payment method
 * (balance or WeChat), and submits the order through MembersViewModel. Replies come back through
 * LiveData observers. A balance order goes straight to the success dialog. A WeChat order first
 * launches WXHelper, and success then arrives through the PayManager listener callback pay("vip").
 * The fragment registers that listener in init and unregisters it in onDestroy.
 */
package com.telrator.mine.view

import androidx.recyclerview.widget.GridLayoutManager

import com.telrator.base.BaseFragment
import com.telrator.base.BaseWebView
import com.telrator.base.PayInputDialog
import com.telrator.base.PromptDialog
import com.telrator.manager.PayManager
import com.telrator.manager.getUserInfo
import com.telrator.mine.R
import com.telrator.mine.adapter.MembersVipAdapter
import com.telrator.mine.vm.MembersViewModel
import com.telrator.utils.AppInstalledUtil
import com.telrator.wx.WXHelper
import kotlinx.android.synthetic.main.fragment_members_vip.*

class MembersVipFragment : BaseFragment<MembersViewModel>(),
    PayManager.PayListener {

    // Built once, on first use. Its submit action casts the host to MembersActivity, so this
    // fragment must be hosted by that activity.
    private val mDialog: PromptDialog by lazy {
        PromptDialog.newBuild(childFragmentManager)
            .title("提示")
            .content("你已经获得 vip 权限")
            .showCancel(false)
            .cancel {
                it.dismiss()
            }
            .submit {
                it.dismiss()
                (getMActivity() as MembersActivity).refreshMem()
                it.dismiss()
            }
            .build()
    }

    // Holds the plan items; the chosen plan is the item whose isSelector flag is true.
    internal val mAdapter: MembersVipAdapter by lazy {
        MembersVipAdapter()
    }

    private val mPayDialog: PayInputDialog by lazy {
        PayInputDialog(childFragmentManager)
    }


    override fun init() {
        // Registering here lets the pay callback below receive WeChat results.
        PayManager.getInstance().register(this)
        recycler.layoutManager = GridLayoutManager(context, 3)
        recycler.adapter = mAdapter
        //获取数据
        showLoad()
        getMViewModel().getVipPrice()
        // Balance is the default payment method.
        iv_pay_balance.isSelected = true
    }

    override fun initEvent() {

        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.refresh(position)
        }

        tv_vip_service.setOnClickListener {
            BaseWebView.startVipServiceAgreement(getMActivity())
        }
        // The two method toggles swap selection, so only one is selected after a tap.
        tv_pay_balance.setOnClickListener {
            iv_pay_balance.isSelected = true
            iv_pay_wx.isSelected = false
        }
        tv_pay_wx.setOnClickListener {
            iv_pay_wx.isSelected = true
            iv_pay_balance.isSelected = false
        }

        tv_interests.setOnClickListener {
            BaseWebView.rightsAndInterests(getMActivity())
        }

        tv_pay.setOnClickListener {
            // Only the first item flagged isSelector is paid for.
            val selector = mAdapter.data.firstOrNull {
                it.isSelector
            }
            if (selector == null) {
                showToast {
                    setText("请选择一项vip类型")
                }
                return@setOnClickListener
            }
            if (!iv_pay_balance.isSelected && !iv_pay_wx.isSelected) {
                showToast {
                    setText("请选择一项支付方式")
                }
                return@setOnClickListener
            }
            var balance = 0f
            // A null balance or price counts as 0. For example, a balance of 30 against a price of
            // 68 stops here with a toast.
            if (iv_pay_balance.isSelected) {
                balance = getUserInfo()?.balance?.toFloat() ?: 0f
                if (balance < (selector.price?.toFloat() ?: 0f)) {
                    showToast {
                        setText("余额不足")
                    }
                    return@setOnClickListener
                }
            }
            // A null id or month is sent as an empty string.
            val id = selector.id ?: ""
            val month = selector.month?.toString() ?: ""
            if (iv_pay_balance.isSelected) {
                // The text entered in the pay dialog is passed as the last argument. The first
                // argument is 2 here and 0 for WeChat, the same values the payLiveData observer
                // checks as payType strings.
                mPayDialog.setOnFinish {
                    showLoad()
                    getMViewModel().pay(2, 2, id, month, it)
                }
                mPayDialog.show()
            } else if (iv_pay_wx.isSelected) {
                showLoad()
                getMViewModel().pay(0, 2, id, month, "")
            }
        }

    }

    override fun initObservable() {
        // Closes the loading indicator first, then acts on payType. A null reply is ignored.
        getMViewModel().payLiveData.observe(this) {
            dismissLoad()
            if (it == null) return@observe
            when {
                it.payType == null -> {
                    showToast {
                        setText("payType 异常!")
                    }
                }
                it.payType == "0" -> {
                    //微信
                    if (AppInstalledUtil.isWeixinAvilible(getMActivity())) {
                        // The "vip" tag is the code that comes back through pay(code). This
                        // callback only shows the message it receives.
                        WXHelper.getInstance().pay("vip", it) { msg ->
                            showToast {
                                setText(msg)
                            }
                            dismissLoad()
                        }
                    } else {
                        showToast {
                            setText("未检测到微信客户端")
                        }
                    }
                }
                // The balance payment needs no client step, so success is shown at once.
                it.payType == "2" -> {
                    mDialog.showOnly()
                }
            }

        }
        getMViewModel().getVipPriceLiveData().observe(this) {
            dismissLoad()
            if (it == null) return@observe
            // The first plan is preselected. With an empty list nothing is selected, and tapping
            // pay shows the choose-a-plan toast.
            if (it.isNotEmpty()) {
                it[0].apply {
                    isSelector = true
                }
            }
            mAdapter.setNewInstance(it.toMutableList())

        }


        getMViewModel().getErrorLiveData().observe(this) {
            dismissLoad()
            if (it == null) return@observe
            showToast {
                setText(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_members_vip
    }

    override fun initImmersionBar() {
    }

    // Codes other than "vip" are ignored.
    override fun pay(code: String) {
        if (code == "vip") {
            mDialog.showOnly()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init.
        PayManager.getInstance().unRegister(this)
    }

}
