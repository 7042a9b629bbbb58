/*
 * Withdrawal screen: it loads the user's balance and default bank card, lets the user type an
 * amount no larger than that balance, and submits a withdrawal request. Requests are emitted in
 * init(), and their results arrive in collectFlow(), which fills in the balance line and the card
 * panel. The card can also be replaced by a result from the add-card or card-manager screens. Two
 * pieces of shared state drive the screen: mBalance caps the input filter, and mBankcardEntity
 * plus the entered text decide the submit button's selected look in check().
 */
package com.telrator.community.bankcard.view

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import com.telrator.community.bankcard.adapter.WithdrawRecordAdapter
import com.telrator.community.bankcard.entity.BankcardEntity
import com.telrator.community.bankcard.utils.BankCardUtils
import com.telrator.community.bankcard.viewmodel.BankcardManagerViewModel
import com.telrator.community.bankcard.viewmodel.WithdrawViewModel
import com.telrator.community.base.route.intentAddBankcardActivity
import com.telrator.community.base.route.intentBankcardManagerActivity
import com.telrator.community.base.route.intentWithdrawRecordActivity
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.viewmodel.UserInfoViewModel
import com.telrator.community.bankcard.databinding.ActivityWithdrawBinding
import io.bridge.addFilter
import io.bridge.addNumberFilter
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.getPx
import io.bridge.GradientDrawableBuilder
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setSelectionText
import io.bridge.showToast
import java.math.BigDecimal
import kotlin.text.toFloatOrNull
import kotlin.to

class WithDrawActivity : BaseActivity<ActivityWithdrawBinding>() {
    private val mUserInfoViewModel by viewModels<UserInfoViewModel>()
    private val mBankcardManagerViewModel by viewModels<BankcardManagerViewModel>()
    val mWithdrawViewModel by viewModels<WithdrawViewModel>()
    private val adapter = WithdrawRecordAdapter()
    // Starts at 0, so until user info arrives the filter rejects any amount above 0; it is
    // rewritten from the parsed balance on each user-info result.
    var mBalance = 0f
    // Set from either the default-card result or a returned parcel, and read by check() and by the
    // submit request's card id.
    var mBankcardEntity: BankcardEntity? = null

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }


        binding.llMoney.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#F7F7F7"))
            corners(5.getPx())
        }.build()

        // The state list picks the grey shape when tvApply is not selected (the negative
        // attribute) and the pink one when selected, so check() restyles the button just by
        // toggling isSelected.
        binding.tvApply.background = buildStateDrawable {
            GradientDrawableBuilder().apply {
                color(Color.parseColor("#E6E6E6"))
                corners(23.getPx())
            }.build().bind(-android.R.attr.state_selected)
            GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(23.getPx())
            }.build().bind(android.R.attr.state_selected)
        }

        binding.tvApply.setTextColor(buildStateColor {
            Color.parseColor("#999999").bind(-android.R.attr.state_selected)
            Color.parseColor("#FFFFFF").bind(android.R.attr.state_selected)
        })

        // Without a movement method the ClickableSpan set on tvAllMonty in collectFlow would not
        // receive taps.
        binding.tvAllMonty.movementMethod = LinkMovementMethod()
    }

    // Shared result handler for both the add-card and card-manager launches; it shows the card
    // panel and then reads the returned card from the "bankcardEntity" extra.
    fun setBankcardCallbackAction(intent: Intent) {
        binding.addBankcard.visibility = View.GONE
        binding.llBankcardInfo.visibility = View.VISIBLE

        val bankcardEntity = intent.extras?.run {
            // From API 33 the class-typed getParcelable overload is used, and older releases fall
            // back to the untyped generic call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("bankcardEntity", BankcardEntity::class.java)
            } else {
                getParcelable<BankcardEntity>("bankcardEntity")
            }
        }
        // The stored card and its views change only when a parcel was actually returned.
        if (bankcardEntity != null) {
            mBankcardEntity = bankcardEntity

            binding.ivBankcardName.setImageResource(
                BankCardUtils.getDrawableResByBankName(
                    bankcardEntity.bankName
                )
            )
            binding.tvBankcardName.text = bankcardEntity.bankName
            binding.tvBankcardCode.text = bankcardEntity.cardNo
            // Re-evaluates the button state now that a card may be present.
            check()
        }
    }

    override fun initEvent() {
        super.initEvent()
        binding.tvWithdrawRecord.setOnNoDoubleClickListener {
            startActivity(intentWithdrawRecordActivity())
        }
        binding.addBankcard.setOnNoDoubleClickListener {
            launchStartActivityForNotNullOkResult(intentAddBankcardActivity()) {
                setBankcardCallbackAction(it)
            }
        }
        binding.llBankcardInfo.setOnNoDoubleClickListener {
            launchStartActivityForNotNullOkResult(intentBankcardManagerActivity()) {
                setBankcardCallbackAction(it)
            }
        }
        bindRefreshState(adapter)
        binding.etMonty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                check()
            }
        })
        // The predicate is true for amounts up to mBalance (so "全部提现" fits), and text that does not
        // parse as a number counts as 0.
        binding.etMonty.addFilter { (it.toFloatOrNull() ?: 0f) <= mBalance }
        // Added after the balance filter, so typed text passes through both.
        binding.etMonty.addNumberFilter(Int.MAX_VALUE, 2)
        binding.tvApply.setOnNoDoubleClickListener {
            val amount = binding.etMonty.text.toString()
            if (amount.isEmpty()) {
                showToast("请输入提现金额")
            } else {
                // The amount goes out as the raw typed text, not a parsed number, together with
                // the card's id in a JSON string.
                mWithdrawViewModel.withdrawApply.emit(jsonStringOf("amount" to amount,
                    "bankCardId" to (mBankcardEntity?.id?:"")))
            }
        }
    }

    override fun init() {
        // Emitting Unit triggers each load, and the results are handled by the collectors in
        // collectFlow.
        mUserInfoViewModel.userInfo.emit(Unit)
        mBankcardManagerViewModel.defaultBankcard.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()
        collectResultInLifecycleScope(mUserInfoViewModel.userInfo) {
            // A missing or unparsable balance becomes zero, which makes the input filter reject
            // any positive amount.
            val balance = it.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            mBalance = balance.toFloat()
            binding.tvAllMonty.text = SpannableStringBuilder().apply {
                // toPlainString keeps large or small balances out of scientific notation both here
                // and in the text inserted on click.
                append("当前余额：${balance.toPlainString()}元")
                // Records where the balance text ends, so both spans cover only the appended link;
                // for a balance of 12.5 the prefix is 10 characters and the spans run from 10 to
                // 18, including the four leading spaces.
                val start = length
                append("    全部提现")
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        binding.etMonty.setSelectionText(balance.toPlainString())
                    }

                    // Clears the default link colour and underline for this span; a separate
                    // ForegroundColorSpan is set over the same range below.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.TRANSPARENT
                        ds.isUnderlineText = false
                    }
                }, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#1578FF")), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }

        }
        collectResultInLifecycleScope(mBankcardManagerViewModel.defaultBankcard) {
            mBankcardEntity = it
            // A null default card shows the add-card entry instead of the card panel.
            if (it == null) {
                binding.addBankcard.visibility = View.VISIBLE
                binding.llBankcardInfo.visibility = View.GONE
            } else {
                binding.addBankcard.visibility = View.GONE
                binding.llBankcardInfo.visibility = View.VISIBLE

                mBankcardEntity?.let {
                    binding.ivBankcardName.setImageResource(
                        BankCardUtils.getDrawableResByBankName(
                            it.bankName
                        )
                    )
                    binding.tvBankcardName.text = it.bankName
                    binding.tvBankcardCode.text = it.cardNo
                    check()
                }
            }
        }
        // A successful apply shows a toast and closes the screen.
        collectResultInLifecycleScope(mWithdrawViewModel.withdrawApply) {
            showToast("提现申请成功")
            finish()
        }
    }

    // The button is styled as selected only when the amount text is non-empty and a card is set;
    // this flag only drives the drawable and text-colour state lists, and the click handler on
    // tvApply does not read it.
    private fun check() {
        binding.tvApply.isSelected =
            binding.etMonty.text.toString().isNullOrEmpty().not() && mBankcardEntity != null
    }

}
