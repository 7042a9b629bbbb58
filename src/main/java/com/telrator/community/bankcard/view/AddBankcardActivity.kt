/*
 * Screen where the user enters a name, ID number, card number and phone to bind a bank card. The
 * bank name is not typed: it is looked up from the card number into tvBankName. Every edit re-runs
 * check(), which enables the add button only when all five values are non-blank. Pressing the
 * button emits the fields as JSON on model.addBankcard. collectFlow listens on that same property
 * and returns the result to the caller before finishing.
 */
package com.telrator.community.bankcard.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.telrator.community.bankcard.databinding.ActivityAddBankcardBinding
import com.telrator.community.bankcard.viewmodel.AddBankcardViewModel
import com.telrator.community.base.util.BankUtils
import com.telrator.community.base.view.BaseActivity
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast

class AddBankcardActivity : BaseActivity<ActivityAddBankcardBinding>() {
    override fun init() {

    }

    /**
     * The button handler emits on, and collectFlow reads from, the addBankcard property of this
     * one instance.
     */
    private val model by viewModels<AddBankcardViewModel>()
    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }
        binding.tvAdd.setTextColor(buildStateColor {
            // A negative attribute id means "state not set", so the first entry colors the
            // disabled button and the second the enabled one.
            Color.parseColor("#999999").bind(-android.R.attr.state_enabled)
            Color.parseColor("#fc517e").bind(android.R.attr.state_enabled)
        })
        // The button starts disabled because every field is empty on entry; after this, only
        // check() changes it.
        binding.tvAdd.isEnabled = false
    }

    override fun initEvent() {
        super.initEvent()

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                check()
            }
        })
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                check()
            }
        })
        binding.etBankcardCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The bank is looked up from the card number once at least six digits are entered
                val text = binding.etBankcardCode.text.toString()
                // For example, typing the sixth digit fills the bank name, and deleting back to
                // five clears it. The cleared text then reads as blank, so check() disables the
                // button.
                if (text.length >= 6) {
                    binding.tvBankName.text = BankUtils.getname(text)
                } else {
                    binding.tvBankName.text = null
                }
                // This runs after tvBankName is updated, so check() sees the name for the current
                // card number.
                check()
            }
        })
        binding.etIdCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                check()
            }
        })

        binding.tvAdd.setOnNoDoubleClickListener {
            val name = binding.etName.text.toString()
            val idCard = binding.etIdCard.text.toString()
            val bankcardCode = binding.etBankcardCode.text.toString()
            val phone = binding.etPhone.text.toString()
            // bankName is the looked-up text in tvBankName, not user input.
            val bankName = binding.tvBankName.text.toString()

            model.addBankcard.emit(
                jsonStringOf(
                    "bankName" to bankName,
                    "idNo" to idCard,
                    "cardNo" to bankcardCode,
                    "phone" to phone,
                    "realName" to name
                )
            )
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        // The emitted result is returned under the extra key bankcardEntity with RESULT_OK, so a
        // caller that started this screen for a result can read the new card.
        collectResultInLifecycleScope(model.addBankcard) { bankcardEntity ->
            showToast("绑定成功！")
            Intent().run {
                putExtra("bankcardEntity", bankcardEntity)
                setResult(Activity.RESULT_OK, this)
            }
            // setResult must come before finish() for the caller to receive the result.
            finish()
        }
    }

    /**
     * check() is called from all four text watchers. It reads the current text of every field
     * rather than tracking state, so the order of edits does not matter.
     */
    private fun check() {
        val name = binding.etName.text.toString()
        val idCard = binding.etIdCard.text.toString()
        val bankcardCode = binding.etBankcardCode.text.toString()
        val phone = binding.etPhone.text.toString()
        val bankName = binding.tvBankName.text.toString()
        // A field counts as missing when it is blank, so input of only spaces keeps the button
        // disabled.
        binding.tvAdd.isEnabled =
            !(name.isBlank() || bankcardCode.isBlank() || phone.isBlank() || idCard.isBlank() || bankName.isBlank())
    }
}
