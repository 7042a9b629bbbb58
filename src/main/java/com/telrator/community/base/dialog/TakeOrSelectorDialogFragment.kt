/*
 * A bottom sheet of three text rows lets the user take a photo, pick images from the gallery, or
 * cancel. Both the photo row and the gallery row end in upload, which hands the content URIs to
 * the fragment's UploadViewModel. On success it passes the resulting strings to onSelected and
 * closes the sheet. On failure it shows a toast and leaves the sheet open.
 */
package com.telrator.community.base.dialog

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrator.community.base.viewmodel.UploadViewModel
import io.bridge.FlowResult
import io.bridge.launchPickImagesMedia
import io.bridge.launchTakePicture
import io.bridge.px
import io.bridge.showToast
import kotlinx.coroutines.launch
import java.io.File

/**
 * Take a picture or pick up to max from the gallery; the pictures are uploaded and their URLs go
 * to onSelected.
 */
class TakeOrSelectorDialogFragment(
    private val max: Int = 0,
    private val onSelected: (List<String>) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Scoped to this fragment, so it lives and goes with the sheet.
    private val mUploadViewModel by viewModels<UploadViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, the sheet has lost its caller's callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(item("拍照") { takePicture() })
            addView(item("从相册选择") { launchPickImagesMedia(max) { upload(it) } })
            addView(item("取消") { dismiss() })
        }

    private fun item(text: String, onClick: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 16f
        setTextColor(Color.parseColor("#333333"))
        setPadding(0, 14.px, 0, 14.px)
        setOnClickListener { onClick() }
    }

    private fun takePicture() {
        // Each shot gets a new file named by the current time in milliseconds, under
        // cacheDir/images. The mkdirs call creates that folder the first time.
        val file = File(requireContext().cacheDir, "images/${System.currentTimeMillis()}.jpeg").apply { parentFile?.mkdirs() }
        // The authority must match a FileProvider the app declares, with a path that covers this
        // folder, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(requireContext(), "com.telrator.community.FileProvider", file)
        // Only a confirmed shot is uploaded. A cancelled camera leaves the sheet open.
        launchTakePicture(uri) { taken -> if (taken) upload(listOf(uri)) }
    }

    private fun upload(uris: List<Uri>) {
        // An empty list, as when nothing was picked, uploads nothing and keeps the sheet open.
        if (uris.isEmpty()) return
        // The collector is launched first and the URIs are emitted after it. States other than
        // success and failure fall to the empty branch.
        lifecycleScope.launch {
            mUploadViewModel.upload.collect {
                when (it) {
                    is FlowResult.Successful -> {
                        onSelected(it.result)
                        dismiss()
                    }
                    is FlowResult.Failure -> showToast(it.throwable.message ?: "上传失败")
                    else -> {}
                }
            }
        }
        mUploadViewModel.upload.emit(uris)
    }
}
