/*
 * Shows a paged list of orders for the order type given by the launching intent, filtered by a
 * horizontal row of status tabs. Picking a tab emits a bundle of order type and status into the
 * view model's orderList. Values collected from that same flow are submitted to the list adapter.
 * Row actions go through callback objects handed to OrderListAdapter. Their view-model results are
 * collected here to show a toast and reload the list, while the detail, evaluate and pay screens
 * return through launchers that reload the list on an OK result.
 */
package com.telrator.community.order.view

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.route.intentPublishEvaluateActivity
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.view.IView
import com.telrator.community.order.adapter.OrderListAdapter
import com.telrator.community.order.adapter.OrderTabAdapter
import com.telrator.community.order.entity.OrderEntity
import com.telrator.community.order.viewmodel.OrderViewModel
import com.telrator.community.order.widget.BuyerOrderActionView
import com.telrator.community.order.widget.MerchantOrderActionView
import com.telrator.community.order.widget.TransferOrderActionView
import com.telrator.community.shop.order.databinding.ActivityOrderListBinding
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.appendSystemUiTopPadding
import io.bridge.px
import io.bridge.immersionSystemBars
import io.bridge.launcherForStartActivityForResultOk
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.showToast
import kotlinx.coroutines.launch

class OrderListActivity : BaseActivity<ActivityOrderListBinding>() {
    /**订单类型：1消费订单、2商户订单*/
    private val mOrderType by lazy { intent.getIntExtra("orderType", -1) }

    /**初始选中的订单状态tab*/
    private val mIdSelect by lazy { intent.getStringExtra("idSelect") }

    private val mOrderViewModel by viewModels<OrderViewModel>()


    /**
     * An OK result from detail, evaluate or pay refreshes the list under the currently selected
     * tab.
     */
    private val mLauncherByRefresh: ActivityResultLauncher<Intent> =
        launcherForStartActivityForResultOk(this) { mOrderAdapter.refresh() }


    override fun init() {
        // The tab adapter gets true only for order type 1. A null idSelect is passed as an empty
        // string.
        mOrderTabAdapter.init(mOrderType == 1, mIdSelect ?: "")
    }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // With type 1 the title is 消费订单 and with 2 it is 服务订单. Any other value, including the -1
        // default, gives 转约订单.
        binding.toolbar.updateText(
            when (mOrderType) {
                1 -> "消费订单"
                2 -> "服务订单"
                else -> "转约订单"
            }
        )
        // The toolbar's top padding is reapplied on each system UI change, so the toolbar stays
        // below the status bar after the immersion call above.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
        }
        binding.rvOrder.apply {
            layoutManager = LinearLayoutManager(context)
            // The RecyclerView holds the load-more wrapper rather than mOrderAdapter itself.
            adapter = mOrderAdapter.withLoadMore()
            // The lambda is true for positions at or past mOrderAdapter.itemCount, that is, rows
            // the wrapper adds after the orders. For example, with 10 orders it is true from
            // position 10 on.
            addInsideItemDecoration(15.px) { it >= mOrderAdapter.itemCount }
        }
        binding.rvOrderTab.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mOrderTabAdapter
            addOutsideItemDecoration(15.px)

        }
    }

    override fun initEvent() {
        super.initEvent()
        // The layout's root view is handed to the adapter as its refresh layout.
        mOrderAdapter.bindRefreshLayout(binding.root)
        mOrderAdapter.setOnItemClickListener { item ->
            intent.setClass(this@OrderListActivity, OrderDetailActivity::class.java)
            // Detail gets the order id, or an empty string if the id is null, along with the order
            // type. An OK result reloads the list.
            mLauncherByRefresh.launch(
                Intent(this@OrderListActivity, OrderDetailActivity::class.java).apply {
                    putExtra("id", item.id ?: "")
                    putExtra("orderType", mOrderType)
                }
            )
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        // A second launcher, local to this method, used only for payOrder results. Like
        // mLauncherByRefresh, it reloads the list on OK.
        val launcherByOrderPay = launcherForStartActivityForResultOk(this) {
            mOrderAdapter.refresh()
        }
        lifecycleScope.launch {
            // Collection runs in lifecycleScope. Every value from orderList, including those
            // caused by tab emits, goes to the adapter.
            mOrderViewModel.orderList.collect {
                mOrderAdapter.submit(it)
            }
        }
        // Each view-model result below reacts to success by reloading the current list and showing
        // a toast. Only the message text and the order of the two calls differ.
        collectResultInLifecycleScope(mOrderViewModel.cancelOrder) {
            mOrderAdapter.refresh()
            showToast("操作成功")
        }
        collectResultInLifecycleScope(mOrderViewModel.payOrder) {
            // The value delivered by payOrder is used as the pay screen's order id.
            launcherByOrderPay.launch(Intent(this@OrderListActivity, OrderPayActivity::class.java).apply {
                putExtra("id", it)
                putExtra("orderType", mOrderType)
            })
        }
        collectResultInLifecycleScope(mOrderViewModel.fallbackBeServer) {
            mOrderAdapter.refresh()
            showToast("操作成功")
        }
        collectResultInLifecycleScope(mOrderViewModel.reset) {
            mOrderAdapter.refresh()
            showToast("操作成功")
        }
        collectResultInLifecycleScope(mOrderViewModel.complete) {
            showToast("操作成功")
            mOrderAdapter.refresh()
        }
        collectResultInLifecycleScope(mOrderViewModel.changePrice) {
            showToast("修改成功")
            mOrderAdapter.refresh()
        }
        collectResultInLifecycleScope(mOrderViewModel.appointmentAction) {
            showToast("操作成功")
            mOrderAdapter.refresh()
        }
        collectResultInLifecycleScope(mOrderViewModel.cancelAction) {
            showToast("操作成功")
            mOrderAdapter.refresh()
        }
    }

    /**订单状态枚举tab滚动*/
    private val mOrderTabAdapter by lazy {
        OrderTabAdapter {
            // The tab callback receives the chosen status. It emits a bundle keyed orderType and
            // orderStatus into orderList, the same flow collected in collectFlow.
            mOrderViewModel.orderList.emit(bundleOf("orderType" to mOrderType, "orderStatus" to it))
        }
    }

    private val mOrderAdapter by lazy {
        // The adapter receives buyer, merchant and transfer callbacks plus the order type. Each
        // callback exposes this activity as IView and the shared view model.
        OrderListAdapter(object : BuyerOrderActionView.Callback {
            override val iView: IView get() = this@OrderListActivity
            override val orderViewModel: OrderViewModel get() = mOrderViewModel
            override fun getClickListenerByAction(
                orderAction: BuyerOrderActionView.OrderAction,
                item: OrderEntity
            ) {
                // Only the evaluate and pay actions are handled here. Every other buyer action
                // goes to the Callback's own implementation.
                when (orderAction) {
                    is BuyerOrderActionView.OrderAction.JumpToEvaluate -> {
                        // The evaluate screen is built from the order id and service info id, each
                        // replaced by an empty string if null.
                        mLauncherByRefresh.launch(
                            intentPublishEvaluateActivity(
                                item.id ?: "",
                                item.serviceInfoId ?: ""
                            )
                        )
                    }
                    is BuyerOrderActionView.OrderAction.PayActivity -> {
                        // An OK result from this pay screen refreshes the list.
                        mLauncherByRefresh.launch(Intent(this@OrderListActivity, OrderPayActivity::class.java).apply {
                            putExtra("id", item.id ?: "")
                            putExtra("orderType", mOrderType)
                        })
                    }
                    else -> super.getClickListenerByAction(orderAction, item)
                }
            }
        }, object : MerchantOrderActionView.Callback {
            override val iView: IView get() = this@OrderListActivity
            override val orderViewModel: OrderViewModel get() = mOrderViewModel
            override fun getClickListenerByAction(
                orderAction: com.telrator.community.order.widget.MerchantOrderActionView.OrderAction,
                item: OrderEntity
            ) {
                // JumpToPay is the only merchant action handled here. Others fall through to the
                // Callback default.
                when (orderAction) {
                    is com.telrator.community.order.widget.MerchantOrderActionView.OrderAction.JumpToPay -> {
                        // As with the buyer pay action, an OK result here refreshes the list.
                        mLauncherByRefresh.launch(
                            Intent(
                                this@OrderListActivity,
                                OrderPayActivity::class.java
                            ).apply {
                                // The id is passed as is, so a null id goes into the intent as
                                // null.
                                putExtra("id", item.id)
                                // Two extras are sent: the string "2" under key mOrderType and the
                                // int order type under orderType.
                                putExtra("mOrderType", "2")
                                putExtra("orderType", mOrderType)
                            }
                        )
                    }
                    else -> super.getClickListenerByAction(orderAction, item)
                }
            }
        }, object : TransferOrderActionView.Callback {
            // The transfer callback overrides no actions. It only supplies the view and view
            // model, through getter functions rather than properties.
            override fun getIView(): IView = this@OrderListActivity
            override fun getOrderViewModel(): OrderViewModel = mOrderViewModel
        }, mOrderType)
    }
}
