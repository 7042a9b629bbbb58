/*
 * Lets the user write a clue, attach photos and pick a location, then submits them through
 * ProvideCluesViewModel. Picked photo paths come back under request code 1, pass through the view
 * model's loadImage and are added to the grid adapter. Tapping the location label asks for a
 * one-shot location fix; on success AMapActivity opens under request code 301, and its returned id
 * and name fill mLocationId and the label. Submitting requires text, at least one photo and a
 * location; the view model's LiveData then either shows an error or returns RESULT_OK and
 * finishes.
 */
package com.telrator.activity.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.R
import com.telrator.activity.vm.ProvideCluesViewModel
import com.telrator.base.AMapActivity
import com.telrator.base.BaseActivity
import com.telrator.base.PhotoAdapter
import com.telrator.glide.MyGlideEngine
import com.telrator.glide.PhotoViewerUtil
import com.telrator.helper.LocalHelperCompat
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

/**
 * Implementing LocationResult lets this activity be passed to getOneLocationResult and receive its
 * success or failure callback.
 */
class ProvideCluesActivity : BaseActivity<ProvideCluesViewModel>(), LocalHelperCompat.LocationResult {
    private val mAdapter: PhotoAdapter by lazy {
        PhotoAdapter(false, 3)
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<ConstraintLayout>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .keyboardEnable(true)
            .init()
    }

    /**
     * Set in initData from the "id" extra, falling back to an empty string, and later sent with
     * the clue.
     */
    private lateinit var id: String

    override fun initData(intent: Intent) {
        id = intent.getStringExtra("id") ?: ""
    }

    override fun init() {

    }

    override fun initView() {
        // Photos are laid out three per row.
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            GridLayoutManager(mActivity, 3)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
    }

    override fun initEvent() {
        mAdapter.showListener { position, list ->
            PhotoViewerUtil.showPhotoViewer(
                mActivity,
                list as ArrayList<String>,
                position,
                findViewById<RecyclerView>(R.id.recyclerview)
            )
        }
        // the adapter gets the host activity back from this callback
        mAdapter.selectPhoto {
            this@ProvideCluesActivity
        }
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // The counter is rebuilt from the full field length after every edit, so typing 42
                // characters shows "42/300"; the code here only displays the limit and does not
                // cut the text.
                val size = findViewById<EditText>(R.id.et_content).text.length

                findViewById<TextView>(R.id.tv_num).text = "$size/300"
            }

        })
        // keep the parent from intercepting touches so the text field can scroll
        findViewById<EditText>(R.id.et_content).setOnTouchListener { view, _ ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            // Returning false leaves the touch unconsumed, so the EditText still handles it
            // normally.
            false
        }

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatTextView>(R.id.tv_location).setOnClickListener {
            // The loading indicator stays up until onLocationSuccessful or onLocationFailed
            // dismisses it.
            showLoad()
            LocalHelperCompat.getInstance().getOneLocationResult(supportFragmentManager, this)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text
            // The checks run in order (text, then at least one photo URL from the adapter, then a
            // location); the first one that fails shows a toast and no request is sent.
            if (content.isNullOrEmpty()) {
                showToast { setText("请输入线索内容") }
                return@setOnClickListener
            }
            val urls = mAdapter.string
            if (urls.isEmpty()) {
                showToast { setText("请至少上传一张图片") }
                return@setOnClickListener
            }
            if (mLocationId.isNullOrEmpty()){
                showToast { setText("请选择线索位置") }
                return@setOnClickListener
            }
            // The loading indicator is cleared by whichever observer in initObservable fires
            // first.
            showLoad()
            mViewModel.provideClue(content.toString(),urls,id,mLocationId.toString())
        }
    }

    override fun initObservable() {
        // Any error clears the loading indicator; a null message shows no toast.
        mViewModel.errorLiveData.observe(this, Observer{
            dismissLoad()
            if (it != null) {
                showToast {
                    setText(it)
                }
            }
        })
        mViewModel.provideClueLiveData.observe(this, Observer {
            dismissLoad()
            if (it!=null){
                showToast {
                    setText("发布成功")
                }
                // The caller that used startActivity receives RESULT_OK under its own request
                // code.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_provide_clues
    }

    companion object {
        /**
         * The code is the request code passed to startActivityForResult, so the caller can match
         * the result in its own onActivityResult.
         */
        fun startActivity(context: Activity, id: String, code: Int) {
            val intent = Intent(context, ProvideCluesActivity::class.java)
            intent.putExtra("id",id)
            context.startActivityForResult(intent, code)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The Matisse result paths go through loadImage, and the callback both clears the
            // loading indicator and adds the loaded photos to the grid.
            val result = Matisse.obtainPathResult(data)
            showLoad()
            mViewModel.loadImage(result) {
                dismissLoad()
                mAdapter.addPhoto(it)
            }
        }
        // Code 301 matches the AMapActivity launch in onLocationSuccessful; the returned id is
        // what the submit check requires, and the name becomes the label text.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            mLocationId = data?.getStringExtra("mActivityPushLocationId")
            val activityPushName = data?.getStringExtra("name") ?: ""
            findViewById<AppCompatTextView>(R.id.tv_location).text = activityPushName
        }
    }

    /**
     * Stays null until a location returns under code 301; until then, submit is refused.
     */
    private var mLocationId: String? = null

    private fun goPhoto() {
        Matisse.from(mActivity)
            .choose(MimeType.ofAll())
            .countable(true)
            .maxSelectable(mAdapter.lastSize)
            .captureStrategy(CaptureStrategy(true, "com.telrator.community.FileProvider"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .capture(true)
            .imageEngine(MyGlideEngine())
            .theme(R.style.Matisse_Zhihu)
            .forResult(1)
    }

    override fun onLocationSuccessful(aMapLocation: AMapLocation) {
        dismissLoad()
        // The fix is handed to the map screen, whose result comes back under request code 301.
        AMapActivity.start(mActivity, aMapLocation, 301)
    }

    override fun onLocationFailed(code: Int, message: String) {
        dismissLoad()
        // The message from the location helper is shown unchanged.
        showToast { setText(message) }
    }
}
