/*
 * Collects a reward post's title, subject, content, photos, date range, amount and two on/off
 * flags, checks them, and passes the resulting map to the view model's publishRemark. On init the
 * activity shows a loader and requests the subject list. Its observer turns that list into the two
 * parallel lists the options picker needs and keeps them, so the picker's selection listener can
 * map indices back to an entity. Every LiveData observer dismisses the loader first. A successful
 * publish opens the pay screen, and picked photos come back through onActivityResult.
 */
package com.telrator.release.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.ImageDialog
import com.telrator.base.PhotoAdapter
import com.telrator.glide.MyGlideEngine
import com.telrator.glide.PhotoViewerUtil
import com.telrator.release.R
import com.telrator.release.vm.ReleaseRewardViewModel
import com.telrator.retrofit.entity.RemarkSubjectEntity
import com.telrator.utils.DataUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.util.Calendar

class ReleaseRewardActivity : BaseActivity<ReleaseRewardViewModel>() {

    private val mRemarkSubjectPickView: OptionsPickerView<Any> by lazy {
        // options1 indexes the top-level list and options2 the child list. The child at
        // [options1][options2] is preferred, and the parent is used when that child is null.
        // Example: a parent whose children were null gets an empty inner list from
        // changeToPickData, so getOrNull(0) gives null and the parent itself becomes the subject.
        OptionsPickerBuilder(mActivity, OnOptionsSelectListener { options1, options2, _, v ->
            mRemarkSubject =
                mRemarkSubjectPickData2?.getOrNull(options1)?.getOrNull(options2)
            if (mRemarkSubject == null) {
                mRemarkSubject = mRemarkSubjectPickData1?.getOrNull(options1)
            }
            findViewById<AppCompatTextView>(R.id.tv_theme).text = mRemarkSubject?.subject
            // Switches the text to the dark color once a real subject has been written into the
            // field.
            findViewById<AppCompatTextView>(R.id.tv_theme).setTextColor(Color.parseColor("#343434"))
        }).build()
    }

    //开始时间选择器
    private val mStartTimePickView: TimePickerView by lazy {
        val now = Calendar.getInstance()
        val selectedDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // set only changes year, month and day, so the time of day from getInstance is kept.
        selectedDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH))
        // Calendar months are zero-based, so 11 is December. Opened in year Y, the range runs from
        // today to December 31 of Y+30.
        endDate.set(selectedDate.get(Calendar.YEAR) + 30, 11, 31)

        TimePickerBuilder(mActivity) { date, _ ->
            findViewById<AppCompatTextView>(R.id.tv_start_time).text = DataUtils.format(date)
            findViewById<AppCompatTextView>(R.id.tv_start_time).setTextColor(Color.parseColor("#343434"))
        }
            .setRangDate(selectedDate, endDate)
            .build()
    }

    //结束时间选择器
    private val mEndTimePickView: TimePickerView by lazy {
        val now = Calendar.getInstance()
        val selectedDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        selectedDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH))
        // Uses the same range as the start picker and does not depend on the chosen start. The
        // order of the two dates is checked only in getResult.
        endDate.set(selectedDate.get(Calendar.YEAR) + 30, 11, 31)

        TimePickerBuilder(mActivity) { date, _ ->
            findViewById<AppCompatTextView>(R.id.tv_end_time).text = DataUtils.format(date)
            findViewById<AppCompatTextView>(R.id.tv_end_time).setTextColor(Color.parseColor("#343434"))
        }
            .setRangDate(selectedDate, endDate)
            .build()
    }

    /**
     * Set only by the subject picker's listener and stays null until a pick. getResult rejects
     * null.
     */
    private var mRemarkSubject: RemarkSubjectEntity? = null
    private var mRemarkSubjectPickData1: List<RemarkSubjectEntity>? = null
    /**
     * Index i holds the children of mRemarkSubjectPickData1[i]. changeToPickData keeps the two
     * lists the same length.
     */
    private var mRemarkSubjectPickData2: List<List<RemarkSubjectEntity>>? = null

    private val mPhotoAdapter: PhotoAdapter by lazy {
        PhotoAdapter(false, 6)
    }

    private val mImageDialog: ImageDialog by lazy {
        ImageDialog(supportFragmentManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_release_reward
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<ConstraintLayout>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .keyboardEnable(true)
            .init()
    }

    override fun initView() {
        // Photos are laid out in a grid three columns wide.
        findViewById<RecyclerView>(R.id.rv_photo).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_photo).adapter = mPhotoAdapter
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Reads the field's current length and shows it as "n/300". The 300 is only
                // displayed here and is not enforced by this code.
                val content_num = findViewById<EditText>(R.id.et_content).text.length
                findViewById<TextView>(R.id.tv_content_num).text = "$content_num/300"
            }
        })

        findViewById<EditText>(R.id.et_content).setOnTouchListener { view, _ ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            // Returning false lets the EditText still handle the touch normally.
            false
        }

        findViewById<AppCompatTextView>(R.id.tv_start_time).setOnClickListener {
            // Hides the keyboard first so it does not cover the picker.
            closeIm()
            mStartTimePickView.show()
        }

        findViewById<AppCompatTextView>(R.id.tv_theme).setOnClickListener {
            closeIm()
            mRemarkSubjectPickView.show()
        }

        findViewById<AppCompatTextView>(R.id.tv_end_time).setOnClickListener {
            closeIm()
            mEndTimePickView.show()
        }

        findViewById<ImageView>(R.id.iv_push).setOnClickListener {
            // Only the selected state is toggled. getResult reads it as "1" or "0" for isPush.
            it.isSelected = !it.isSelected
        }

        findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            it.isSelected = !it.isSelected
        }

        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            val result = getResult()

            // getResult has already shown a toast for whichever check failed. A valid result
            // always holds 11 keys, so an empty map can only mean a failed check.
            if (result.isEmpty()) {
                return@setOnClickListener
            }

            // The loader is cleared by either the errorLiveData or the remarkLiveData observer.
            showLoad()

            mViewModel.publishRemark(result)
        }

        mPhotoAdapter.selectPhoto { this@ReleaseRewardActivity }

        mPhotoAdapter.showListener { index, data ->
            PhotoViewerUtil.showPhotoViewer(mActivity, data as ArrayList<String>, index, findViewById<RecyclerView>(R.id.rv_photo))
        }
    }

    override fun initObservable() {

        mViewModel.errorLiveData.observe(this, Observer {

            // Dismisses before the null check so that a null value still clears the loader.
            dismissLoad()

            if (it == null) {
                return@Observer
            }

            showToast {
                text = it
            }
        })

        mViewModel.remarkLiveData.observe(this, Observer {

            dismissLoad()

            if (it == null) {
                return@Observer
            }
            // The published remark is handed to the pay screen.
            ReleaseRewardWithPayActivity.startActivity(mActivity, it)
        })

        mViewModel.remarkSubjectLiveData.observe(this, Observer {

            dismissLoad()

            if (it == null) {
                return@Observer
            }

            // The picker is given data only here, so opening it before this response arrives shows
            // no options.
            changeToPickData(it) { pickData1, pickData2 ->
                mRemarkSubjectPickData1 = pickData1
                mRemarkSubjectPickData2 = pickData2

                mRemarkSubjectPickView.setPicker(pickData1, pickData2)
            }
        })
    }

    private fun changeToPickData(
        remarkSubject: List<RemarkSubjectEntity>,
        block: (pickData1: List<RemarkSubjectEntity>, pickData2: List<List<RemarkSubjectEntity>>) -> Unit
    ) {
        // Builds the second-level list in the same order as the top level and maps null children
        // to an empty list so the indices stay aligned. Example: [A(children a1, a2), B(null)]
        // gives [A, B] and [[a1, a2], []].
        val list1 = remarkSubject

        val list2 = mutableListOf<List<RemarkSubjectEntity>>()

        list1.forEach {
            list2.add(it.children ?: listOf())
        }

        block(list1, list2)
    }

    override fun init() {
        // Paired with dismissLoad in the remarkSubjectLiveData or errorLiveData observer.
        showLoad()

        mViewModel.getRemarkSubjectList()
    }

    private fun getResult(): MutableMap<String, String> {

        // The checks run in screen order, and the first failure shows a toast and returns an empty
        // map. The fields are read as CharSequence and converted with toString only when the map
        // is built.
        val title = findViewById<EditText>(R.id.et_title).text
        if (title.isNullOrEmpty()) {
            showToast { text = "\u6807\u9898\u4e0d\u53ef\u4e3a\u7a7a" }
            return mutableMapOf()
        }

        if (mRemarkSubject == null) {
            showToast { text = "\u4e3b\u9898\u4e0d\u53ef\u4e3a\u7a7a" }
            return mutableMapOf()
        }

        val content = findViewById<EditText>(R.id.et_content).text
        if (content.isNullOrEmpty()) {
            showToast { text = "\u5185\u5bb9\u4e0d\u53ef\u4e3a\u7a7a" }
            return mutableMapOf()
        }
        // Counts characters, so 19 is rejected and 20 is accepted.
        if (content.length < 20) {
            showToast { text = "\u5185\u5bb9\u6700\u5c1120\u4e2a\u5b57" }
            return mutableMapOf()
        }

        val str_long = mPhotoAdapter.getString()

        val start_time = findViewById<AppCompatTextView>(R.id.tv_start_time).text
        if (start_time.isNullOrEmpty()) {
            showToast { text = "\u5f00\u59cb\u65f6\u95f4\u4e0d\u53ef\u4e3a\u7a7a" }
            return mutableMapOf()
        }

        val end_time = findViewById<AppCompatTextView>(R.id.tv_end_time).text
        if (end_time.isNullOrEmpty()) {
            showToast { text = "\u7ed3\u675f\u65f6\u95f4\u4e0d\u53ef\u4e3a\u7a7a" }
            return mutableMapOf()
        }
        // The rejection happens when DataUtils.judge returns false for the two formatted date
        // strings.
        if (!DataUtils.judge(start_time.toString(), end_time.toString())) {
            showToast { text = "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4" }
            return mutableMapOf()
        }

        val money = findViewById<AppCompatEditText>(R.id.et_money).text
        if (money.isNullOrEmpty()) {
            showToast { text = "\u60ac\u8d4f\u91d1\u989d\u4e0d\u53ef\u4e3a\u7a7a" }
            return mutableMapOf()
        }
        // Text that does not parse becomes 0.0 and is rejected here, so the !! below only ever
        // sees a parsed number. Example: "abc" is rejected, 100 and 10000 are accepted, and
        // 10000.5 is rejected.
        if ((money.toString().toDoubleOrNull() ?: 0.0) < 100) {
            showToast { text = "\u60ac\u8d4f\u91d1\u989d\u6700\u5c0f100" }
            return mutableMapOf()
        }

        if (money.toString().toDoubleOrNull()!! > 10000) {
            showToast { text = "\u60ac\u8d4f\u91d1\u989d\u6700\u592710000" }
            return mutableMapOf()
        }

        // The selected state toggled by the two image buttons becomes the "1" or "0" flags below.
        val ispush = findViewById<ImageView>(R.id.iv_push).isSelected
        val istop = findViewById<ImageView>(R.id.iv_top).isSelected

        return mutableMapOf<String, String>().apply {
            this["title"] = title.toString()
            this["subjectId"] = mRemarkSubject?.id ?: ""
            this["content"] = content.toString()
            this["imageUrl"] = str_long
            // Widens the date-only text to whole days, so equal start and end dates cover that
            // full day from 00:00:00 to 23:59:59.
            this["beginTime"] = "$start_time 00:00:00"
            this["endTime"] = "$end_time 23:59:59"
            this["isPush"] = if (ispush) "1" else "0"
            this["isTop"] = if (istop) "1" else "0"
            this["amount"] = money.toString()
            this["topAmount"] = "0"
            this["pushAmount"] = "0"
        }
    }

    private fun goPhoto() {
        // Request code 1 matches the branch in onActivityResult that loads the picked photos. The
        // capture authority must match a FileProvider declared for the app.
        Matisse.from(mActivity)
            .choose(MimeType.ofAll())
            .countable(true)
            .maxSelectable(mPhotoAdapter.getLastSize())
            .captureStrategy(CaptureStrategy(true, "com.telrator.community.FileProvider"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .capture(true)
            .imageEngine(MyGlideEngine())
            .theme(R.style.Matisse_Zhihu)
            .forResult(1)
    }

    /**
     * 点击页面关闭键盘
     */
    private fun closeIm() {
        // Uses the decor view's window token, so the keyboard closes whichever field has focus.
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            mActivity.window.decorView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == 1 && resultCode == Activity.RESULT_OK -> {
                // The loader stays up until loadImage's callback runs, and the callback's value is
                // added to the adapter.
                val photos = Matisse.obtainPathResult(data)

                showLoad()

                mViewModel.loadImage(photos) {
                    dismissLoad()

                    mPhotoAdapter.addPhoto(it)
                }
            }
            // An OK result with request code 100 closes this screen as well.
            requestCode == 100 && resultCode == Activity.RESULT_OK -> finish()
        }

    }

}
