/*
 * Collects the details for booking a service and submits them as a JSON string to
 * AppointmentServiceViewModel. Intent extras fill the service header and decide whether the visit
 * can be at home or only at the store. The contact picker, the home/store dialog and the date and
 * time dialogs write shared fields (mContactId, mContactAddress, mIsStore, mDateTime) and the
 * address text. Each of them then calls checkUi, which highlights the apply button. Tapping apply
 * checks the contact and the time, builds the parameters and emits them; a result collected from
 * the same flow shows a toast and closes the screen.
 */
package com.telrator.community.service.view

import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import com.google.android.material.shape.ShapeAppearanceModel
import com.telrator.community.base.R
import com.telrator.community.base.dialog.showPickDateDialog
import com.telrator.community.base.dialog.showPickTimeDialog
import com.telrator.community.base.dialog.showServiceTypeSelectedDialog
import com.telrator.community.base.route.intentContactsListActivity
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.service.databinding.ActivityAppointmentServiceBinding
import com.telrator.community.service.viewmodel.AppointmentServiceViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.activityList
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateDrawable
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.requestDisallowInterceptTouchEvent
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setRightDrawable
import io.bridge.showToast
import io.bridge.toBitmapDrawable

class AppointmentServiceActivity : BaseActivity<ActivityAppointmentServiceBinding>() {

    /**
     * identity = 3  个人服务
     * **/
    private val mIdentity by lazy { intent?.getStringExtra("identity") }
    /**
     * Sent as serviceInfoId in the submitted parameters.
     */
    private val mServiceId by lazy { intent.getStringExtra("id") }
    private val mAvatar by lazy { intent.getStringExtra("avatar") }
    private val mNickname by lazy { intent.getStringExtra("nickname") }
    private val mSnippet by lazy { intent.getStringExtra("snippet") }
    /**
     * "1" lets the user choose home or store, and "0" fixes the choice to store; any other value
     * leaves tvCheck as the layout defines it.
     */
    private val mCanHome by lazy { intent.getStringExtra("canHome") }
    private var mContactId: String? = null
    /**
     * Built from the picked contact's location and address, and shown as the service address when
     * home service is chosen.
     */
    private var mContactAddress: String? = null
    /**
     * Never reassigned, so the apply handler always sends orderCategory 2 and always requires a
     * time.
     */
    private val mOrderCategory = 2
    /**
     * "0" means home and "1" means store; it stays null until the user chooses, unless canHome is
     * "0".
     */
    private var mIsStore: String? = null
    /**
     * The setter copies the value into tvTime, so the time that is submitted is whatever this
     * field last held.
     */
    private var mDateTime: String? = null
        set(value) {
            field = value
            binding.tvTime.text = value
        }
    private val mAppointmentServiceViewModel: AppointmentServiceViewModel by viewModels()

    // 个人服务时取已打开的服务详情页中的个人服务ID
    private val mSalesman by lazy {
        // Lazy, so the open ServiceDetailActivity instances are scanned on first use at submit,
        // not at creation; it takes the first one flagged as a person service, or null if there is
        // none.
        if (mIdentity == "3") {
            activityList.filterIsInstance<ServiceDetailActivity>()
                .filter { item -> item.isPersonService }.map { item -> item.personServiceId }.getOrNull(0)
        } else {
            null
        }
    }

    override fun initView() {
        super.initView()
        immersionSystemBars()

        // Padding is applied again on each system UI change, so the toolbar and content stay clear
        // of the status and navigation bars.
        registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }

        binding.tvCheck.background = GradientDrawableBuilder().apply {
            stroke(1.px, "#FFFC517E".toColorInt())
            corners(13.px)
        }.build()

        // The pink fill is used when the button is selected and the pale fill when it is not;
        // checkUi drives that state.
        binding.tvApply.background = buildStateDrawable {
            GradientDrawableBuilder().apply {
                corners(22.px)
                color("#FFFC517E".toColorInt())
            }.build().bind(android.R.attr.state_selected)
            GradientDrawableBuilder().apply {
                corners(22.px)
                color("#FFFFDBE5".toColorInt())
            }.build().bind(-android.R.attr.state_selected)
        }

        binding.etRemark.background = GradientDrawableBuilder().apply {
            corners(7.px)
            color("#FFF8F8F8".toColorInt())
        }.build()

        binding.etRemark.requestDisallowInterceptTouchEvent()

        binding.ivServiceImage.load(mAvatar)
        binding.ivServiceImage.shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCornerSizes(6f.px)
            .build()

        binding.tvServiceNickname.text = mNickname

        when (mCanHome) {
            "1" -> {
                binding.tvCheck.setText("上门/到店")
                binding.tvCheck.setRightDrawable(R.drawable.base_ic_popup_more.toBitmapDrawable())
            }
            "0" -> {
                binding.tvCheck.setText("到店")
                // Disabling the view blocks taps; the click handler also checks mCanHome as a
                // second guard.
                binding.tvCheck.isEnabled = false
                binding.tvServiceAddress.setText(mSnippet)
                binding.tvCheck.setRightDrawable(null)
                // Store is fixed here, and the address is already the store snippet, so once a
                // time is picked checkUi can select the apply button.
                mIsStore = "1"
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        binding.tvContacts.setOnNoDoubleClickListener {
            // The callback reads the name, phone, id, location and address extras from the
            // returned intent.
            launchStartActivityForNotNullOkResult(intentContactsListActivity()) {
                val name = it.getStringExtra("name")
                val phone = it.getStringExtra("phone")
                val id = it.getStringExtra("id")
                binding.tvContacts.text = "$name  $phone"
                mContactId = id
                mContactAddress = "${it.getStringExtra("location")}  ${it.getStringExtra("address")}"

                checkUi()
            }
        }

        binding.tvCheck.setOnNoDoubleClickListener {
            if (mCanHome != "0") {
                showServiceTypeSelectedDialog { item ->
                    if (item.id == "0") {
                        // Home service takes its address from the contact, so it cannot be chosen
                        // until a contact has been picked.
                        if (mContactId == null) {
                            "请先选择联系人".showToast()
                            return@showServiceTypeSelectedDialog
                        }
                        binding.tvCheck.setText("上门")
                        mIsStore = "0"
                        binding.tvServiceAddress.setText(mContactAddress)

                        checkUi()
                    } else {
                        binding.tvCheck.setText("到店")
                        mIsStore = "1"
                        binding.tvServiceAddress.setText(mSnippet)

                        checkUi()
                    }
                }
            }
        }

        // Validation here does not depend on the button's selected state; it checks only the
        // contact and the time.
        binding.tvApply.setOnClickListener {
            val time = binding.tvTime.text.toString()
            // Always "2", because mOrderCategory is the constant 2.
            val orderCategory = if (mOrderCategory == 2) "2" else "1"
            val remark = binding.etRemark.text.toString().trim()

            if (mContactId.isNullOrEmpty()) {
                "请选择联系人".showToast()
                return@setOnClickListener
            }

            if (orderCategory == "2") {
                // Reads the text of tvTime, which mDateTime's setter keeps in sync.
                if (time.isNullOrEmpty()) {
                    "请选择预约时间".showToast()
                    return@setOnClickListener
                }
            }

            val params = jsonStringOf(
                "appointmentTime" to time,
                "contactsId" to mContactId,
                "isStore" to mIsStore,
                "orderCategory" to orderCategory.toInt(),
                "remark" to remark,
                "serviceAddress" to mSnippet,
                "salesmanId" to mSalesman,
                "serviceInfoId" to mServiceId
            )
            // Success is handled by the collector registered in collectFlow.
            mAppointmentServiceViewModel.applyService.emit(params)
        }

        binding.tvTime.setOnNoDoubleClickListener {
            showPickDateDialog { date ->
                showPickTimeDialog { time ->
                    mDateTime = "$date $time:00"
                    checkUi()
                }
            }
        }
    }

    override fun init() {
        // Runs once at start; with no time chosen yet, the button starts unselected.
        checkUi()
    }

    override fun collectFlow() {
        super.collectFlow()
        // On a result from applyService, the user is told the booking succeeded and the screen
        // closes.
        collectResultInLifecycleScope(mAppointmentServiceViewModel.applyService) {
            "预约成功".showToast()
            finish()
        }
    }

    private fun checkUi(){
        // Both values must be non-empty to select the button; for example, if canHome is "1" and a
        // time is set but no home/store choice has been made, the address is empty and the button
        // stays unselected.
        binding.tvApply.isSelected = !(mDateTime.isNullOrEmpty() || binding.tvServiceAddress.text.isNullOrEmpty())
    }
}
