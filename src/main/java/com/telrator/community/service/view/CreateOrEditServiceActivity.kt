/*
 * Hosts the form that creates a new service listing or edits an existing one, depending on whether
 * a publishId extra is present. In edit mode, init asks ServiceDetailViewModel for the listing,
 * and collectFlow copies the result into the views and the backing properties. Text watchers,
 * dialog callbacks and image adapters all call check(), which sets the submit button's selected
 * state. Submit checks the fields in a fixed order, builds a parameter map and emits it to
 * CreateOrEditServiceViewModel. A successful result shows a toast, sets RESULT_OK and finishes.
 * Most state is held in properties whose setters also write the value into a TextView.
 */
package com.telrator.community.service.view

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.adapter.ImageAdapter
import com.telrator.community.base.adapter.withTakeIf
import com.telrator.community.base.dialog.DialogEntity
import com.telrator.community.base.dialog.showFlowDialog
import com.telrator.community.base.dialog.showSelectedDialog
import com.telrator.community.base.dialog.showWeekFlowDialog
import com.telrator.community.base.dialog.showYesOrNoSelectedDialog
import com.telrator.community.base.dialog.showPickTimeDialog
import com.telrator.community.base.route.intentSearchLocationActivity
import com.telrator.community.base.util.RegexUtils
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.viewmodel.UploadViewModel
import com.telrator.community.service.R
import com.telrator.community.service.databinding.ActivityCreateOrEditServiceBinding
import com.telrator.community.service.entity.MerchantEntity
import com.telrator.community.service.viewmodel.CreateOrEditServiceViewModel
import com.telrator.community.service.viewmodel.ServiceDetailViewModel
import io.bridge.addFilter
import io.bridge.addInputOnlyFilter
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.px
import io.bridge.immersionSystemBars
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.launcherForStartActivityForNotNullResultOk
import io.bridge.GradientDrawableBuilder
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.requestDisallowInterceptTouchEvent
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setResultOk
import io.bridge.setSelectionText
import io.bridge.showToast
import io.bridge.toBitmapDrawable

class CreateOrEditServiceActivity :
    BaseActivity<ActivityCreateOrEditServiceBinding>() {
    /**
     * Sets up handlers for three result streams: service options, the save request and the
     * edit-mode detail load. Each one reacts only after its request has been emitted elsewhere in
     * this class.
     */
    override fun collectFlow() {
        super.collectFlow()
        // Runs after the option click emits the industry id. The returned options open a
        // multi-select dialog with the current choices pre-selected. The chosen list replaces
        // mSelectedOption, and check() then runs again.
        mCreateOrEditServiceViewModel.serviceOptions.collectResultInLifecycleScope { list ->
            showFlowDialog(this,
                list.map { DialogEntity(id = it.id, title = it.nickname) },
                mSelectedOption
            ) {
                mSelectedOption = it
                check()
            }
        }
        // A null mPublishId means a new listing, so the toast wording differs between create and
        // edit. setResultOk lets the caller refresh before this screen closes.
        mCreateOrEditServiceViewModel.createOrEditService.collectResultInLifecycleScope {
            if (mPublishId == null) {
                showToast("发布成功")
            } else {
                showToast("编辑成功")
            }
            setResultOk()
            finish()
        }
        // Fills the whole form from the loaded listing. Assigning the backing properties also
        // updates their TextViews through their setters.
        mServiceDetailViewModel.serviceDetail.collectResultInLifecycleScope { entity ->
            binding.etTitle.setSelectionText(entity.serviceTitle) // 标题
            mIsAppointment = entity.appointment // 预约
            binding.ivIsCall.isSelected = entity.canHome == "1" // 上门服务
            // The fee is shown as a whole number: "30.50" becomes 30.5 and then "30". A
            // non-numeric or null value leaves the field empty.
            binding.etHomePrice.setSelectionText(entity.serviceDoorPrice?.toFloatOrNull()?.toInt()?.toString()) // 上门费用
            mSelectedOption = entity.optionDialogEntity() // 服务选项
            mWeek = entity.weekDialogEntity() // 服务星期
            mBeginTime = entity.beginTime // 服务开始时间
            mEndTime = entity.endTime // 服务结束时间
            mServiceLocation = entity.snippet // 发布地点
            // Without this assignment, submit would read locationId before it has been set when
            // the location is not picked again.
            locationId = entity.locationId.toString()
            binding.etPrice.setSelectionText(entity.price?.toFloatOrNull()?.toInt()?.toString()) // 价格
            mPriceUnit = entity.priceUnit
            binding.editContact.setSelectionText(entity.phone) // 手机号码
            mPersonAdapter.initUrls(entity.imagePhoto) // 个人形象照
            mCoverAdapter.initUrls(entity.serviceCover) // 服务封面
            mImageAdapter.initUrls(entity.image) // 服务图片
            mQualificationAdapter.initUrls(entity.creditImg) // 资质
            binding.etContent.setSelectionText(entity.detail) // 服务内容文字描述
            binding.tvMerchantName.setText(entity.merchantName)
            // The delete icon appears only when a merchant name exists, which matches the state
            // that the merchant picker and the delete handler produce.
            binding.ivDeleteMerchant.visibility =
                if (entity.merchantName.isNullOrEmpty()) View.GONE else View.VISIBLE
            mMerchantId = entity.merchantId
        }
    }

    /**
     * The setter also writes the selection count into tvOption, so every assignment refreshes the
     * label.
     */
    @Suppress("SetTextI18n")
    private var mSelectedOption: List<DialogEntity> = listOf()
        set(value) {
            field = value
            binding.tvOption.text = "共选中${value.size}项"
        }
    /**
     * Falls back to an empty string when the extra is missing. It is used for the option request,
     * the price units, the home-service flag and the submitted industryId.
     */
    private val mIndustryId by lazy { intent.getStringExtra("industryId") ?: "" }
    /**
     * Null puts the screen in create mode. A value puts it in edit mode and is also sent back as
     * the map's id.
     */
    private val mPublishId by lazy { intent.getStringExtra("publishId") }
    /**
     * Each of these setters mirrors its value into the matching TextView. Assigning null clears
     * the text.
     */
    private var mServiceLocation: String? = null
        set(value) {
            field = value
            binding.tvServiceLocation.text = value
        }
    private var mBeginTime: String? = null
        set(value) {
            field = value
            binding.tvBeginTime.text = value
        }
    private var mEndTime: String? = null
        set(value) {
            field = value
            binding.tvEndTime.text = value
        }

    private val mUploadViewModel by viewModels<UploadViewModel>()
    private val mCreateOrEditServiceViewModel by viewModels<CreateOrEditServiceViewModel>()
    private val mServiceDetailViewModel by viewModels<ServiceDetailViewModel>()

    /**
     * Only this adapter is built with max = 1. The cover, image and qualification adapters use the
     * default.
     */
    private val mPersonAdapter by lazy { ImageAdapter(max = 1) }
    private val mCoverAdapter by lazy { ImageAdapter() }
    private val mImageAdapter by lazy { ImageAdapter() }
    private val mQualificationAdapter by lazy { ImageAdapter() }

    /**
     * Only sets the visual enabled state of submit; it blocks nothing, because the submit handler
     * checks again itself. All of these must hold: a title, at least one option and one weekday,
     * both times, a price and a cover. Service images or the text description must be given, at
     * least one of them. The fee is needed only when home service is on. For example, home service
     * on with an empty fee leaves submit unselected. Phone and location are not checked here.
     */
    fun check() {
        val title = binding.etTitle.text
        val selectedOption = mSelectedOption.joinToString(",") { it.id }
        val week = mWeek
        val beginTime = mBeginTime
        val endTime = mEndTime
        val price = binding.etPrice.text
        val personPhoto = mPersonAdapter.getUrls()
        val coverPhoto = mCoverAdapter.getUrls()
        val servicePhoto = mImageAdapter.getUrls()
        val qualificationPhoto = mQualificationAdapter.getUrls()
        val content = binding.etContent.text
        val isCall = binding.ivIsCall.isSelected
        val callPrice = binding.etHomePrice.text
        // 上门服务时还需填写上门费用
        binding.tvSubmit.isSelected = !title.isNullOrEmpty() && selectedOption.isNotEmpty() &&
                week.isNotEmpty() && !beginTime.isNullOrEmpty() && !endTime.isNullOrEmpty() &&
                !price.isNullOrEmpty() && !coverPhoto.isNullOrEmpty() &&
                !(servicePhoto.isNullOrEmpty() && content.isNullOrEmpty()) &&
                (!isCall || !callPrice.isNullOrEmpty())
    }

    /**
     * Reads isCall, which initView assigns, so it needs initView to have run first; otherwise
     * isCall is still false.
     */
    override fun init() {
        // performClick runs the toggle listener from initEvent when it is attached. The listener
        // flips the switch, shows the fee field and rechecks; then the switch is locked against
        // further changes.
        if (!isCall) {
            binding.ivIsCall.performClick()
            binding.ivIsCall.isEnabled = false
        }
        // Edit mode only: relabels the submit button and requests the detail, sending the id with
        // identity "1" and the default coordinates.
        mPublishId?.let { id ->
            binding.tvSubmit.setText("编辑")
            mServiceDetailViewModel.serviceDetail.emit(mutableMapOf<String, Any?>().also { map ->
                map["id"] = id
                map["identity"] = "1"
                map["latitude"] = mDefaultLatitude
                map["longitude"] = mDefaultLongitude
            })
        }
    }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // isCall depends only on the industry id and is assigned here, before init uses it.
        isCall = ServiceUtils.isShowById(mIndustryId)
        binding.etContent.requestDisallowInterceptTouchEvent()
        // Adds system bar insets as padding whenever the system UI changes, at the top for the
        // toolbar and at the bottom for the root.
        binding.root.registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
        binding.llPrice.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#FFF6F6F6"))
            corners(7.px)
        }.build()
        binding.etHomePrice.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#FFF6F6F6"))
            corners(7.px)
        }.build()
        // The hint lists every price unit for the industry joined by "/". The unit dialog in
        // initEvent offers this same list.
        binding.tvPriceUnit.setHint(ServiceUtils.getPriceUnitById(mIndustryId).joinToString("/"))
        binding.rvPerson.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = withTakeIf(
                adapter = mPersonAdapter, text = "添加个人形象照"
            )
            addInsideItemDecoration(11.px)
            addOutsideItemDecoration(11.px)
        }
        binding.rvCover.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = withTakeIf(
                adapter = mCoverAdapter, text = "添加服务封面"
            )
            addInsideItemDecoration(11.px)
            addOutsideItemDecoration(11.px)
        }
        binding.rvImage.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = withTakeIf(
                adapter = mImageAdapter, text = "添加服务图片", takePhotoBackground = Color.parseColor("#FFFFFF")
            )
            addInsideItemDecoration(11.px)
            addOutsideItemDecoration(11.px)
        }
        binding.rvQualification.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = withTakeIf(
                adapter = mQualificationAdapter, text = "添加资质"
            )
            addInsideItemDecoration(11.px)
            addOutsideItemDecoration(11.px)
        }
        // The switch image follows isSelected, so the toggle listener only has to flip that flag.
        binding.ivIsCall.setImageDrawable(buildStateDrawable {
            com.telrator.community.base.R.drawable.base_ic_switch_on.toBitmapDrawable().bindSelected(true)
            com.telrator.community.base.R.drawable.base_ic_switch_off.toBitmapDrawable().bindSelected(false)
        })
        binding.llContent.background = GradientDrawableBuilder().apply {
            corners(11.px)
            color(Color.parseColor("#FFF7F7F7"))
        }.build()
        // Submit text is black when check() marks it selected and grey otherwise.
        binding.tvSubmit.setTextColor(
            buildStateColor {
                Color.parseColor("#FF000000").bindSelected(true)
                Color.parseColor("#FF999999").bindSelected(false)
            }
        )
    }

    /**
     * Wires every input to check(), so the submit state stays current after each edit.
     */
    override fun initEvent() {
        super.initEvent()
        // Flips home service, shows the fee field only while it is on, and rechecks because the
        // fee rule depends on it.
        binding.ivIsCall.setOnClickListener {
            it.isSelected = it.isSelected.not()
            binding.etHomePrice.isVisible = it.isSelected
            check()
        }
        binding.tvOption.setOnClickListener {
            mCreateOrEditServiceViewModel.serviceOptions.emit(mIndustryId)
        }
        binding.etTitle.addInputOnlyFilter()
        binding.etContent.addInputOnlyFilter()
        // The picked name is written straight into tvServiceLocation, the value submit validates,
        // while locationId keeps the id. Each one changes only when the result carries it.
        binding.tvServiceLocation.setOnClickListener {
            launchStartActivityForNotNullOkResult(intentSearchLocationActivity(true)) { result ->
                result.getStringExtra("name")?.let {
                    binding.tvServiceLocation.text = it
                }
                result.getStringExtra("locationId")?.let {
                    locationId = it
                }
            }
        }
        // Input longer than 200 characters is rejected with a toast, matching the counter's 200
        // limit.
        binding.etContent.addFilter {
            if (it.length > 200) {
                showToast("服务文字内容最多可输入200字")
                return@addFilter false
            }
            true
        }
        // Shows the current length out of 200, for example "57/200", and rechecks because content
        // can stand in for service images.
        binding.etContent.addTextChangedListener { editable ->
            binding.tvContentCount.text = "${editable?.length ?: 0}/200"
            check()
        }
        binding.etTitle.addTextChangedListener { check() }
        binding.etPrice.addTextChangedListener { check() }
        binding.etHomePrice.addTextChangedListener { check() }
        // Any change to the photo lists can change the cover or image rule, so each adapter
        // triggers check().
        mPersonAdapter.addOnPagesUpdatedListener { check() }
        mImageAdapter.addOnPagesUpdatedListener { check() }
        mCoverAdapter.addOnPagesUpdatedListener { check() }
        mQualificationAdapter.addOnPagesUpdatedListener { check() }
        // Stores the chosen id, "1" or "0" judging by the label mapping in mIsAppointment's
        // setter.
        binding.tvIsAppointment.setOnClickListener {
            showYesOrNoSelectedDialog(this) {
                mIsAppointment = it.id
                check()
            }
        }
        binding.tvWeek.setOnNoDoubleClickListener {
            showWeekFlowDialog(this, mWeek) {
                mWeek = it
                check()
            }
        }
        binding.tvBeginTime.setOnNoDoubleClickListener {
            showPickTimeDialog(this) { time ->
                mBeginTime = time
                check()
            }
        }
        binding.tvEndTime.setOnNoDoubleClickListener {
            showPickTimeDialog(this) { time ->
                mEndTime = time
                check()
            }
        }
        // The selected unit string is both the dialog id and the stored mPriceUnit.
        binding.tvPriceUnit.setOnClickListener {
            val list = ServiceUtils.getPriceUnitById(mIndustryId)
            showSelectedDialog(this, list.map { DialogEntity(id = it, title = it) }) {
                mPriceUnit = it.id
                check()
            }
        }
        // Handles the merchant picker result; only a non-null MerchantEntity under "item" updates
        // the merchant fields.
        val callback =
            launcherForStartActivityForNotNullResultOk { intent ->
                val entity: MerchantEntity? = intent.extras?.let { extras ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getParcelable("item", MerchantEntity::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        extras.getParcelable("item")
                    }
                }
                entity?.let {
                    mMerchantId = it.userId
                    binding.ivMerchantIcon.load(it.userPic)
                    binding.tvMerchantName.text = it.userName
                    binding.ivDeleteMerchant.visibility = View.VISIBLE
                }
            }
        // Clears the merchant binding and restores the add icon, so submit sends merchantId as
        // null.
        binding.ivDeleteMerchant.setOnClickListener {
            it.visibility = View.GONE
            binding.ivMerchantIcon.setImageResource(R.drawable.service_ic_add_merchant)
            binding.tvMerchantName.text = null
            mMerchantId = null
        }
        binding.llAddMerchant.setOnClickListener {
            callback.launch(Intent(this, BindMerchantListActivity::class.java))
        }
        // Validates again because the submit button's selected state does not prevent clicks. The
        // first failing check shows its toast and returns.
        binding.tvSubmit.setOnClickListener {
            val title = binding.etTitle.text
            val isCall = if (binding.ivIsCall.isSelected) "1" else "0"
            val callPrice = binding.etHomePrice.text
            val radio = mSelectedOption.joinToString(",") { it.id }
            val week = mWeek.joinToString(",") { it.id }
            val beginTime = mBeginTime
            val endTime = mEndTime
            val phone = binding.editContact.text
            val location = binding.tvServiceLocation.text
            val price = binding.etPrice.text
            val personPhoto = mPersonAdapter.getUrls()
            val coverPhoto = mCoverAdapter.getUrls()
            val servicePhoto = mImageAdapter.getUrls()
            val qualificationPhoto = mQualificationAdapter.getUrls()
            val content = binding.etContent.text
            if (title.isNullOrEmpty()) {
                showToast("请输入标题")
                return@setOnClickListener
            }
            if (isCall == "1" && callPrice.isNullOrEmpty()) {
                showToast("请输入上门费用")
                return@setOnClickListener
            }
            if (radio.isEmpty()) {
                showToast("请选择服务选项")
                return@setOnClickListener
            }
            if (week.isEmpty()) {
                showToast("请选择服务日")
                return@setOnClickListener
            }
            if (beginTime.isNullOrEmpty()) {
                showToast("请选择服务开始时间")
                return@setOnClickListener
            }
            if (endTime.isNullOrEmpty()) {
                showToast("请选择服务结束时间")
                return@setOnClickListener
            }
            if (phone.isNullOrEmpty()) {
                showToast("请输入联系方式")
                return@setOnClickListener
            }
            // After the empty check, the phone must also match RegexUtils' mobile pattern.
            if (RegexUtils.matcherMobileNo(phone.toString()).not()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (location.isNullOrEmpty()) {
                showToast("请选择发布地点")
                return@setOnClickListener
            }
            if (price.isNullOrEmpty()) {
                showToast("请输入价格")
                return@setOnClickListener
            }
            if (coverPhoto.isNullOrEmpty()) {
                showToast("请至少上传一张服务封面")
                return@setOnClickListener
            }
            if (content.isNullOrEmpty() && servicePhoto.isNullOrEmpty()) {
                showToast("服务内容和服务图片至少填写一项")
                return@setOnClickListener
            }
            // An empty id marks a new listing; canHome is "1" or "0"; serviceType is always 1.
            // Appointment defaults to "1" when none was chosen, and imagePhoto to "" when the
            // adapter returns null.
            val map: MutableMap<String, Any?> = mutableMapOf<String, Any?>().also { map ->
                map["detail"] = content
                map["image"] = servicePhoto
                map["id"] = mPublishId ?: ""
                map["canHome"] = isCall
                map["serviceDoorPrice"] = callPrice
                map["industryId"] = mIndustryId
                map["locationId"] = locationId
                map["optionId"] = radio
                map["price"] = price
                map["serviceType"] = 1
                map["appointment"] = mIsAppointment ?: "1"
                map["beginTime"] = beginTime
                map["creditImg"] = qualificationPhoto
                map["endTime"] = endTime
                map["serviceCover"] = coverPhoto
                map["servicePhone"] = phone
                map["imagePhoto"] = personPhoto ?: ""
                map["serviceTitle"] = title
                map["week"] = week
                map["merchantId"] = mMerchantId
                map["priceUnit"] = mPriceUnit
            }
            mCreateOrEditServiceViewModel.createOrEditService.emit(
                map
            )
        }
    }

    /**
     * Logs after the base handling; a null message is logged as the text "null".
     */
    override fun dispatchThrowable(throwable: Throwable) {
        super.dispatchThrowable(throwable)
        Log.e("dispatchThrowable", throwable.message.toString())
    }

    /**
     * Shows "1" and "0" as their labels; any other value is shown unchanged.
     */
    private var mIsAppointment: String? = null
        set(value) {
            field = value
            binding.tvIsAppointment.text = when (value) { "1" -> "是"; "0" -> "否"; else -> value }
        }
    private var mPriceUnit: String? = null
        set(value) {
            field = value
            binding.tvPriceUnit.text = value
        }
    /**
     * Set only in initView from the industry id; when false, init forces the home-service switch
     * on and locks it.
     */
    private var isCall: Boolean = false
    /**
     * Weekday selection; its titles are shown comma-separated, while submit sends the ids
     * comma-separated.
     */
    private var mWeek: List<DialogEntity> = emptyList()
        @Suppress("SetTextI18n")
        set(value) {
            field = value
            binding.tvWeek.text = value.joinToString(",") { it.title }
        }
    /**
     * Assigned only by the detail load or the location picker; submit reads it without checking.
     */
    lateinit var locationId: String
    /**
     * Set by the merchant picker or the detail load, cleared by delete, and sent as merchantId.
     */
    private var mMerchantId: String? = null
}
