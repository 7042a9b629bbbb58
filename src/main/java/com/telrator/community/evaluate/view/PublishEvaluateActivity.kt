/*
 * Lets the user rate an order with stars, text and images, then publish the evaluation. Intent
 * extras supply the ids and the business preview shown in init. Every edit (image list update,
 * star change, text change) calls checkUi(false) to refresh the publish button's selected look. A
 * publish tap calls checkUi(true), which stops with a toast at the first missing piece; otherwise
 * it emits a JSON body into publishEvaluate. collectFlow watches that same flow and, on a result,
 * shows a toast, calls setResultOk and finishes.
 */
package com.telrator.community.evaluate.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable.Orientation
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.adapter.ImageAdapter
import com.telrator.community.base.adapter.withTakeIf
import com.telrator.community.base.dialog.showTakeOrSelectorPictureDialogFragment
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.viewmodel.UploadViewModel
import com.telrator.community.evaluate.databinding.ActivityPublishEvaluateBinding
import com.telrator.community.evaluate.viewmodel.EvaluateViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateDrawable
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setResultOk
import io.bridge.showToast

class PublishEvaluateActivity : BaseActivity<ActivityPublishEvaluateBinding>() {

    private val mUploadViewModel: UploadViewModel by viewModels()
    private val mEvaluateViewModel: EvaluateViewModel by viewModels()
    /**
     * Each extra is read lazily from the launching intent on first use and may be null if the
     * caller did not put it.
     */
    private val mLinkId by lazy { intent.getStringExtra("linkId") }
    private val mOrderId by lazy { intent.getStringExtra("orderId") }
    private val mType by lazy { intent.getStringExtra("type") }
    private val mBusinessImage by lazy { intent.getStringExtra("businessImage") }
    private val mBusinessContent by lazy { intent.getStringExtra("businessContent") }

    /**
     * This one adapter instance feeds the RecyclerView through withTakeIf, and its urls are what
     * checkUi and the publish body read.
     */
    private val mEvaluateImageAdapter by lazy { ImageAdapter() }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // Padding is reapplied from this callback: the top goes on the toolbar and the bottom goes
        // on the scroll view.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.scrollView)
        }
        binding.toolbar.background = GradientDrawableBuilder().apply {
            orientation(Orientation.LEFT_RIGHT)
            color(Color.parseColor("#FFFAE7E3"), Color.parseColor("#FFF2F2FF"))
        }.build()

        // Gets the same left-to-right gradient as the toolbar.
        binding.llTop.background = GradientDrawableBuilder().apply {
            orientation(Orientation.LEFT_RIGHT)
            color(Color.parseColor("#FFFAE7E3"), Color.parseColor("#FFF2F2FF"))
        }.build()

        binding.etInput.background = GradientDrawableBuilder().apply {
            color(Color.WHITE)
            corners(19.px, 19.px)
        }.build()

        binding.llNoImage.background = GradientDrawableBuilder().apply {
            color(Color.WHITE)
            corners(19.px)
        }.build()

        // The two backgrounds switch on the selected state, which only checkUi sets. The gradient
        // shows when every field is filled and the flat colour shows otherwise.
        binding.tvPublish.background = buildStateDrawable {
            bindSelected(
                GradientDrawableBuilder().apply {
                    orientation(Orientation.TL_BR)
                    color(
                        Color.parseColor("#FFFD9606"),
                        Color.parseColor("#FFFD5001")
                    )
                    corners(25.px)
                }.build(), true
            )
            bindSelected(
                GradientDrawableBuilder().apply {
                    color(Color.parseColor("#52FD5F02"))
                    corners(25.px)
                }.build(), false
            )
        }

        // The images scroll horizontally, with 7px decorations between items and 11px at the outer
        // edges.
        binding.rvImage.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvImage.adapter = withTakeIf(mEvaluateImageAdapter)
        binding.rvImage.addInsideItemDecoration(7.px)
        binding.rvImage.addOutsideItemDecoration(11.px)
    }

    override fun initEvent() {
        super.initEvent()
        // Runs when the adapter's pages update. Besides refreshing the button, it swaps the
        // placeholder and the list, so the placeholder shows when itemCount is 0.
        mEvaluateImageAdapter.addOnPagesUpdatedListener {
            checkUi(false)
            if (mEvaluateImageAdapter.itemCount == 0) {
                binding.llNoImage.visibility = View.VISIBLE
                binding.rvImage.visibility = View.GONE
            } else {
                binding.llNoImage.visibility = View.GONE
                binding.rvImage.visibility = View.VISIBLE
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.starView.setOnStartChangeListener {
            checkUi(false)
        }
        binding.llNoImage.setOnClickListener {
            // The chosen uris go to initUrls, and the resulting page update drives the listener
            // above.
            showTakeOrSelectorPictureDialogFragment(9) { uris ->
                mEvaluateImageAdapter.initUrls(uris)
            }
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkUi(false)
                // The counter shows the length and 300 minus the length. For example, 120
                // characters gives 120 and 180.
                binding.tvInputCount.text =
                    StringBuilder().apply { append("已写").append(s.toString().length).append("字，还可以在写").append(300 - s.toString().length).append("字") }.toString()
            }
        })
        // Nothing is sent unless checkUi(true) passes, so every publish has an image, non-blank
        // text and at least one star.
        binding.tvPublish.setOnNoDoubleClickListener {
            if (checkUi(true)) {
                val list = mEvaluateImageAdapter.urls
                // isAnonymous is always 0 and type is always 1. vote is the star count as a
                // string, and linkId and orderId come straight from the extras.
                mEvaluateViewModel.publishEvaluate.emit(
                    jsonStringOf(
                        "content" to binding.etInput.text.toString(),
                        "evaluateImg" to list,
                        "isAnonymous" to 0,
                        "linkId" to mLinkId,
                        "orderId" to mOrderId,
                        "type" to 1,
                        "vote" to binding.starView.count.toString()
                    )
                )
            }
        }
    }

    /**
     * Fills the business preview from the extras, loading the image through the load helper.
     */
    override fun init() {
        binding.ivIcon.load(mBusinessImage)
        binding.tvContent.text = mBusinessContent
    }

    override fun collectFlow() {
        super.collectFlow()
        // Success handling lives here rather than in the click handler, so the activity closes
        // only once publishEvaluate yields a result.
        mEvaluateViewModel.publishEvaluate.collectResultInLifecycleScope {
            showToast("发布成功")
            setResultOk()
            finish()
        }
    }


    /**
     * Returns false only when isShowToast is true and a field is missing. With false it always
     * returns true and only updates the button state.
     */
    private fun checkUi(isShowToast: Boolean): Boolean {
        val noImage = mEvaluateImageAdapter.urls.isNullOrEmpty()
        val noInput = binding.etInput.text.toString().isBlank()
        val hasNoStar = binding.starView.count == 0
        // The selected state is set before any early return, so the button look stays current
        // whether or not a toast is requested.
        binding.tvPublish.isSelected = !noImage && !noInput && !hasNoStar
        // The checks run in order: image, then text, then stars. With no image and blank text,
        // only the image toast appears.
        if (noImage && isShowToast) {
            showToast("请上传图片")
            return false
        }
        if (noInput && isShowToast) {
            showToast("请输入内容")
            return false
        }
        if (hasNoStar && isShowToast) {
            showToast("请评分")
            return false
        }
        return true
    }
}
