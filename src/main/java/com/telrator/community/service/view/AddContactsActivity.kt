/*
 * Lets the user add a new contact or edit an existing one. If the launching intent carries an
 * entity under "item", its fields fill the form. Every edit to the name, phone or address, and
 * every city pick, calls checkUi. checkUi marks the save button selected only while all four
 * fields are non-empty. Tapping save checks the inputs and emits a JSON payload to the view
 * model's addContacts. The block passed to collectResultInLifecycleScope in collectFlow then sets
 * an OK result and finishes the screen.
 */
package com.telrator.community.service.view

import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.telrator.community.base.dialog.showPickCityDialog
import com.telrator.community.base.util.RegexUtils
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.service.databinding.ActivityAddContactsBinding
import com.telrator.community.service.entity.ContactsEntity
import com.telrator.community.service.viewmodel.ContactsViewModel
import io.bridge.addInputOnlyFilter
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.requestDisallowInterceptTouchEvent
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setResultOk
import io.bridge.setSelectionText
import io.bridge.showToast
import io.bridge.GradientDrawableBuilder

class AddContactsActivity : BaseActivity<ActivityAddContactsBinding>() {
    private val mContactsViewModel: ContactsViewModel by viewModels()
    /**
     * The value is lazy, so the intent is read only on first use. API 33 and later use the typed
     * getParcelable overload, and older versions use the untyped one. It is null when there are no
     * extras or no "item" entry.
     */
    private val mContactsEntity by lazy {
        intent.extras?.let {
            if (Build.VERSION.SDK_INT >= 33)
                it.getParcelable("item", ContactsEntity::class.java)
            else
                it.getParcelable("item")
        }
    }

    override fun init() {
    }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }
        binding.etAddress.requestDisallowInterceptTouchEvent()
        binding.etAddress.background = GradientDrawableBuilder().run {
            color(Color.parseColor("#FFF8F8F8"))
            corners(7.px)
            build()
        }
        // checkUi drives the selected state. Selected shows the dark colour, and the negated
        // attribute maps the unselected state to grey.
        binding.tvSave.setTextColor(buildStateColor {
            Color.parseColor("#2F2F2F").bind(android.R.attr.state_selected)
            Color.parseColor("#999999").bind(-android.R.attr.state_selected)
        })
        // This runs only in edit mode. checkUi is called directly so the save button matches the
        // prefilled values from the start.
        mContactsEntity?.let {
            binding.etName.setSelectionText(it.nickname)
            binding.etPhone.setSelectionText(it.phone)
            binding.tvLocation.text = it.province
            binding.etAddress.setSelectionText(it.detail)
            this.checkUi()
        }
    }

    override fun initEvent() {
        super.initEvent()
        binding.etName.addInputOnlyFilter()
        // Only afterTextChanged does work here, re-evaluating the save button after each change.
        // The other two callbacks are left empty on purpose, and the same holds for the phone and
        // address watchers below.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                checkUi()
            }
        })

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                checkUi()
            }
        })

        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                checkUi()
            }
        })

        // The picked value is written into tvLocation, which has no text watcher. That is why
        // checkUi has to be called by hand after each pick.
        binding.llLocation.setOnNoDoubleClickListener {
            showPickCityDialog(this@AddContactsActivity) {
                binding.tvLocation.text = it
                checkUi()
            }
        }

        // The button is never disabled, so a tap runs even while it is grey. The checks run in
        // order: name, phone present, phone format through RegexUtils, location, then address. The
        // first failing check shows a toast and returns, so at most one message appears per tap.
        binding.tvSave.setOnNoDoubleClickListener {
            val name = binding.etName.text.toString()
            val phone = binding.etPhone.text.toString()
            val location = binding.tvLocation.text.toString()
            val address = binding.etAddress.text.toString()
            if (name.isEmpty()) {
                showToast("请输入姓名")
                return@setOnNoDoubleClickListener
            }
            if (phone.isEmpty()) {
                showToast("请输入手机号")
                return@setOnNoDoubleClickListener
            }
            if (!RegexUtils.matcherMobileNo(phone)) {
                showToast("请输入正确的手机号码")
                return@setOnNoDoubleClickListener
            }
            if (location.isEmpty()) {
                showToast("请选择地址")
                return@setOnNoDoubleClickListener
            }
            if (address.isEmpty()) {
                showToast("请输入详情地址")
                return@setOnNoDoubleClickListener
            }
            // The "id" is null for a new contact and the existing entity's id when editing.
            mContactsViewModel.addContacts.emit(
                jsonStringOf(
                    "nickname" to name,
                    "phone" to phone,
                    "province" to location,
                    "detail" to address,
                    "id" to mContactsEntity?.id,
                )
            )
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        mContactsViewModel.addContacts.collectResultInLifecycleScope {
            this.setResultOk()
            this.finish()
        }
    }

    /**
     * 检测ui
     */
    private fun checkUi() {
        // This checks only that each field is filled, not that the phone number is valid. For
        // example, with name, phone and address filled but no city picked, the result is false and
        // the text stays grey.
        binding.tvSave.isSelected =
            !binding.etName.text.isNullOrEmpty() &&
            !binding.etPhone.text.isNullOrEmpty() &&
            !binding.tvLocation.text.isNullOrEmpty() &&
            !binding.etAddress.text.isNullOrEmpty()
    }
}
