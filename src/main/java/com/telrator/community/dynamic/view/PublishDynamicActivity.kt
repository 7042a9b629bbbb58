/*
 * Lets the user compose a post from text, uploaded images and a chosen location, then submits it
 * as JSON through PublishDynamicViewModel. initView prepares the system bars, the text field, the
 * horizontal image list and a state colour for the publish button. initEvent wires the listeners,
 * and each change calls check(), which toggles the button's selected state. The location id
 * returned by the search screen is kept in the tag of tvDynamicLocation and read back from there
 * when publishing. collectFlow waits for the publish result, then opens the user's own post list
 * and closes this screen.
 */
package com.telrator.community.dynamic.view

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.adapter.ImageAdapter
import com.telrator.community.base.adapter.withTakeIf
import com.telrator.community.base.route.intentMineDynamicListActivity
import com.telrator.community.base.route.intentSearchLocationActivity
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.viewmodel.UploadViewModel
import com.telrator.community.dynamic.databinding.ActivityPublishDynamicBinding
import com.telrator.community.dynamic.viewmodel.PublishDynamicViewModel
import io.bridge.addInputOnlyFilter
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.requestDisallowInterceptTouchEvent
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast

class PublishDynamicActivity : BaseActivity<ActivityPublishDynamicBinding>() {

    private val mUploadViewModel by viewModels<UploadViewModel>()
    private val mPublishDynamicViewModel by viewModels<PublishDynamicViewModel>()
    private val mImageAdapter = ImageAdapter()

    override fun initView() {
        super.initView()

        immersionSystemBars()
        // The toolbar gets top padding and the root gets bottom padding inside this callback, so
        // both are set again whenever the system UI changes.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        binding.etDynamicDetails.addInputOnlyFilter()
        binding.etDynamicDetails.requestDisallowInterceptTouchEvent()

        binding.rvDynamicImage.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = withTakeIf(mImageAdapter)
            addInsideItemDecoration(7.px)
            addOutsideItemDecoration(11.px)
        }

        // The text colour follows isSelected: dark when selected, grey otherwise. Nothing here
        // sets the state; check() flips it.
        binding.tvPublish.setTextColor(buildStateColor {
            bind(Color.parseColor("#2F2F2F"), android.R.attr.state_selected)
            bind(Color.parseColor("#999999"), -android.R.attr.state_selected)
        })
    }

    override fun initEvent() {
        super.initEvent()

        // Adding or removing images can change whether the button should be highlighted, so the
        // state is evaluated again.
        mImageAdapter.addOnPagesUpdatedListener {
            check()
        }

        binding.etDynamicDetails.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val content = binding.etDynamicDetails.text
                // The counter shows the current length against 200, so 37 characters reads
                // "37/200". This line only updates the label.
                binding.tvMaxInput.text = "${content.length}/200"
                check()
            }
        })

        // The tag, not the text, holds the locationId that check() and the publish request read.
        // check() runs only when an id comes back; a name alone changes just the label.
        binding.llDynamicLocation.setOnNoDoubleClickListener {
            launchStartActivityForNotNullOkResult(intentSearchLocationActivity(true)) {
                it.getStringExtra("name")?.let { name ->
                    binding.tvDynamicLocation.text = name
                }
                it.getStringExtra("locationId")?.let { locationId ->
                    binding.tvDynamicLocation.tag = locationId
                    check()
                }
            }
        }

        binding.tvPublish.setOnClickListener {
            val content = binding.etDynamicDetails.text.toString()
            val images = mImageAdapter.urls
            val location = binding.tvDynamicLocation.text.toString()
            // Fields are checked in order: content, then images, then location. The first one that
            // fails shows its own toast and stops the tap, so one message appears at a time. This
            // runs whether or not the button is highlighted.
            if (content.isEmpty()) {
                "请输入内容".showToast()
                return@setOnClickListener
            } else if (images.isNullOrEmpty()) {
                "请至少上传一张图片".showToast()
                return@setOnClickListener
            } else if (location.isEmpty()) {
                "请选择发布地点".showToast()
                return@setOnClickListener
            }
            // The location is sent by its id from the tag rather than by the displayed name.
            mPublishDynamicViewModel.publishDynamic.emit(jsonStringOf(
                "content" to binding.etDynamicDetails.text.toString(),
                "image" to mImageAdapter.urls,
                "locationId" to binding.tvDynamicLocation.tag.toString()))
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        // Runs on the publish result and moves the user to their post list, finishing this screen
        // so Back does not return to the draft.
        collectResultInLifecycleScope(mPublishDynamicViewModel.publishDynamic) {
            "发布成功".showToast()
            startActivity(intentMineDynamicListActivity())
            finish()
        }
    }

    // The publish button is highlighted once images, content and a location are all present
    fun check() {
        val content = binding.etDynamicDetails.text
        val images = mImageAdapter.urls
        val location = binding.tvDynamicLocation.tag
        binding.tvPublish.isSelected =
            !images.isNullOrEmpty() && !content.isNullOrEmpty() && location != null
    }

    override fun init() {}
}
