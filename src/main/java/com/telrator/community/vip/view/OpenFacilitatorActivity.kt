/*
 * Runs the screen for opening a facilitator account: the user types or scans a code, picks one of
 * two payment methods and confirms a dialog, after which the matching view model flow starts the
 * payment. The collectors in collectFlow react to each view model result by showing dialogs,
 * filling the price, launching the payment SDK or finishing. onResume closes the loop by asking
 * the view model for the order status once the user comes back from the payment app. mIsPay,
 * mPrepayId, mOutTradeNo and mIsZfbPayFirstPause are written by the payment collectors and read by
 * onResume, and pay depends on the price id that the productPrice collector stores in tvPrice.tag.
 */
package com.telrator.community.vip.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.route.intentFacilitatorCenterActivity
import com.telrator.community.base.util.Scan
import com.telrator.community.base.util.WebUrl
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.view.startWebView
import com.telrator.community.base.viewmodel.UserInfoViewModel
import com.telrator.community.vip.R
import com.telrator.community.vip.databinding.ActivityOpenFacilitatorBinding
import com.telrator.community.vip.viewmodel.OpenFacilitatorViewModel
import com.telrator.community.wx.WXHelper
import com.telrator.community.zfb.ZfbHelper
import io.bridge.GradientDrawableBuilder
import io.bridge.buildStateDrawable
import io.bridge.hasInstalledPackage
import io.bridge.immersionSystemBars
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.jsonStringOf
import io.bridge.px
import io.bridge.setResultOk
import io.bridge.setSelectionText
import io.bridge.showToast
import io.bridge.toBitmapDrawable
import io.bridge.setOnNoDoubleClickListener

class OpenFacilitatorActivity : BaseActivity<ActivityOpenFacilitatorBinding>() {

    /**
     * Optional code passed in the launching intent, used to prefill the code field; it is null
     * when the extra is absent.
     */
    private val mDefaultCode: String? by lazy { intent.getStringExtra("code") }

    /**
     * Set by the wxPay collector and sent to queryWxOrderResult in onResume.
     */
    private var mPrepayId: String? = null
    /**
     * Set from the zfbPay result's "outTradeNo" and sent to queryZfbOrderResult in onResume.
     */
    private var mOutTradeNo: String? = null

    /**
     * True from the moment a payment SDK is launched until the next onResume that is not skipped;
     * only then is the order queried.
     */
    private var mIsPay = false
    /**
     * Skip counter for Alipay: the zfbPay collector sets it to 1, the first resume moves it to 2
     * and returns, so the query runs on the second resume; wxPay resets it to 0 so WeChat never
     * skips.
     */
    private var mIsZfbPayFirstPause = 0

    private val mOpenFacilitatorViewModel: OpenFacilitatorViewModel by viewModels()

    private val mUserInfoViewModel: UserInfoViewModel by viewModels()

    override fun initView() {
        super.initView()
        immersionSystemBars()

        // Fills the field with the intent code and places the cursor via setSelectionText.
        binding.etCode.setSelectionText(mDefaultCode)

        // The insets are reapplied on each system UI change so the toolbar and root keep their
        // padding after bar changes.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        binding.clTips.background = GradientDrawableBuilder().apply {
            orientation(GradientDrawable.Orientation.LEFT_RIGHT)
            corners(11.px)
            color(Color.parseColor("#52ffffff"), Color.parseColor("#ccffffff"))
        }.build()

        binding.flCode.background = GradientDrawableBuilder().apply {
            corners(11.px)
            color(Color.WHITE)
        }.build()

        binding.llCode.background = GradientDrawableBuilder().apply {
            corners(11.px)
            color(Color.parseColor("#F7F7F7"))
        }.build()

        binding.llPay.background = GradientDrawableBuilder().apply {
            corners(11.px)
            color(Color.WHITE)
        }.build()

        // The icon is chosen by the view's selected state, so the click handlers only toggle
        // isSelected to switch the shown check mark.
        binding.ivWxPay.setImageDrawable(buildStateDrawable {
            R.drawable.vip_ic_pay_unselected.toBitmapDrawable().bind(-android.R.attr.state_selected)
            R.drawable.vip_ic_pay_selected.toBitmapDrawable().bind(android.R.attr.state_selected)
        })

        binding.ivZfbPay.setImageDrawable(buildStateDrawable {
            R.drawable.vip_ic_pay_unselected.toBitmapDrawable().bind(-android.R.attr.state_selected)
            R.drawable.vip_ic_pay_selected.toBitmapDrawable().bind(android.R.attr.state_selected)
        })

        binding.tvPay.background = GradientDrawableBuilder().apply {
            corners(29.px)
            color(Color.parseColor("#FC517E"))
        }.build()

        // Without a LinkMovementMethod the ClickableSpan below would get no click events.
        binding.tvProtocol.movementMethod = LinkMovementMethod()
        binding.tvProtocol.text = SpannableStringBuilder().let {
            it.append("开通即代表接受")
            // Start offset of the agreement text, so both spans cover only that part.
            val start = it.length
            it.append("《服务商协议》")
            it.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = 0
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    startWebView(this@OpenFacilitatorActivity, WebUrl.HYFWXY)
                }
            }, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(Color.parseColor("#FC517E")), start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Returns an immutable copy of the builder as the text.
            SpannedString(it)
        }
    }

    /**
     * Queries the order status after returning from a payment app, unless this is the first Alipay
     * resume described at mIsZfbPayFirstPause.
     */
    override fun onResume() {
        super.onResume()
        // 支付宝支付拉起后第一次回到页面时不查询订单
        if (binding.ivZfbPay.isSelected && mIsZfbPayFirstPause == 1) {
            mIsZfbPayFirstPause++
            return
        }
        // mIsPay is cleared before querying so later resumes do not query the same order again.
        if (mIsPay) {
            mIsPay = false

            // Only the id for the method selected now is queried; if no order id was set or the
            // other method is selected, nothing is sent.
            if (mPrepayId != null && binding.ivWxPay.isSelected) {
                mOpenFacilitatorViewModel.queryWxOrderResult.emit(mPrepayId!!)
            }

            if (mOutTradeNo != null && binding.ivZfbPay.isSelected) {
                mOpenFacilitatorViewModel.queryZfbOrderResult.emit(mOutTradeNo!!)
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        binding.llWxPay.setOnClickListener {
            binding.ivWxPay.isSelected = true
            binding.ivZfbPay.isSelected = false
        }

        binding.llZfbPay.setOnClickListener {
            binding.ivZfbPay.isSelected = true
            binding.ivWxPay.isSelected = false
        }

        binding.tvPay.setOnNoDoubleClickListener {
            // 未填写服务商码时使用 "-1" 表示平台
            val code = binding.etCode.text.toString().ifEmpty { "-1" }

            // A real code first goes through bindNameByCode and its collector shows the
            // confirmation; the "-1" case confirms at once with a fixed name and pays with "-1".
            if (code != "-1") {
                mOpenFacilitatorViewModel.bindNameByCode.emit(code)
            } else {
                showTipDialog(
                    SpannableStringBuilder().let {
                        it.append("您的专属服务商:")
                        it.append("【")
                        // Arguments are evaluated left to right: it.length is read before
                        // it.append(...) runs, so the span runs from the old end to the new end
                        // and colors only the appended name.
                        it.setSpan(
                            ForegroundColorSpan(Color.parseColor("#fc517e")),
                            it.length,
                            it.append("示例平台").length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        it.append("】")
                        it.append(",确定后不可更改！")
                        SpannedString(it)
                    },
                    okCallback = {
                        pay(code)
                    })
            }

        }

        // One Scan instance is made per activity and reused by every tap on the scan icon.
        Scan(this).let { scan ->
            binding.ivScan.setOnNoDoubleClickListener {
                scan.scanMap(Scan.TYPE_SERVICE_PROVIDER) {
                    // A missing "code" key fills the field with an empty string, which the pay
                    // button then turns into "-1".
                    binding.etCode.setText(it["code"]?.toString().orEmpty())
                }
            }
        }
    }

    /**
     * WeChat is selected by default and the price is requested at once, so tvPrice.tag holds the
     * price id before the user pays.
     */
    override fun init() {
        binding.ivWxPay.isSelected = true
        mOpenFacilitatorViewModel.productPrice.emit(Unit)
    }


    /**
     * Sends the price id and code as JSON to the flow of the selected method, or shows a toast
     * when that payment app is not installed; nothing is sent in that case.
     */
    private fun pay(code: String) {
        if (binding.ivWxPay.isSelected) {
            if (hasInstalledPackage("com.tencent.mm")) {
                // tvPrice.tag is the price id stored by the productPrice collector.
                mOpenFacilitatorViewModel.wxPay.emit(jsonStringOf("priceId" to binding.tvPrice.tag.toString(), "code" to code))
            } else {
                showToast("你还未安装微信！")
            }
        } else {
            if (hasInstalledPackage("com.eg.android.AlipayGphone")) {
                mOpenFacilitatorViewModel.zfbPay.emit(jsonStringOf("priceId" to binding.tvPrice.tag.toString(), "code" to code))
            } else {
                showToast("你还未安装支付宝！")
            }
        }
    }

    override fun collectFlow() {
        super.collectFlow()

        // The result list carries the code at index 0, which is passed to pay, and the provider
        // name at index 1, which is shown in the dialog.
        collectResultInLifecycleScope(mOpenFacilitatorViewModel.bindNameByCode) { list ->
            showTipDialog(
                SpannableStringBuilder().let {
                    it.append("您的专属服务商:")
                    it.append("【")
                    // Same left-to-right trick as in the pay button handler: the color span covers
                    // exactly list[1].
                    it.setSpan(
                        ForegroundColorSpan(Color.parseColor("#fc517e")),
                        it.length,
                        it.append(list[1]).length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    it.append("】")
                    it.append(",确定后不可更改！")
                    SpannedString(it)
                },
                okCallback = {
                    pay(list[0])
                })
        }

        // payStatus "-1" warns not to pay again, "1" opens the facilitator center, sets RESULT_OK
        // and finishes, "0" shows a failure toast; any other value does nothing.
        collectResultInLifecycleScope(mOpenFacilitatorViewModel.queryWxOrderResult) {
            when (it["payStatus"]) {
                "-1" -> {
                    showTipDialog(
                        "订单未支付，如果您确定已经付款，请联系客服，勿要重复付款。",
                        null,
                        okCallback = {
                        }
                    )
                }
                "1" -> {
                    showToast("支付成功")
                    startActivity(intentFacilitatorCenterActivity())
                    setResultOk()
                    finish()
                }
                "0" -> {
                    showToast("支付失败")
                }
            }
        }

        // Same status handling as the WeChat query, for the Alipay order.
        collectResultInLifecycleScope(mOpenFacilitatorViewModel.queryZfbOrderResult) {
            when (it["payStatus"]) {
                "-1" -> {
                    showTipDialog(
                        "订单未支付，如果您确定已经付款，请联系客服，勿要重复付款。",
                        null,
                        okCallback = {
                        }
                    )
                }
                "1" -> {
                    showToast("支付成功")
                    startActivity(intentFacilitatorCenterActivity())
                    setResultOk()
                    finish()
                }
                "0" -> {
                    showToast("支付失败")
                }
            }
        }

        collectResultInLifecycleScope(mOpenFacilitatorViewModel.productPrice) { entity ->
            binding.tvPrice.text = SpannableStringBuilder().let {
                // The span runs from the empty start to just after "¥", so only the currency sign
                // gets the 22.px size and the price keeps the view's own size.
                it.setSpan(AbsoluteSizeSpan((22).px, false), it.length, it.append("¥").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                it.append(entity.price)
                SpannedString(it)
            }
            // The price id is kept on the view's tag and read back by pay.
            binding.tvPrice.tag = entity.id
        }

        // State is set before the SDK call so the next onResume knows a WeChat payment is pending
        // and does not skip the query.
        collectResultInLifecycleScope(mOpenFacilitatorViewModel.wxPay) { entity ->
            mIsPay = true
            mIsZfbPayFirstPause = 0
            mPrepayId = entity.prepayId
            WXHelper.instance()
                .pay(entity.appId, entity.partnerId, entity.prepayId, entity.packageValue, entity.nonceStr, entity.timeStamp, entity.sign, {
                }) {
            }
        }

        // mIsPay and the order number are set before launching so onResume can query later; the
        // skip counter starts at 1 here.
        collectResultInLifecycleScope(mOpenFacilitatorViewModel.zfbPay) {
            mIsPay = true
            mIsZfbPayFirstPause = 1
            mOutTradeNo = it["outTradeNo"]
            ZfbHelper.instance().pay(context as Activity, it["url"] ?: "") {}
        }
    }
}
