/*
 * Lets the user pick between a yearly plan and an all-year plan, then pay for it through the Wx or
 * Zfb path, or go to facilitator activation. init selects the year plan and Wx, loads the fixed
 * equity list, and requests the price and the user info. The flow collectors then fill the mutable
 * fields that the click handlers and onResume read. The pay button runs through pay(), which emits
 * a request; the wxPay or zfbPay collector starts the external payment and sets mIsPay, and
 * onResume then queries the order status. showOrHide decides which groups are visible from the
 * selected plan and the user flags.
 */
package com.telrator.community.vip.view

import android.app.Activity
import android.graphics.Color
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.GridLayoutManager
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.route.intentOpenFacilitatorActivity
import com.telrator.community.base.util.Scan
import com.telrator.community.base.util.WebUrl
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.view.startWebView
import com.telrator.community.base.viewmodel.UserInfoViewModel
import com.telrator.community.vip.R
import com.telrator.community.vip.adapter.OpenVipEquityAdapter
import com.telrator.community.vip.databinding.ActivityOpenVipBinding
import com.telrator.community.vip.entity.data.VipEquityData
import com.telrator.community.vip.viewmodel.OpenVipViewModel
import com.telrator.community.wx.WXHelper
import com.telrator.community.zfb.ZfbHelper
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addSpreadInsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.hasInstalledPackage
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.launchStartActivityForOkResult
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setResultOk
import io.bridge.setSelectionText
import io.bridge.showToast
import io.bridge.toBitmapDrawable

class OpenVipActivity : BaseActivity<ActivityOpenVipBinding>() {

    /**
     * Laid out as a three-column grid in initView and given a fixed list in init.
     */
    private val mOpenVipEquityAdapter = OpenVipEquityAdapter()

    /**
     * Read lazily from the launching intent's "code" extra, so it may be null; it only prefills
     * the invite-code field.
     */
    private val mDefaultCode by lazy {
        intent.getStringExtra("code")
    }

    /**
     * Set by the userInfo collector; when true, showOrHide hides the invite, pay and activation
     * groups and the protocol.
     */
    private var mIsServiceProvider = false
    /**
     * True when memType is not "0" or a vipInfo object exists, covering current and past members;
     * it switches the pay button to the renewal text and hides the invite field.
     */
    private var mIsWasWip = false
    /**
     * Non-null whenever vipInfo exists; the pay button then skips the invite-code step and calls
     * pay("-1") directly.
     */
    private var mVipEndData: String? = null

    /**
     * Holds 0 after a Wx request, 1 after a Zfb request before its first resume, and 2 once
     * onResume has skipped that resume.
     */
    private var mIsZfbPayFirstPause = 0
    /**
     * Filled from the productPrice result and sent as priceId; it stays null until that result
     * arrives.
     */
    private var mPriceId: String? = null
    /**
     * Stored by the zfbPay collector so onResume can query the order after the user returns.
     */
    private var mOutTradeNo: String? = null
    /**
     * Stored by the wxPay collector for the later queryWxOrderResult call.
     */
    private var mPrepayId: String? = null

    /**
     * Set when a pay request returns and cleared in onResume just before the order query, so each
     * payment is queried at most once.
     */
    private var mIsPay = false

    private val mOpenVipViewModel: OpenVipViewModel by viewModels()

    private val mUserInfoViewModel: UserInfoViewModel by viewModels()

    override fun initView() {
        super.initView()
        immersionSystemBars()
        binding.etInviteCode.setSelectionText(mDefaultCode)
        // The callback reapplies the toolbar top padding and the root bottom padding each time the
        // system UI insets change.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        // The selected state uses a purple-stroked gradient. The unselected state carries a stroke
        // of the same 2px width in its own fill colour, so the border does not show.
        binding.llYearVip.background = buildStateDrawable {
            bindSelected(
                GradientDrawableBuilder().apply {
                    color(
                        Color.parseColor("#EFEFFD"),
                        Color.parseColor("#EEEAFE"),
                        Color.parseColor("#E5D4F5")
                    )
                    stroke(2.px, Color.parseColor("#B680FF"))
                    corners(7.px)
                }.build(), true
            )

            bindSelected(
                GradientDrawableBuilder().apply {
                    color(Color.parseColor("#F7F7F7"))
                    corners(7.px)
                    stroke(2.px, Color.parseColor("#F7F7F7"))
                }.build(), false
            )

        }

        binding.tvYearVipTips.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#DAC7F4"))
            corners(6.px)
        }.build()

        binding.llAllYearVip.background = buildStateDrawable {
            bindSelected(
                GradientDrawableBuilder().apply {
                    color(
                        Color.parseColor("#EFEFFD"),
                        Color.parseColor("#EEEAFE"),
                        Color.parseColor("#E5D4F5")
                    )
                    corners(7.px)
                    stroke(2.px, Color.parseColor("#B680FF"))
                }.build(), true
            )

            bindSelected(
                GradientDrawableBuilder().apply {
                    color(Color.parseColor("#F7F7F7"))
                    corners(7.px)
                    stroke(2.px, Color.parseColor("#F7F7F7"))
                }.build(), false
            )
        }

        // The all-year price is fixed text here, while the year price comes from productPrice.
        // Only the currency sign gets the 13px span; the digits keep the view's text size.
        binding.tvAllYearVipPrice.text = buildSpannedString {
            inSpans(AbsoluteSizeSpan(13.px, false)) {
                append("¥")
            }
            append("999")
        }

        binding.tvAllYearVipTips.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#DAC7F4"))
            corners(6.px)
        }.build()

        binding.llInviteCode.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#F7F7F7"))
            corners(7.px)
        }.build()

        binding.tvPay.background = GradientDrawableBuilder().apply {
            color(
                Color.parseColor("#C8D0FF"),
                Color.parseColor("#CBAEFF")
            )
            corners(29.px)
        }.build()

        // The selected variant has the stronger gradient; initEvent marks this view selected, so
        // that variant is the one shown.
        binding.tvActivate.background = buildStateDrawable {
            bindSelected(
                GradientDrawableBuilder().apply {
                    color(
                        Color.parseColor("#F0F2FF"),
                        Color.parseColor("#F1E9FF")
                    )
                    corners(29.px)
                }.build(), false
            )

            bindSelected(
                GradientDrawableBuilder().apply {
                    color(
                        Color.parseColor("#C8D0FF"),
                        Color.parseColor("#CBAEFF")
                    )
                    corners(29.px)
                }.build(), true
            )
        }

        // The text colour follows the same selected state as the background above, giving darker
        // text on the selected button.
        binding.tvActivate.setTextColor(
            buildStateColor {
                bindSelected(
                    Color.parseColor("#C7BEDD"),
                    false
                )
                bindSelected(
                    Color.parseColor("#5C3D83"),
                    true
                )
            }
        )

        // The click handlers in initEvent keep exactly one of the two pay icons selected, and
        // pay() branches on ivWxPay.isSelected alone.
        binding.ivWxPay.setImageDrawable(
            buildStateDrawable {
                bindSelected(
                    R.drawable.vip_ic_pay_unselected.toBitmapDrawable(),
                    false
                )
                bindSelected(
                    R.drawable.vip_ic_pay_selected_purple.toBitmapDrawable(),
                    true
                )
            }
        )

        binding.ivZfbPay.setImageDrawable(
            buildStateDrawable {
                bindSelected(
                    R.drawable.vip_ic_pay_unselected.toBitmapDrawable(),
                    false
                )
                bindSelected(
                    R.drawable.vip_ic_pay_selected_purple.toBitmapDrawable(),
                    true
                )
            }
        )

        // Without LinkMovementMethod the ClickableSpan below would receive no clicks.
        binding.tvProtocol.movementMethod = LinkMovementMethod()
        binding.tvProtocol.text = buildSpannedString {
            append("开通即代表接受")

            inSpans(ForegroundColorSpan(Color.parseColor("#FC517E"))) {
                inSpans(
                    object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = 0
                            ds.isUnderlineText = false
                        }

                        // Opens the agreement page at WebUrl.HYFWXY in a web view.
                        override fun onClick(widget: View) {
                            this@OpenVipActivity.startWebView(WebUrl.HYFWXY)
                        }
                    }) {
                    append("《会员服务协议》")
                }
            }
        }

        // Three columns, so the five equity items fill one row of three and a second row of two.
        binding.rvEquity.layoutManager = GridLayoutManager(context, 3)
        binding.rvEquity.adapter = mOpenVipEquityAdapter
        binding.rvEquity.addSpreadInsideItemDecoration()
        binding.rvEquity.addInsideItemDecoration(7.px)
    }

    override fun initEvent() {
        super.initEvent()

        // The two plan boxes act as a radio pair. showOrHide gets true for the year plan and false
        // for the all-year plan, together with the latest user flags.
        binding.llYearVip.setOnClickListener {
            it.isSelected = true
            binding.llAllYearVip.isSelected = false

            showOrHide(true, mIsServiceProvider, mIsWasWip)
        }

        binding.llAllYearVip.setOnClickListener {
            it.isSelected = true
            binding.llYearVip.isSelected = false

            showOrHide(false, mIsServiceProvider, mIsWasWip)
        }

        // The Wx and Zfb rows toggle the selection on the icons, not on the rows themselves.
        binding.llWxPay.setOnClickListener {
            binding.ivWxPay.isSelected = true
            binding.ivZfbPay.isSelected = false
        }

        binding.llZfbPay.setOnClickListener {
            binding.ivZfbPay.isSelected = true
            binding.ivWxPay.isSelected = false
        }

        // Kept selected permanently. Confirming the dialog launches the facilitator screen; only
        // an OK result refreshes user info and sets this activity's result to OK.
        binding.tvActivate.isSelected = true
        binding.tvActivate.setOnNoDoubleClickListener {
            showTipDialog("开通服务商，赠送终身会员，超值特惠，限额10万名，送完截止！", null, "去开通服务商") {
                launchStartActivityForOkResult(intentOpenFacilitatorActivity()) {
                    mUserInfoViewModel.userInfo.emit(Unit)
                    setResultOk()
                }
            }
        }

        binding.tvPay.setOnNoDoubleClickListener {
            // Anyone with vipInfo, active or expired, pays with code "-1" and sees no confirmation
            // dialog.
            if (mVipEndData != null) {
                pay("-1")
            } else {
                // An empty field becomes "-1", and a user who types "-1" takes the same default
                // path.
                val code = binding.etInviteCode.text.toString().ifEmpty {
                    "-1"
                }
                if (code != "-1") {
                    // A real code is resolved first; the bindNameByCode collector shows the
                    // provider name and calls pay with the returned code.
                    mOpenVipViewModel.bindNameByCode.emit(code)
                } else {
                    // With no code, the confirmation names a fixed provider, and confirming pays
                    // with "-1".
                    showTipDialog(
                        buildSpannedString {
                            append("您的专属服务商:")
                            append("【")
                            inSpans(
                                ForegroundColorSpan(Color.parseColor("#fc517e"))
                            ) {
                                append("晴川社区")
                            }
                            append("】")
                            append(",确定后不可更改！")
                        },
                        confirmListener = {
                            pay(code)
                        }
                    )
                }
            }
        }

        // Created once and reused by every scan click.
        val scan = Scan(this@OpenVipActivity)
        binding.ivInviteScan.setOnNoDoubleClickListener {
            // If the scanned map has no "code" entry, the field is left empty.
            scan.scanMap(Scan.TYPE_SERVICE_PROVIDER) {
                binding.etInviteCode.setText(it["code"]?.toString().orEmpty())
            }
        }
    }

    /**
     * The channel follows the selected pay icon. If the matching app package is missing, a toast
     * is shown and nothing is emitted. Otherwise a JSON body with priceId and code goes out, and
     * the reply arrives in the wxPay or zfbPay collector.
     */
    private fun pay(code: String) {
        if (binding.ivWxPay.isSelected) {
            if (!hasInstalledPackage("com.tencent.mm")) {
                showToast("你还未安装微信！")
                return
            }

            mOpenVipViewModel.wxPay.emit(
                jsonStringOf(
                    "priceId" to mPriceId,
                    "code" to code
                )
            )
        } else {
            if (!hasInstalledPackage("com.eg.android.AlipayGphone")) {
                showToast("你还未安装支付宝！")
                return
            }

            mOpenVipViewModel.zfbPay.emit(
                jsonStringOf(
                    "priceId" to mPriceId,
                    "code" to code
                )
            )
        }
    }

    /**
     * performClick runs the listeners set in initEvent, so initEvent must already have run. At
     * this point mIsServiceProvider is still false, and showOrHide is reapplied once userInfo
     * arrives.
     */
    override fun init() {
        binding.llYearVip.performClick()
        binding.llWxPay.performClick()

        // Each item pairs an icon resource with a title and two lines of text for the equity grid.
        mOpenVipEquityAdapter.submitList(
            listOf(
                VipEquityData(
                    R.drawable.vip_open_vip_equity_1,
                    "尊享身份",
                    "会员超市",
                    "购物权限"
                ),

                VipEquityData(
                    R.drawable.vip_open_vip_equity_2,
                    "解锁功能",
                    "开通服务",
                    "灵活就业"
                ),

                VipEquityData(
                    R.drawable.vip_open_vip_equity_3,
                    "福利领取",
                    "每天领取",
                    "5元零花钱"
                ),

                VipEquityData(
                    R.drawable.vip_open_vip_equity_4,
                    "关联商家",
                    "共享店铺",
                    "轻松创业"
                ),

                VipEquityData(
                    R.drawable.vip_open_vip_equity_5,
                    "免费培训",
                    "家政服务",
                    "免费培训"
                )
            )
        )
        // Both requests are answered through the collectors registered in collectFlow.
        mOpenVipViewModel.productPrice.emit(Unit)
        mUserInfoViewModel.userInfo.emit(Unit)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Zfb trace: the zfbPay collector sets mIsPay=true and the flag to 1; the first resume changes
     * the flag to 2 and returns; the next resume clears mIsPay and queries mOutTradeNo. Wx leaves
     * the flag at 0, so its first resume queries right away.
     */
    override fun onResume() {
        super.onResume()
        if (mIsPay) {
            // The first resume after launching Alipay is skipped
            if (binding.ivZfbPay.isSelected && mIsZfbPayFirstPause == 1) {
                mIsZfbPayFirstPause = 2
                return
            }

            mIsPay = false
            // Both checks read the current icon selection, so switching the pay method before
            // returning changes which query fires, if any.
            if (mPrepayId != null && binding.ivWxPay.isSelected) {
                mOpenVipViewModel.queryWxOrderResult.emit(mPrepayId!!)
            }

            if (mOutTradeNo != null && binding.ivZfbPay.isSelected) {
                mOpenVipViewModel.queryZfbOrderResult.emit(mOutTradeNo!!)
            }
        }
    }

    override fun collectFlow() {
        // payStatus "-1" shows a still-unpaid warning, "0" shows a failure toast, and "1"
        // refreshes user info and sets result OK. A missing key or any other value does nothing.
        collectResultInLifecycleScope(mOpenVipViewModel.queryWxOrderResult) {
            it["payStatus"]?.let {
                when (it) {
                    "-1" ->
                        showTipDialog("订单未支付，如果您确定已经付款，请联系客服，勿要重复付款。", null) {

                        }

                    "0" -> {
                        showToast("支付失败")
                    }

                    "1" -> {
                        showToast("支付成功")
                        mUserInfoViewModel.userInfo.emit(Unit)
                        setResultOk()
                    }
                }
            }
        }

        // Handles the Zfb query result with the same payStatus mapping as the Wx collector above.
        collectResultInLifecycleScope(mOpenVipViewModel.queryZfbOrderResult) {
            it["payStatus"]?.let {
                when (it) {
                    "-1" ->
                        showTipDialog("订单未支付，如果您确定已经付款，请联系客服，勿要重复付款。", null) {

                        }

                    "0" -> {
                        showToast("支付失败")
                    }

                    "1" -> {
                        showToast("支付成功")
                        mUserInfoViewModel.userInfo.emit(Unit)
                        setResultOk()
                    }
                }
            }
        }

        // The result is indexed by position: it[0] is the code passed to pay and it[1] is the
        // provider name shown in the dialog.
        collectResultInLifecycleScope(mOpenVipViewModel.bindNameByCode) {
            showTipDialog(
                buildSpannedString {
                    append("您的专属服务商:")
                    append("【")
                    inSpans(
                        ForegroundColorSpan(Color.parseColor("#fc517e"))
                    ) {
                        append(it[1])
                    }
                    append("】")
                    append(",确定后不可更改！")
                },
                confirmListener = {
                    pay(it[0])
                }
            )
        }

        // Trace: isServiceProvider "1" shows the lifetime text first. A memType that is not "0"
        // shows the validity date. memType "0" with null vipInfo shows not opened, and with a
        // vipInfo it shows the expired text with its endDate.
        collectResultInLifecycleScope(mUserInfoViewModel.userInfo) {
            Log.e("1234", "it=$it")
            mIsServiceProvider = it.isServiceProvider == "1"
            val isWip = it.memType != "0"
            mIsWasWip = isWip || it.vipInfo != null
            mVipEndData = it.vipInfo?.endDate

            binding.ivIcon.load(it.avatar)
            binding.tvName.text = it.nickname
            binding.tvVip.text = if (mIsServiceProvider) "您已经是终生会员" else if (isWip) "会员有效期${mVipEndData}" else if (!mIsWasWip) "您当前未开通VIP会员" else "您的会员在${mVipEndData}已过期"
            binding.ivVip.visibility = if (isWip) View.VISIBLE else View.GONE

            // Re-runs the visibility rules with the current plan selection, because the flags may
            // have changed since init.
            showOrHide(binding.llYearVip.isSelected, mIsServiceProvider, mIsWasWip)
        }

        // Builds the year price as the small currency sign followed by price and "/年", and keeps
        // the id that pay() sends as priceId.
        collectResultInLifecycleScope(mOpenVipViewModel.productPrice) {
            binding.tvYearVipPrice.text = buildSpannedString {
                inSpans(AbsoluteSizeSpan(13.px, false)) {
                    append("¥")
                }
                append("${it.price}/年")
            }
            mPriceId = it.id
        }

        // mIsPay, the flag and prepayId are set before the helper starts. Both helper callbacks
        // are empty, so the outcome is learned only through the query in onResume.
        collectResultInLifecycleScope(mOpenVipViewModel.wxPay) {
            mIsPay = true
            mIsZfbPayFirstPause = 0
            mPrepayId = it.prepayId
            WXHelper.instance().pay(
                it.appId,
                it.partnerId,
                it.prepayId,
                it.packageValue,
                it.nonceStr,
                it.timeStamp,
                it.sign,
                { }, { }
            )
        }

        // Flag 1 makes onResume ignore the first resume after the Zfb helper opens.
        collectResultInLifecycleScope(mOpenVipViewModel.zfbPay) {
            mIsPay = true
            mIsZfbPayFirstPause = 1
            mOutTradeNo = it["outTradeNo"]
            ZfbHelper.instance().pay(context as Activity, it["url"] ?: "") { }
        }
    }

    /**
     * A service provider sees none of the four views. With the year plan, the pay group shows, and
     * the invite field and protocol appear only for someone who has never been a member; the
     * button text changes to match. With the all-year plan, only the activation group shows.
     */
    private fun showOrHide(isClickYearVipOrAllYearVip: Boolean, isServiceProvider: Boolean, isWasWip: Boolean) {
        if (isServiceProvider) {
            binding.llInviteCodeGroup.visibility = View.GONE
            binding.llPayGroup.visibility = View.GONE
            binding.llActivateCodeGroup.visibility = View.GONE
            binding.tvProtocol.visibility = View.GONE
        } else {
            if (isClickYearVipOrAllYearVip) {
                binding.llPayGroup.visibility = View.VISIBLE
                binding.llActivateCodeGroup.visibility = View.GONE
                if (isWasWip) {
                    binding.llInviteCodeGroup.visibility = View.GONE
                    binding.tvProtocol.visibility = View.GONE
                    binding.tvPay.text = "继续续费"
                } else {
                    binding.llInviteCodeGroup.visibility = View.VISIBLE
                    binding.tvProtocol.visibility = View.VISIBLE
                    binding.tvPay.text = "确认协议并支付"
                }
            } else {
                binding.llInviteCodeGroup.visibility = View.GONE
                binding.llPayGroup.visibility = View.GONE
                binding.tvProtocol.visibility = View.GONE
                binding.llActivateCodeGroup.visibility = View.VISIBLE
            }

        }
    }


}
