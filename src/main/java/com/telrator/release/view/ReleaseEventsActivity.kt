/*
 * Builds and submits the activity-release form. The user fills in title, content, theme, location,
 * dates and photos, then either the open-audience fields (number, sex, age) or a friend list, plus
 * optional push settings; one tap on the publish button validates everything and sends it. Picker
 * options arrive through the view model's pickLiveData. Its observer picks a branch by the element
 * type of the posted list and stores each list in the matching field and picker. The values the
 * user picks sit in fields that are read only at publish time. Location, friend and photo results
 * come back through onActivityResult, keyed by request codes 301, 100, 0x01 and the crop code; a
 * successful publish broadcasts "releaseEvent" through ReleaseManager and closes the screen.
 */
package com.telrator.release.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.AMapActivity
import com.telrator.base.BaseActivity
import com.telrator.base.ImageDialog
import com.telrator.base.TitleView
import com.telrator.glide.MyGlideEngine
import com.telrator.glide.PhotoViewerUtil
import com.telrator.helper.LocalHelperCompat
import com.telrator.manager.ReleaseManager
import com.telrator.manager.getUserInfo
import com.telrator.release.R
import com.telrator.release.dialog.AgeDialog
import com.telrator.release.dialog.NumDialog
import com.telrator.release.vm.ReleaseEventsViewModel
import com.telrator.retrofit.entity.CityEntity
import com.telrator.retrofit.entity.FlexEntity
import com.telrator.retrofit.entity.ReleasePickEntity
import com.telrator.utils.ProvinceUtils
import com.telrator.utils.gone
import com.telrator.utils.visible
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

/**
 * 活动发布
 */
class ReleaseEventsActivity : BaseActivity<ReleaseEventsViewModel>(),
    LocalHelperCompat.LocationResult {
    /**
     * Hides the soft keyboard from the window's decor view; the click handlers call it before
     * opening a picker, so a keyboard raised by one of the edit fields does not stay over the
     * picker.
     */
    private fun close() {
        val imm = mActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mActivity.window.decorView.windowToken, 2)

    }

    private val mAdapter by lazy { newPhotoAdapter() }
    private fun goPhoto() {
        Matisse.from(mActivity)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(mAdapter.lastSize)
            .captureStrategy(
                CaptureStrategy(true, "com.telrator.community.FileProvider")
            )
            .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .capture(true)
            .imageEngine(MyGlideEngine())
            .theme(R.style.Matisse_Zhihu)
            .forResult(0x01)
    }

    override fun init() {
        mAgeBlock = ageBlockInit
        mNumBlock = numBlockInit
        // The ordinary type is the default, so unless the user switches to the friend-only type,
        // the number, sex and age choices are all required at publish.
        findViewById<RadioButton>(R.id.rb_event_type_ordinary).isChecked = true
        initPickView()

        //沉浸式
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .keyboardEnable(true)
            .init()


        // Photos are laid out three per row; the adapter is the lazily built one that the publish
        // handler later reads for image URLs.
        findViewById<RecyclerView>(R.id.rv_photo).layoutManager =
            GridLayoutManager(mActivity, 3)
        findViewById<RecyclerView>(R.id.rv_photo).adapter = mAdapter
        // The identity type decides who may appear as publisher: "0" fixes the publisher to 个人 and
        // strips the row's drawables, while "1" and "2" offer a two-entry picker with the user's
        // own identity first and 个人 second. A null user or any other value leaves both
        // mReleasePerson and mReleasePickData unset, so publishing stops at the missing-publisher
        // toast.
        when (getUserInfo()?.identityType) {
            "0" -> {
                findViewById<TextView>(R.id.tv_person).text = "个人"
                mReleasePerson = ReleasePickEntity.PickEntity().apply {
                    id = "0"
                    subject = "个人"
                }
                findViewById<TextView>(R.id.tv_person).setCompoundDrawables(null, null, null, null)
            }

            "1" -> {
                mReleasePickData = arrayListOf(ReleasePickEntity.PickEntity().apply {
                    id = "1"
                    subject = "商家"
                }, ReleasePickEntity.PickEntity().apply {
                    id = "0"
                    subject = "个人"
                })
                // arrayListOf returns an ArrayList, so this cast to ArrayList<Any> succeeds at
                // runtime; the picker takes untyped items.
                mPersonPickView.setPicker(mReleasePickData as ArrayList<Any>)
            }

            "2" -> {
                mReleasePickData = arrayListOf(ReleasePickEntity.PickEntity().apply {
                    id = "2"
                    subject = "团体"
                }, ReleasePickEntity.PickEntity().apply {
                    id = "0"
                    subject = "个人"
                })
                mPersonPickView.setPicker(mReleasePickData as ArrayList<Any>)
            }
        }

        if (getUserInfo()?.mobileNo != "0") {
        }
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_choose).setOnClickListener {
            ReleaseEventWithCheckFriendActivity.startActivity(mActivity, 100)
        }
        // Switching to the friend-only type shows the friend chooser and hides the number, sex and
        // age rows; switching back reverses it. The publish handler reads the same radio state to
        // decide which of these fields are required.
        findViewById<RadioButton>(R.id.rb_event_type_pwd).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.ll_choose).visible()
                findViewById<LinearLayout>(R.id.ll_num).gone()
                findViewById<LinearLayout>(R.id.ll_sex).gone()
                findViewById<LinearLayout>(R.id.ll_age).gone()
            } else {
                findViewById<LinearLayout>(R.id.ll_choose).gone()
                findViewById<LinearLayout>(R.id.ll_num).visible()
                findViewById<LinearLayout>(R.id.ll_sex).visible()
                findViewById<LinearLayout>(R.id.ll_age).visible()
            }

        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            onBackPressed()
        }
        // Tapping a thumbnail opens the viewer at that position; the adapter's data is cast to a
        // string list, so its entries must be image paths or URLs.
        mAdapter.showListener { position, data ->
            PhotoViewerUtil.showPhotoViewer(
                mActivity,
                data as ArrayList<String>,
                position,
                findViewById<RecyclerView>(R.id.rv_photo)
            )
        }
        // the adapter receives this activity as the host for picking photos
        mAdapter.selectPhoto {
            this
        }
        //选择年龄
        findViewById<TextView>(R.id.tv_age).setOnClickListener {
            mAgePickView.show()
        }
        //选择人数
        findViewById<TextView>(R.id.sb_num).setOnClickListener {
            mNumPickView.show()
        }
        //定位
        findViewById<TextView>(R.id.tv_location).setOnClickListener {
            // The loading indicator shown here is dismissed in both onLocationSuccessful and
            // onLocationFailed, the two callbacks this activity receives as the LocationResult.
            showLoad()
            LocalHelperCompat.getInstance().getOneLocationResult(supportFragmentManager, this)
        }
        //选择性别
        findViewById<TextView>(R.id.tv_sex).setOnClickListener {
            close()
            mActivitySexPickView.show()
        }
        findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            close()
            mStartTimePickView.show()
        }
        findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            close()
            mEndTimePickView.show()
        }
        findViewById<TextView>(R.id.tv_theme).setOnClickListener {
            close()
            mThemePickView.show()
        }

        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Recounts the whole field after each edit and shows it as "count/300", e.g. 25
            // characters display as "25/300".
            override fun afterTextChanged(s: Editable) {
                val num = findViewById<EditText>(R.id.et_content).text.length
                findViewById<TextView>(R.id.tv_num).text = "$num/${300}"
            }

        })

        // While a finger is on the content box, ancestor views are asked not to intercept touches,
        // so dragging scrolls the text rather than the surrounding layout. ACTION_MASK strips the
        // pointer index before the ACTION_UP check, and returning false leaves normal EditText
        // handling in place.
        findViewById<EditText>(R.id.et_content).setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        findViewById<TextView>(R.id.tv_person).setOnClickListener {
            close()
            // Identity "0" has a fixed publisher, so no picker opens; the others open only once a
            // publisher list exists.
            if (getUserInfo()?.identityType == "0") return@setOnClickListener
            if (mReleasePickData != null) mPersonPickView.show()
        }
        //推送图标
        findViewById<ImageView>(R.id.iv_show_push_info).setOnClickListener {
            // The selected state works as the push on/off flag: the publish handler checks it to
            // decide whether to send needPush "1" and to require the push fields.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                findViewById<LinearLayout>(R.id.ll_push_info).visible()
            } else {
                findViewById<LinearLayout>(R.id.ll_push_info).gone()
            }
            //获取推送图标类型
            if (mSendPersonPickData == null) {
                showLoad()
                mViewModel.pushType()
            }
        }
        findViewById<TextView>(R.id.tv_send_to).setOnClickListener {
            close()
            mSendPersonPickView.show()
        }
        findViewById<TextView>(R.id.tv_push_time).setOnClickListener {
            close()
            mPushTimePickView.show()
        }
        //推送区域
        findViewById<TextView>(R.id.tv_push_address).setOnClickListener {
            close()
            mPushAddressPickView.show()
        }
        // Validates the form in a fixed order and builds the request map step by step. The first
        // failing check shows its toast and returns from the listener, so nothing is sent until
        // every required value is present. Each `?: run { ... return@setOnClickListener }` either
        // stores a non-null value or aborts the publish.
        findViewById<TextView>(R.id.tv_push).setOnClickListener {
            val map = HashMap<String, String?>()

            // The friend-only type ("1") needs the friend ids returned by request 100; any other
            // type is sent as "0".
            if (findViewById<RadioButton>(R.id.rb_event_type_pwd).isChecked) {
                if (mFriendIds.isNullOrEmpty()) {
                    showToast(toastNoFriend)
                    return@setOnClickListener
                }
                map["activityType"] = "1"
                map["friendMemId"] = mFriendIds ?: ""
            } else {
                map["activityType"] = "0"
            }
            if (findViewById<EditText>(R.id.et_title).text.isNullOrEmpty()) {
                showToast(toastNoTitle)
                return@setOnClickListener
            }
            map["title"] = findViewById<EditText>(R.id.et_title).text.toString()
            mActivityTheme?.apply {
                map["subjectId"] = id ?: ""
            } ?: run {
                showToast(toastNoTheme)
                return@setOnClickListener
            }
            map["activityLocationId"] = mActivityLocationId ?: run {
                showToast(toastNoLocation)
                return@setOnClickListener
            }
            map["activityPushLocationId"] = mActivityPushLocationId ?: run {
                showToast(toastNoPushLocation)
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_content).text.isNullOrEmpty()) {
                showToast(toastNoContent)
                return@setOnClickListener
            }
            // Non-empty content still needs at least 20 characters, e.g. a 19-character text is
            // rejected with the too-short toast.
            if (findViewById<EditText>(R.id.et_content).text.length < 20) {
                showToast(toastContentTooShort)
                return@setOnClickListener
            }
            map["content"] = findViewById<EditText>(R.id.et_content).text.toString()
            // Every image except the "default" placeholder is appended with a trailing comma, so
            // two images give "a,b,". The key is omitted entirely when no real image exists.
            val imgStr = StringBuffer()
            mAdapter.getData().filter {
                it != "default"
            }.map {
                imgStr.append(it)
                imgStr.append(",")
            }
            if (imgStr.isNotEmpty()) {
                map["imageUrl"] = imgStr.toString()
            }
            // The friend-only type always sends totalNumber "1" and sex "-1" and sends no age
            // bounds; the other type requires a number, a sex and both age bounds.
            if (findViewById<RadioButton>(R.id.rb_event_type_pwd).isChecked) {
                map["totalNumber"] = "1"
            } else {
                if (mNum == null) {
                    showToast(toastNoNum)
                    return@setOnClickListener
                }
                map["totalNumber"] = mNum.toString()
            }
            if (findViewById<RadioButton>(R.id.rb_event_type_pwd).isChecked) {
                map["sex"] = "-1"
            } else {
                mActivitySex?.apply {
                    map["sex"] = id ?: ""
                } ?: kotlin.run {
                    showToast(toastNoSex)
                    return@setOnClickListener
                }
            }
            if (findViewById<RadioButton>(R.id.rb_event_type_pwd).isChecked) {

            } else {
                if (mMinAge == null || mMaxAge == null) {
                    showToast(toastNoAge)
                    return@setOnClickListener
                }
                map["minAge"] = mMinAge.toString()
                map["maxAge"] = mMaxAge.toString()
            }
            mReleasePerson?.apply {
                map["ownerIdentity"] = id ?: ""
            } ?: kotlin.run {
                showToast(toastNoReleasePerson)
                return@setOnClickListener
            }
            map["ownerIdentity"] = mReleasePerson?.id ?: getUserInfo()?.identityType ?: ""
            if (findViewById<TextView>(R.id.tv_start_time).text.isNullOrEmpty()) {
                showToast(toastNoStartTime)
                return@setOnClickListener
            }
            // The picked day texts are widened to cover whole days: the start gets " 00:00:00"
            // appended and the end gets " 23:59:59".
            map["beginTime"] = "${findViewById<TextView>(R.id.tv_start_time).text} 00:00:00"
            if (findViewById<TextView>(R.id.tv_end_time).text.isNullOrEmpty()) {
                showToast(toastNoEndTime)
                return@setOnClickListener
            }
            map["endTime"] = "${findViewById<TextView>(R.id.tv_end_time).text} 23:59:59"
            // Dashes are removed and both texts are compared as integers, so a start whose digits
            // form a larger number than the end is rejected. If either text does not parse, the
            // exception is swallowed and the order check is skipped.
            try {
                val start =
                    findViewById<TextView>(R.id.tv_start_time).text.toString().replace("-", "")
                        .toInt()
                val end = findViewById<TextView>(R.id.tv_end_time).text.toString().replace("-", "")
                    .toInt()
                if (start > end) {
                    showToast(toastStartAfterEnd)
                    return@setOnClickListener
                }
            } catch (e: Exception) {
            }
            // Push fields are required only when the push icon is selected; otherwise needPush "0"
            // is sent and the push area, time, target and count are all left out.
            if (findViewById<ImageView>(R.id.iv_show_push_info).isSelected) {
                map["needPush"] = "1"
                //推送区域
                mPushAddress?.apply {
                    map["pushArea"] = name
                } ?: kotlin.run {
                    showToast(toastNoPushAddress)
                    return@setOnClickListener
                }
                //推送时间
                map["timerPushTime"] = mPushTime ?: kotlin.run {
                    showToast(toastNoPushTime)
                    return@setOnClickListener
                }
                mSendPerson?.apply {
                    map["sendObject"] = id ?: ""
                } ?: kotlin.run {
                    showToast(toastNoSendPerson)
                    return@setOnClickListener
                }
                if (findViewById<EditText>(R.id.ed_push_num).text.isNullOrEmpty()) {
                    showToast(toastNoPushNum)
                    return@setOnClickListener
                }
                // Text that is not a valid Int, including a value too large for Int, becomes
                // Int.MAX_VALUE and so fails the upper-bound check below. Accepted counts run from
                // 1 to 9999999; 0 and 10000000 are both rejected.
                val num = findViewById<EditText>(R.id.ed_push_num).text.toString().toIntOrNull() ?: Int.MAX_VALUE
                if (num == 0) {
                    showToast(toastPushNumZero)
                    return@setOnClickListener
                }
                if (num >= 10000000) {
                    showToast(toastPushNumTooLarge)
                    return@setOnClickListener
                }
                map["pushNumber"] = "$num"
            } else {
                map["needPush"] = "0"
            }
            showLoad()
            mViewModel.publish(map as Map<String, String>)
        }
    }

    /**
     * Returns null only for an empty list; any other index outside a non-empty list still throws
     * as a plain get would.
     */
    fun <T> List<T>.getResult(index: Int): T? {
        return if (isEmpty()) null else get(index)
    }

    /**
     * Age choices: "-1" stands for no limit and "0" for a custom range. The chosen bounds end up
     * in mMinAge and mMaxAge, which stay null until set and must both be non-null to publish a
     * non-friend activity.
     */
    val mAgePickData = arrayListOf(
        FlexEntity(false, "不限", "-1"),
        FlexEntity(false, "自定义", "0")
    )
    var mAgeBlock: () -> Unit = ageBlockDefault
    val mAgeDialg by lazy { AgeDialog(supportFragmentManager) }
    val mAgePickView by lazy { newAgePickView(this) }
    var mMinAge: Int? = null
    var mMaxAge: Int? = null
    /**
     * The headcount options use the same "-1"/"0" pair; mNum stays null until a count is chosen,
     * and publishing the ordinary type fails while it is null.
     */
    val mNumPickData = arrayListOf(
        FlexEntity(false, "不限", "-1"),
        FlexEntity(false, "自定义", "0")
    )
    var mNumBlock: () -> Unit = numBlockDefault
    val mNumDialg by lazy { NumDialog(supportFragmentManager) }
    val mNumPickView by lazy { newNumPickView(this) }
    var mNum: Int? = null
    val mThemePickView by lazy { newThemePickView(this) }
    /**
     * A two-level list for the theme picker, filled from the pick observer; the chosen entry's id
     * is sent as subjectId.
     */
    var mActivityThemePickData: List<List<ReleasePickEntity.SubjectPickEntity>>? = null
    var mActivityTheme: ReleasePickEntity.SubjectPickEntity? = null
    private val mPersonPickView by lazy { newPersonPickView(this) }
    var mReleasePickData: List<ReleasePickEntity.PickEntity>? = null
    var mReleasePerson: ReleasePickEntity.PickEntity? = null
    val mSendPersonPickView by lazy { newSendPersonPickView(this) }
    var mSendPersonPickData: List<ReleasePickEntity.PickEntity>? = null
    var mSendPerson: ReleasePickEntity.PickEntity? = null
    val mActivitySexPickView by lazy { newActivitySexPickView(this) }
    var mActivitySexPickData: List<ReleasePickEntity.PickEntity>? = null
    var mActivitySex: ReleasePickEntity.PickEntity? = null

    private val mStartTimePickView by lazy { newStartTimePickView(this) }

    private val mEndTimePickView by lazy { newEndTimePickView(this) }

    private val mPushTimePickView by lazy { newPushTimePickView(this) }
    var mPushTimePickData: List<ReleasePickEntity.PickEntity>? = null

    private val mPushAddressPickView by lazy { newPushAddressPickView(this) }
    /**
     * A three-level province/city/district list from ProvinceUtils; mPushAddress holds the chosen
     * entry, whose name is sent as pushArea.
     */
    var mPushAddressPickData: List<List<List<CityEntity>>>? = null
    var mPushAddress: CityEntity? = null
    /**
     * Sent as timerPushTime, and required only when push is enabled.
     */
    var mPushTime: String? = null

    private val mImageDialog by lazy { ImageDialog(supportFragmentManager) }

    /**
     * Loads the city tree asynchronously through ProvinceUtils' callback, then installs a local
     * push-delay list whose ids are hours ("0.5" is half an hour, "0" is immediate). Finally it
     * requests the activity types; the pick observer dismisses the loading indicator when they
     * arrive.
     */
    private fun initPickView() {
        ProvinceUtils.getCityEntity(mActivity) { option1, option2, option3 ->
            mPushAddressPickData = option3
            mPushAddressPickView.setPicker(
                option1,
                option2,
                option3
            )
        }
        mPushTimePickData = arrayListOf(
            createPushPickData("0", "立即推送"),
            createPushPickData("0.5", "0.5小时后"),
            createPushPickData("1", "1小时后"),
            createPushPickData("2", "2小时后"),
            createPushPickData("4", "4小时后"),
            createPushPickData("8", "8小时后"),
            createPushPickData("12", "12小时后"),
            createPushPickData("24", "24小时后")
        )
        mPushTimePickView.setPicker(mPushTimePickData as ArrayList<Any>)

        showLoad()
        mViewModel.getAllActivityType()
    }

    private fun createPushPickData(id: String, name: String): ReleasePickEntity.PickEntity {
        return ReleasePickEntity.PickEntity().apply {
            subject = name
            this.id = id
        }
    }

    override fun initObservable() {
        // Only a non-null uploaded location id replaces mActivityLocationId; a null value just
        // dismisses the loading indicator.
        mViewModel.uploadLocationLiveData.observe(this, {
            dismissLoad()
            it?.let { mActivityLocationId = it }
        })
        mViewModel.errorLiveData.observe(this, {
            dismissLoad()
            if (it == null) return@observe
            showToast(getErrorToast(it))
        })
        // Any value posted here counts as success: the "releaseEvent" broadcast comes before
        // finish(), while the activity is still alive.
        mViewModel.releaseResultLiveData.observe(this, {
            dismissLoad()
            showToast(getReleaseSuccessToast())
            ReleaseManager.getInstance().post("releaseEvent")
            finish()
        })
        // activity/initialize answers with one ReleasePickEntity, which this observer spreads over the pickers
        mViewModel.pickLiveData.observe(this, ReleasePickObserver<List<*>>(this))
        //运营配置
        mViewModel.pickLiveData.observe(this) {
            dismissLoad()
            when (val it: Any? = it) {
                is MutableList<*> -> when (it[0]) {
                    //推送区域
                    is CityEntity -> {

                    }

                    is List<*> -> when ((it[0] as List<*>)[0]) {
                        //推送时间
                        is ReleasePickEntity.PickEntity -> {
                            // Push times from the server replace the local defaults set in
                            // initPickView.
                            mPushTimePickData = it as MutableList<ReleasePickEntity.PickEntity>
                            mPushTimePickView.setPicker(mPushTimePickData as ArrayList<Any>)
                        }

                        //活动类型
                        is ReleasePickEntity.SubjectPickEntity -> {
                            mActivityThemePickData =
                                it as MutableList<MutableList<ReleasePickEntity.SubjectPickEntity>>
                            mThemePickView.setPicker(mActivityThemePickData as ArrayList<Any>)
                        }
                    }
                    //发布人员
                    is ReleasePickEntity.PickEntity -> {
                        // The server's publisher list is kept only for identity types other than
                        // "0", "1" and "2"; for those three it is replaced by the same fixed
                        // entries that init builds.
                        mReleasePickData = it as MutableList<ReleasePickEntity.PickEntity>

                        when (getUserInfo()?.identityType) {
                            "0" -> mReleasePickData = arrayListOf<ReleasePickEntity.PickEntity>(
                                ReleasePickEntity.PickEntity().apply {
                                    id = "0"
                                    subject = "个人"
                                }
                            )
                            "1" -> mReleasePickData = arrayListOf<ReleasePickEntity.PickEntity>(
                                ReleasePickEntity.PickEntity().apply {
                                    id = "1"
                                    subject = "商家"
                                },
                                ReleasePickEntity.PickEntity().apply {
                                    id = "0"
                                    subject = "个人"
                                }
                            )
                            "2" -> mReleasePickData = arrayListOf<ReleasePickEntity.PickEntity>(
                                ReleasePickEntity.PickEntity().apply {
                                    id = "2"
                                    subject = "团体"
                                },
                                ReleasePickEntity.PickEntity().apply {
                                    id = "0"
                                    subject = "个人"
                                }
                            )
                        }
                    }
                    //发送对象
                    is ReleasePickEntity.PushTypeEntity -> {
                        // Push target types are converted to PickEntity, with type mapped to id
                        // and typeDes to subject, so the picker and the publish handler share one
                        // shape; the chosen id is sent as sendObject.
                        mSendPersonPickData = (it as List<ReleasePickEntity.PushTypeEntity>).map {
                            ReleasePickEntity.PickEntity().apply {
                                id = it.type
                                subject = it.typeDes
                            }
                        }
                        mSendPersonPickView.setPicker(mSendPersonPickData as ArrayList<Any>)
                    }

                    //活动性别
                    is ReleasePickEntity.SexTypeEntity -> {
                        // Sex types are converted the same way; the chosen id becomes the "sex"
                        // value sent for the ordinary activity type.
                        mActivitySexPickData = (it as List<ReleasePickEntity.SexTypeEntity>).map {
                            ReleasePickEntity.PickEntity().apply {
                                id = it.type
                                subject = it.typeDes
                            }
                        }
                        mActivitySexPickView.setPicker(mActivitySexPickData as ArrayList<Any>)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
            return R.layout.activity_release_events
        }

    /**
     * Opens the map screen with the located position under request code 301; the chosen place
     * comes back in onActivityResult.
     */
    override fun onLocationSuccessful(aMapLocation: AMapLocation) {
        dismissLoad()
        AMapActivity.start(mActivity, aMapLocation, 301)
    }

    override fun onLocationFailed(code: Int, message: String) {
        dismissLoad()
        showToast(getLocationFailedToast(message))
    }

    private fun startCrop(uri: Uri) {
        UCrop.of(uri, Uri.fromFile(File(cacheDir, "myCroppedImage.jpg")))
            .withOptions(UCrop.Options().apply {
                setAllowedGestures(1, 2, 3)
            })
            .withAspectRatio(1f, 1f)
            .start(this)
    }

    /**
     * Filled from the request 301 result and required at publish, as is mActivityPushLocationId
     * below.
     */
    private var mActivityLocationId: String? = null

    private var mActivityPushLocationId: String? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picked photo paths are handed to the view model for loading, and the resulting list is
        // appended to the adapter; the loading indicator closes in that callback.
        if (requestCode == 0x01 && resultCode == Activity.RESULT_OK) {
            val photos: List<String> = Matisse.obtainPathResult(data)
            showLoad()
            mViewModel.loadImage(photos) {
                dismissLoad()
                mAdapter.addPhoto(it)
            }
        }
        // The crop branch does not check resultCode; it returns early when the intent or the
        // output path is missing, and otherwise loads the single cropped file and adds it as a
        // one-item list.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (data == null) return
            val resultUri: Uri? = UCrop.getOutput(data)
            val savePath: String? = resultUri?.path ?: return
            showLoad()
            mViewModel.loadImage(savePath!!) {
                dismissLoad()
                mAdapter.addPhoto(arrayListOf(it))
            }
        }
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            mActivityLocationId = data?.getStringExtra("mActivityPushLocationId")
            mActivityPushLocationId = data?.getStringExtra("mActivityLocationId")
            val name = data?.getStringExtra("name") ?: ""
            // The place name replaces the prompt text and the row is recolored to show a value is
            // set.
            findViewById<TextView>(R.id.tv_location).text = name
            findViewById<TextView>(R.id.tv_location).setTextColor(Color.parseColor("#343434"))
        }
        // The friend screen opened with code 100 returns display names and ids; the ids later
        // become friendMemId, and an empty value blocks a friend-only publish.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mFriendNames = data?.getStringExtra("name")
            mFriendIds = data?.getStringExtra("id")
            findViewById<TextView>(R.id.tv_choose).text = mFriendNames
        }
    }

    private var mFriendNames: String? = null
    private var mFriendIds: String? = null

}
