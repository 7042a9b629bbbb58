/*
 * Edits the signed-in user's profile. It loads the current details through EditorMineViewModel and
 * fills the text views, pickers and photo grid from them. On submit it checks the fields and sends
 * them back as a string map. The hometown and address pickers share three nested region lists that
 * initPickView fills from ProvinceUtils, while the job and sex pickers use flat lists. Nickname,
 * signature and hobby are edited in InputActivity and return through onActivityResult, as do
 * gallery picks, which the view model uploads before they join the grid; load, save and error
 * results arrive through the LiveData observers set up in initObservable.
 */
package com.telrator.mine.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.ImageDialog
import com.telrator.base.PhotoAdapter
import com.telrator.base.TitleView
import com.telrator.glide.ImageLoad
import com.telrator.glide.MyGlideEngine
import com.telrator.glide.PhotoViewerUtil
import com.telrator.manager.getUserInfo
import com.telrator.mine.R
import com.telrator.mine.vm.EditorMineViewModel
import com.telrator.retrofit.entity.CityEntity
import com.telrator.retrofit.entity.UserDetailsEntity
import com.telrator.utils.DataUtils
import com.telrator.utils.ProvinceUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File

class EditorMineActivity : BaseActivity<EditorMineViewModel>() {
    private var mUserDetailsEntity: UserDetailsEntity? = null
    /**
     * Region entity last chosen for the address, either from the picker or from the loaded
     * profile; submit sends its id, or an empty string while it is null.
     */
    var mAddressPickData: CityEntity? = null
    var mActivitySexPickData: List<String>? = null
    var mJobPickData: ArrayList<String>? = null
    /**
     * Hometown counterpart of mAddressPickData; loading the profile sets it too, so a hometown the
     * user never touches is resent with its original id.
     */
    var mCityPickData: CityEntity? = null
    /**
     * Three nested levels of region data indexed as [first], [first][second] and
     * [first][second][third]. They start empty, so getResult returns null for them until
     * ProvinceUtils delivers the real lists.
     */
    var mOption1Data: List<CityEntity> = ArrayList()
    var mOption2Data: List<List<CityEntity>> = ArrayList()
    var mOption3Data: List<List<List<CityEntity>>> = ArrayList()
    /**
     * Entries equal to "default" are never submitted; the lifePhoto observer adds one only when
     * fewer than three photos are loaded.
     */
    private val mAdapter: PhotoAdapter by lazy { PhotoAdapter(false, 3) }
    private val mImageDialog: ImageDialog by lazy { ImageDialog(supportFragmentManager) }
    /**
     * The chosen date is written to tv_birthday as DataUtils.format produces it, and submit sends
     * that text unchanged as birthday.
     */
    private val mBirthdayPickView: TimePickerView by lazy {
        TimePickerBuilder(mActivity
        ) { date, _ ->
            val time = DataUtils.format(date)
            findViewById<AppCompatTextView>(R.id.tv_birthday).text = time
        }.build()
    }
    private val mCityPickView: OptionsPickerView<Any> by lazy {
        //地址选择器
        OptionsPickerBuilder(mActivity
        ) { options1, option2, options3, _ ->
            val option1Data = mOption1Data.getResult(options1)
            val option2Data = mOption2Data.getResult(options1)?.getResult(option2)
            val option3Data = mOption3Data.getResult(options1)?.getResult(option2)?.getResult(options3)
            mCityPickData = option3Data
                ?: option2Data
                        ?: option1Data
            // Missing levels become empty segments, so a pick that stops at the second level shows
            // as "A/B/".
            findViewById<AppCompatTextView>(R.id.tv_hometown).text =
                "${option1Data?.name ?: ""}/${option2Data?.name ?: ""}/${option3Data?.name ?: ""}"
        }.build()
    }
    /**
     * Same lookup as mCityPickView, reading the same shared option lists, but the result goes to
     * mAddressPickData and tv_address.
     */
    private val mAddressPickView: OptionsPickerView<Any> by lazy {
        //地址选择器
        OptionsPickerBuilder(mActivity
        ) { options1, option2, options3, _ ->
            val option1Data = mOption1Data.getResult(options1)
            val option2Data = mOption2Data.getResult(options1)?.getResult(option2)
            val option3Data = mOption3Data.getResult(options1)?.getResult(option2)?.getResult(options3)
            mAddressPickData = option3Data
                ?: option2Data
                        ?: option1Data
            findViewById<AppCompatTextView>(R.id.tv_address).text =
                "${option1Data?.name ?: ""}/${option2Data?.name ?: ""}/${option3Data?.name ?: ""}"
        }.build()
    }
    /**
     * The chosen string goes straight into tv_professional, whose text submit sends as memJob.
     */
    private val mJobPickView: OptionsPickerView<String> by lazy {
        //单选器
        OptionsPickerBuilder(mActivity
        ) { options1, _, _, _ ->
            findViewById<AppCompatTextView>(R.id.tv_professional).text = mJobPickData?.getResult(options1)
        }.build()
    }
    /**
     * Writes the chosen label into tv_sex; submit turns that label back into a "0" or "1" code.
     */
    private val mActivitySexPickView: OptionsPickerView<Any> by lazy {
        //单选器
        OptionsPickerBuilder(mActivity
        ) { options1, _, _, _ ->
            findViewById<AppCompatTextView>(R.id.tv_sex).text = mActivitySexPickData?.getResult(options1)
        }.build()
    }


    override fun init() {
        // When authStatus is "1", the sex and birthday rows lose their compound drawables, and the
        // click handlers in initEvent ignore taps on them, so both fields stay as loaded.
        if (getUserInfo()?.authStatus == "1") {
            findViewById<AppCompatTextView>(R.id.tv_sex).setCompoundDrawables(null, null, null, null)
            findViewById<AppCompatTextView>(R.id.tv_birthday).setCompoundDrawables(null, null, null, null)
        }
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .keyboardEnable(true)
            .init()
        //初始化数据绑定
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(mActivity, 3)
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        // The grid starts with one "default" entry before any profile data arrives; the lifePhoto
        // observer later replaces the whole list.
        mAdapter.setNewInstance(arrayListOf("default"))
        // initPickView runs before getData, so every picker exists before the profile request is
        // issued; the profile comes back through userDetailsInfoLiveDate in initObservable.
        initPickView()
        getData()
    }

    private fun getData() {
        mViewModel.getUserDetailsInfo()
    }

    /**
     * Accessing each lazy picker here builds it. The region callback replaces the shared option
     * lists and hands those same lists to both region pickers.
     */
    private fun initPickView() {
        ProvinceUtils.getCityEntity(mActivity) { item1, item2, item3 ->
            mOption1Data = item1
            mOption2Data = item2
            mOption3Data = item3
            mCityPickView.setPicker(item1, item2, item3)
            mAddressPickView.setPicker(item1, item2, item3)
        }
        mJobPickData = arrayListOf("w", "w", "d", "d")
        mJobPickView.setPicker(mJobPickData)
        // Sex options come from the R.array.sex resource and are shown as plain labels.
        mActivitySexPickData = resources.getStringArray(R.array.sex).asList()
        mActivitySexPickView.setPicker(mActivitySexPickData)
    }

    /**
     * Opens the gallery with camera capture enabled and a selection limit taken from
     * mAdapter.lastSize. Request code 1 is what onActivityResult checks before uploading the
     * picks.
     */
    private fun goPhoto() {
        Matisse.from(mActivity)
            .choose(MimeType.ofAll())
            .countable(true)
            .maxSelectable(mAdapter.lastSize)
            .captureStrategy(
                CaptureStrategy(true, "com.telrator.community.FileProvider"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .capture(true)
            .imageEngine(MyGlideEngine())
            .theme(R.style.Matisse_Zhihu)
            .forResult(1)
    }

    /**
     * Starts a square 1:1 crop of uri that writes to myCroppedImage.jpg in the cache directory, so
     * each crop overwrites the previous output file.
     */
    private fun startCrop(uri: Uri) {
        val options: UCrop.Options = UCrop.Options()
        options.setAllowedGestures(
            UCropActivity.SCALE, UCropActivity.ROTATE,
            UCropActivity.ALL)
        UCrop.of(uri,
            Uri.fromFile(File(cacheDir, "myCroppedImage.jpg")))
            .withOptions(options)
            .withAspectRatio(1f, 1f)
            .start(this)
    }

    /**
     * Hides the soft keyboard using the decor view's window token; the picker handlers call this
     * before showing a picker so an open keyboard does not cover it.
     */
    private fun close() {
        val imm: InputMethodManager = mActivity.getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(mActivity.window.decorView.windowToken, 2)
    }

    override fun initEvent() {
        mAdapter.selectPhoto { this@EditorMineActivity }
        // Tapping a photo opens the viewer at pos over the adapter's data, which is cast to
        // ArrayList<String>, with the recycler passed along as well.
        mAdapter.showListener { pos, data ->
            PhotoViewerUtil.showPhotoViewer(
                mActivity, data as ArrayList<String>, pos,
                findViewById<RecyclerView>(R.id.recycler))
        }
        findViewById<AppCompatTextView>(R.id.tv_birthday).setOnClickListener {
            close()
            // close still runs first, so the keyboard is hidden even when the tap is then ignored
            // for authStatus "1".
            if (getUserInfo()?.authStatus == "1") {
                return@setOnClickListener
            }
            mBirthdayPickView.show()
        }
        findViewById<AppCompatTextView>(R.id.tv_sex).setOnClickListener {
            close()
            if (getUserInfo()?.authStatus == "1") {
                return@setOnClickListener
            }
            mActivitySexPickView.show()
        }

        // The current text is handed to InputActivity, and the edited value comes back in
        // onActivityResult under REQUEST_CODE_NICK_NAME.
        findViewById<AppCompatTextView>(R.id.tv_input_nick_name).setOnClickListener {
            InputActivity.startByNickName(this,
                findViewById<AppCompatTextView>(R.id.tv_input_nick_name).text?.toString() ?: "")
        }
        findViewById<AppCompatTextView>(R.id.tv_input_signature).setOnClickListener {
            InputActivity.startBySignature(this,
                findViewById<AppCompatTextView>(R.id.tv_input_signature).text?.toString() ?: "")
        }

        findViewById<AppCompatTextView>(R.id.tv_hometown).setOnClickListener {
            close()
            mCityPickView.show()
        }
        findViewById<AppCompatTextView>(R.id.tv_professional).setOnClickListener {
            close()
            mJobPickView.show()
        }
        findViewById<AppCompatTextView>(R.id.tv_address).setOnClickListener {
            close()
            mAddressPickView.show()
        }
        findViewById<AppCompatTextView>(R.id.tv_input_hobby).setOnClickListener {
            InputActivity.startByHobby(this,
                findViewById<AppCompatTextView>(R.id.tv_input_hobby)?.text?.toString() ?: "")
        }
        // Checks run top to bottom and stop at the first failure with a toast, so each tap shows
        // at most one message and nothing is sent until every required field passes.
        findViewById<AppCompatTextView>(R.id.tv_submit).setOnClickListener {
            val params = HashMap<String, String>()
            if (findViewById<AppCompatTextView>(R.id.tv_input_nick_name).text.isNullOrEmpty()) {
                showToast { setText("昵称不可为空") }
                return@setOnClickListener
            }
            params["nickname"] =
                findViewById<AppCompatTextView>(R.id.tv_input_nick_name).text?.toString() ?: ""
            if (findViewById<AppCompatTextView>(R.id.tv_sex).text.isNullOrEmpty()) {
                showToast { setText("性别不可为空") }
                return@setOnClickListener
            }
            // Sex is sent as "0" only when the label equals the one the observer shows for code
            // "0"; any other text becomes "1".
            params["sex"] =
                if (findViewById<AppCompatTextView>(R.id.tv_sex).text == "男") "0" else "1"
            if (findViewById<AppCompatTextView>(R.id.tv_birthday).text.isNullOrEmpty()) {
                showToast { setText("生日不可为空") }
                return@setOnClickListener
            }
            params["birthday"] =
                findViewById<AppCompatTextView>(R.id.tv_birthday).text?.toString() ?: ""
            params["personSign"] =
                findViewById<AppCompatTextView>(R.id.tv_input_signature).text?.toString() ?: ""

            if (findViewById<EditText>(R.id.sb_height).text.isNullOrEmpty()) {
                showToast { setText("身高不可为空") }
                return@setOnClickListener
            }
            // The length check only caps input at three characters: "175" passes and "1750" is
            // rejected, but the numeric value itself is never range-checked.
            if (findViewById<EditText>(R.id.sb_height).text.length > 3) {
                showToast { setText("请输入正确的身高") }
                return@setOnClickListener
            }

            params["height"] =
                findViewById<EditText>(R.id.sb_height).text.toString()
            if (findViewById<EditText>(R.id.sb_weight).text.isNullOrEmpty()) {
                showToast { setText("体重不可为空") }
                return@setOnClickListener
            }
            // Weight uses the same rule as height, so "80" passes and "1000" is rejected.
            if (findViewById<EditText>(R.id.sb_weight).text.length > 3) {
                showToast { setText("请输入正确的体重") }
                return@setOnClickListener
            }
            params["weight"] =
                findViewById<EditText>(R.id.sb_weight).text.toString()
            // The region ids are sent, not the names shown on screen; a region that was never set
            // sends an empty string.
            params["hometown"] = mCityPickData?.id ?: ""
            params["address"] = mAddressPickData?.id ?: ""

            params["memJob"] =
                findViewById<AppCompatTextView>(R.id.tv_professional).text?.toString() ?: ""
            params["hobby"] =
                findViewById<AppCompatTextView>(R.id.tv_input_hobby)?.text?.toString() ?: ""
            // Each photo is followed by a comma and "default" entries are skipped, so
            // ["a","b","default"] gives "a,b,". The loader splits on commas and drops empty
            // pieces, so the trailing comma survives a round trip.
            val stringBuffer = StringBuffer()
            mAdapter.data.filter { it != "default" }.forEach {
                stringBuffer.append(it).append(",")
            }
            params["lifePhoto"] = stringBuffer.toString()
            // The loading indicator shown here is dismissed by either the update observer or the
            // error observer.
            showLoad()
            mViewModel.updateUserDetailsInfo(params)
        }
    }

    override fun initObservable() {
        // On success the indicator is dismissed, a toast is shown and the activity finishes, so
        // the user returns to the previous screen.
        mViewModel.updateLiveData.observe(this) {
            dismissLoad()
            showToast {
                setText("修改成功")
            }
            finish()
        }
        // Any error dismisses the loading indicator, but a toast appears only when the message is
        // non-null.
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            it?.let {
                showToast {
                    setText(it)
                }
            }
        }
        mViewModel.userDetailsInfoLiveDate.observe(this) {
            dismissLoad()
            it?.let {
                mUserDetailsEntity = it
                it.nickname?.let { nick ->
                    findViewById<AppCompatTextView>(R.id.tv_input_nick_name).text = nick
                }
                // Sex code "0" shows the first label and any other non-null code shows the second;
                // submit reverses this mapping.
                it.sex?.let { sex ->
                    if (sex == "0") {
                        findViewById<AppCompatTextView>(R.id.tv_sex).text = "男"
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_sex).text = "女"
                    }
                }
                it.birthday?.let { birthday ->
                    findViewById<AppCompatTextView>(R.id.tv_birthday).text = birthday
                }
                it.personSign?.let { sign ->
                    findViewById<AppCompatTextView>(R.id.tv_input_signature).text = sign
                }
                it.height?.let { height ->
                    findViewById<EditText>(R.id.sb_height).setText(height.toString())
                }
                it.weight?.let { weight ->
                    findViewById<EditText>(R.id.sb_weight).setText(weight.toString())
                }
                // The hometown id is resolved to its region entity and kept in mCityPickData, so
                // it survives an untouched submit. Only that entity's own name is shown here,
                // unlike the picker's slash-joined path.
                it.hometown?.let { hometown ->
                    val entityById = ProvinceUtils.getCityEntityById(mActivity, hometown)
                    mCityPickData = entityById
                    findViewById<AppCompatTextView>(R.id.tv_hometown).text = entityById.name ?: ""
                }
                it.memJob?.let { memJob ->
                    findViewById<AppCompatTextView>(R.id.tv_professional).text = memJob
                }
                it.address?.let { address ->
                    val entityById = ProvinceUtils.getCityEntityById(mActivity, address)
                    mAddressPickData = entityById
                    findViewById<AppCompatTextView>(R.id.tv_address).text = entityById.name ?: ""
                }
                it.hobby?.let { hobby ->
                    findViewById<AppCompatTextView>(R.id.tv_input_hobby).text = hobby
                }
                it.iconAddress?.let { iconAddress ->
                    ImageLoad.loadCircle(this, iconAddress, findViewById<ImageView>(R.id.iv_icon))
                }
                // Empty pieces from the split are dropped, so "a,b," gives ["a","b"]. With three
                // or more photos only the first three are kept and no "default" is added;
                // otherwise "default" follows them, as in ["a","b","default"].
                it.lifePhoto?.let { lifePhoto ->
                    val split = lifePhoto.split(",").filter { photo -> photo.isNotEmpty() }
                    val allPhoto = ArrayList<String>()
                    if (split.size >= 3) {
                        allPhoto.add(split[0])
                        allPhoto.add(split[1])
                        allPhoto.add(split[2])
                    } else {
                        allPhoto.addAll(split)
                        allPhoto.add("default")
                    }
                    mAdapter.setNewInstance(allPhoto)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_editor_mine
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches goPhoto, and requiring RESULT_OK ignores a cancelled pick.
        // loadImage uploads the paths, and its callback clears the loading indicator and adds the
        // result to the grid.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val photoPath: MutableList<String> = Matisse.obtainPathResult(data)
            showLoad()
            mViewModel.loadImage(photoPath) {
                dismissLoad()
                mAdapter.addPhoto(it)
            }
        }
        // The InputActivity branches check only that data is present, not resultCode; a missing
        // "content" extra leaves the text unchanged.
        if (requestCode == InputActivity.REQUEST_CODE_NICK_NAME && data != null) {
            val content = data.getStringExtra("content")
            content?.let {
                findViewById<AppCompatTextView>(R.id.tv_input_nick_name).text = it
            }
        }
        if (requestCode == InputActivity.REQUEST_CODE_SIGNATURE && data != null) {
            val content = data.getStringExtra("content")
            content?.let {
                findViewById<AppCompatTextView>(R.id.tv_input_signature).text = it
            }
        }
        if (requestCode == InputActivity.REQUEST_CODE_HOBBY && data != null) {
            val content = data.getStringExtra("content")
            content?.let {
                findViewById<AppCompatTextView>(R.id.tv_input_hobby).text = it
            }
        }
    }

    /**
     * Only the empty-list case is guarded and returns null; an out-of-range index on a non-empty
     * list still throws.
     */
    fun <T> List<T>.getResult(index: Int): T? {
        return if (this.isEmpty()) null else this[index]
    }
}
