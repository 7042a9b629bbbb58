/*
 * Shows an unpaid order's details along with a QR code that encodes the order id, and lets the
 * user settle or cancel the order. The order id and order type come from Intent extras. initView
 * styles the views, and initEvent wires the buttons according to the order type. init requests the
 * order detail and draws the QR code. Each request goes out through an OrderViewModel flow and
 * comes back in collectFlow. A detail result fills the screen, and any pay or cancel result ends
 * the activity with RESULT_OK.
 */
package com.telrator.community.order.view

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.util.Scan
import com.telrator.community.base.util.load
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.order.entity.OrderEntity
import com.telrator.community.order.viewmodel.OrderViewModel
import com.telrator.community.shop.order.databinding.ActivityOrderPayBinding
import com.uuzuche.lib_zxing.activity.CodeUtils
import io.bridge.GradientDrawableBuilder
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.copy
import io.bridge.px
import io.bridge.immersionSystemBars
import io.bridge.jsonOf
import io.bridge.jsonStringOf
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setResultOk
import io.bridge.showToast

class OrderPayActivity : BaseActivity<ActivityOrderPayBinding>() {

    internal val mOrderViewModel by viewModels<OrderViewModel>()
    /**
     * Falls back to an empty string when the "id" extra is absent, so every request and the QR
     * payload would then carry an empty id.
     */
    internal val mOrderId: String by lazy { intent.getStringExtra("id") ?: "" }

    /**
     * Defaults to -1 when the extra is missing. initEvent handles only 1 and 2, so any other value
     * leaves both buttons with their layout text and no click listeners.
     */
    private val mOrderType: Int by lazy { intent.getIntExtra("orderType", -1) }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // Runs whenever the system UI changes, so the toolbar and root paddings follow the current
        // status and navigation bar insets.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
        binding.llOrderInfo.background = GradientDrawableBuilder().apply {
            corners(7.px)
            color("#FFF6F6F6".toColorInt())
        }.build()
        binding.tvCancelPayOrder.background = GradientDrawableBuilder().apply {
            stroke(1.px, "#FF999999".toColorInt())
            corners(18.px)
        }.build()
        binding.tvConfirmedPay.background = GradientDrawableBuilder().apply {
            stroke(1.px, "#FF2C78FF".toColorInt())
            corners(18.px)
        }.build()
    }

    override fun initEvent() {
        super.initEvent()
        // With type 1 the pay button only shows a toast and the other button cancels the order.
        // With type 2 the buttons confirm the payment as paid or unpaid. Each server action waits
        // for the tip dialog's confirmation.
        when (mOrderType) {
            1 -> {
                binding.tvConfirmedPay.text = "支付"
                binding.tvCancelPayOrder.text = "取消订单"
                binding.tvConfirmedPay.setOnClickListener {
                    showToast("请在线下支付")
                }
                binding.tvCancelPayOrder.setOnClickListener {
                    showTipDialog("是否取消该订单？") {
                        // The body is a JSON object holding only the id, for example {"id":"123"}.
                        // The result is handled in collectFlow.
                        mOrderViewModel.cancelPayOrder.emit(jsonStringOf("id" to mOrderId))
                    }
                }
            }
            2 -> {
                binding.tvConfirmedPay.text = "确定已付款"
                binding.tvCancelPayOrder.text = "确认未付款"
                binding.tvConfirmedPay.setOnClickListener {
                    showTipDialog("确认已付款？") {
                        mOrderViewModel.confirmedPay.emit(jsonStringOf("id" to mOrderId))
                    }
                }
                binding.tvCancelPayOrder.setOnClickListener {
                    showTipDialog("确定未付款？") {
                        mOrderViewModel.confirmedUnPay.emit(jsonStringOf("id" to mOrderId))
                    }
                }
            }
        }
        binding.tvCopy.setOnClickListener {
            // Copies whatever tvOrderNo currently shows, which stays as the layout text until
            // initUi has applied a detail.
            binding.tvOrderNo.text.copy()
            showToast("已复制")
        }

        // A pull-to-refresh emits the detail request again, so initUi runs once more on the fresh
        // result, including its status check.
        binding.refresh.setOnRefreshListenerAndClose {
            mOrderViewModel.orderDetail.emit(mOrderId)
        }
    }

    override fun init() {
        mOrderViewModel.orderDetail.emit(mOrderId)
        // The QR code is built only from the order id and Scan.TYPE_ORDER_PAY, so it is drawn
        // without waiting for the detail. It is a 120-px square whose payload has the shape
        // {"type":…,"result":{"id":…}}.
        binding.imgScan.setImageBitmap(
            CodeUtils.createImage(
                jsonStringOf(
                    "type" to Scan.TYPE_ORDER_PAY,
                    "result" to jsonOf(
                        "id" to mOrderId
                    )
                ).apply {
                    Log.e("json", this)
                }, 120.px, 120.px, null
            )
        )
    }

    override fun collectFlow() {
        super.collectFlow()
        collectResultInLifecycleScope(mOrderViewModel.orderDetail) { result ->
            initUi(result)
        }

        // All three action results end the same way: a success toast, then RESULT_OK so the caller
        // can react, then the screen closes.
        collectResultInLifecycleScope(mOrderViewModel.cancelPayOrder) {
            showToast("操作成功")
            setResultOk()
            finish()
        }
        collectResultInLifecycleScope(mOrderViewModel.confirmedPay) {
            showToast("操作成功")
            setResultOk()
            finish()
        }
        collectResultInLifecycleScope(mOrderViewModel.confirmedUnPay) {
            showToast("操作成功")
            setResultOk()
            finish()
        }
    }

    /**
     * Holds the last detail that passed the status check in initUi. It stays null if no detail has
     * been accepted.
     */
    private var mOrderEntity: OrderEntity? = null

    private fun initUi(item: OrderEntity) {
        // Only status "5" is displayed. Any other status shows a dialog whose confirmation closes
        // the screen, and none of the fields are updated.
        if (item.orderStatus != "5") {
            showTipDialog("支付状态异常,请刷新页面", null) {
                finish()
            }
            return
        }
        //设置详情
        mOrderEntity = item
        binding.tvOrderPrice.text = "¥${item.orderPrice}"
        binding.ivServiceImage.load(item.serviceCover)
        binding.tvServiceTitle.text = item.serviceTitle
        // The nested spans colour both the "¥" sign and the amount, and only the amount is
        // enlarged to 19 px. For example, a price of "99" renders as ¥99 with the 99 larger.
        binding.tvServicePrice.text = buildSpannedString {
            inSpans(ForegroundColorSpan("#FFFC517E".toColorInt())) {
                append("¥")
                inSpans(AbsoluteSizeSpan(19.px, false)) {
                    append(item.price)
                }
            }
        }
        binding.tvBuyer.text = item.orderUserName
        // The original price is shown as raw text with no currency sign, unlike tvOrderPrice.
        binding.tvServiceOldPrice.text = item.price
        binding.tvHomePrice.text = item.serviceDoorPrice
        binding.tvServiceNowPrice.text = item.orderPrice
        binding.tvOrderNo.text = item.orderNo
        binding.tvOrderCreateTime.text = item.createDate
        binding.tvServiceCompleteTime.text = item.completeDate
    }
}
