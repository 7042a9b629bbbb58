/*
 * Collects a feedback type, text and up to a grid of photos, then submits them through the view
 * model and closes on success. The photo adapter starts with a single "default" entry, which is
 * left out of the submitted image list. Picked or cropped images are uploaded through loadImage
 * first, and their returned URLs are what the adapter holds. The confirm button checks the text,
 * builds a string map of issueType, content and images, and calls confirmProblem; the view model's
 * success or error stream then hides the loading dialog.
 */
package com.telrator.mine.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.ImageDialog
import com.telrator.base.PhotoAdapter
import com.telrator.base.TitleView
import com.telrator.glide.MyGlideEngine
import com.telrator.glide.PhotoViewerUtil
import com.telrator.mine.R
import com.telrator.mine.vm.ProblemFeedbackViewModel
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File

/**
 * 问题反馈
 */
class ProblemFeedbackActivity : BaseActivity<ProblemFeedbackViewModel>() {
    override fun init() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            titleBar(findViewById<TitleView>(R.id.toolbar))
            statusBarDarkFont(true,0.3f)
        }.init()

        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager= GridLayoutManager(mActivity,3)
            adapter=mAdapter
        }
        // Seeds the grid with the "default" entry, which is never sent as an image.
        mAdapter.setNewInstance(arrayListOf<String>(
            "default"
        ))
    }
    /**
     * Issue type sent as "issueType": 0 for opinion, 1 for suggestion, 2 for issue.
     */
    private var mType=0
    private val mAdapter:PhotoAdapter by lazy {
        PhotoAdapter(false, 3)
    }
    private val mImageDialog:ImageDialog by lazy {
        ImageDialog(supportFragmentManager)
    }
    override fun initEvent() {
        // Any unknown button id also maps to 0.
        findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { group, i ->
            mType=when(i){
                R.id.rb_opinion->{
                    0
                }
                R.id.rb_suggest->{
                    1
                }
                R.id.rb_issue->{
                    2
                }else->{
                    0
                }
            }
        }
        // Runs after the listener is registered, so checking opinion goes through the listener and
        // sets mType to 0.
        findViewById<RadioButton>(R.id.rb_opinion).isChecked=true
        mAdapter.selectPhoto {
            this@ProblemFeedbackActivity
        }
        mAdapter.showListener{position,urls->
            PhotoViewerUtil.showPhotoViewer(
                mActivity,
                urls as ArrayList<String>,
                position,
                findViewById<RecyclerView>(R.id.recycler)
            )
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {

            // Only empty text is rejected; text made of spaces passes.
            if(findViewById<EditText>(R.id.et_content).text.isNullOrEmpty()){
               showToast {
                   text="请输入反馈信息"
               }
                return@setOnClickListener
            }
            val map=HashMap<String,String>().apply {
                this["issueType"]="$mType"
                this["content"]=findViewById<EditText>(R.id.et_content).text?.toString()?:""
                // Joins every non-"default" entry with a comma after each one.
                val sb=StringBuffer()
                mAdapter.data.filter {
                    !it.equals("default")
                }.forEach {
                    sb.append(it).append(",")
                }
                // For the URLs "a" and "b" this gives "a,b,", keeping the trailing comma; with no
                // photos it is the empty string.
                this["images"]=sb.toString()
            }
            showLoad()
            mViewModel.confirmProblem(map)
        }

    }

    override fun initObservable() {
        mViewModel.apply {
            errorLiveData.observe(this@ProblemFeedbackActivity){
                dismissLoad()
                it?.apply {
                    showToast {
                        text = this@apply
                    }
                }
            }
            // Any value on this stream counts as success; the payload is not read.
            confirmProblemLiveData.observe(this@ProblemFeedbackActivity){
                dismissLoad()
                showToast {
                    text="反馈成功"
                }
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_problem_feedback
    }

    /**
     * Results come back to onActivityResult under request code 1.
     */
    private fun goPhoto(){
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
    private fun startCrop(uri: Uri) {
        // Every crop writes to the same cache file, so each crop overwrites the previous output.
        val destinationUri = Uri.fromFile(File(cacheDir, "myCroppedImage.jpg"))
        val options = UCrop.Options();
        options.setAllowedGestures(
            UCropActivity.SCALE,
            UCropActivity.ROTATE,
            UCropActivity.ALL
        )
        // 设置源uri及目标uri

        UCrop.of(uri, destinationUri)
            .withOptions(options)
            .withAspectRatio(1F, 1F)
            .start(this)


    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the picker result only when the user confirmed. All chosen paths are uploaded
        // together, and the returned result is added through addPhoto.
        if(requestCode== 1&&resultCode==RESULT_OK){
            val list = Matisse.obtainPathResult(data)
            showLoad()
            mViewModel.loadImage(list){
                dismissLoad()
                mAdapter.addPhoto(it)
            }
        }
        // For the crop result only data must be present. The cropped file's local path is
        // uploaded, and its URL goes at index 0, ahead of the "default" entry and the other
        // photos.
        if(requestCode== UCrop.REQUEST_CROP&&data!=null){
            val resultUri = UCrop.getOutput(data)
            resultUri?.path?.let {
                showLoad()
                mViewModel.loadImage(it){url->
                    dismissLoad()
                    mAdapter.addData(0,url)
                }
            }

        }
    }
}
