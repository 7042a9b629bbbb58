/*
 * A full-screen image viewer. Each showImage() overload stores one source, clears the other and
 * shows the dialog. init() then loads whichever source is set, and tapping the image closes the
 * dialog.
 */
package com.telrator.base

import android.net.Uri
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.FragmentManager
import com.telrator.glide.ImageLoad
import kotlinx.android.synthetic.main.dialog_img.*

class ImageDialog(manager: FragmentManager) : QuickDialog(manager) {
    override fun getLayoutId() = R.layout.dialog_img

    private var mPath: String? = null

    private var mUri: Uri? = null

    fun showImage(path: String) {
        mPath = path
        // Clearing the Uri means a path left from an earlier call can't be overwritten by a stale
        // Uri load in init().
        mUri = null
        show()
    }

    fun showImage(path: Uri) {
        mUri = path
        mPath = null
        show()
    }

    override fun init() {
        mPath?.let {
            ImageLoad.load(context, it, img)
        }

        mUri?.let {
            ImageLoad.load(context, it, img)
        }

        img.setOnClickListener { dismiss() }
    }

    override fun getWidth() = MATCH_PARENT

    override fun getHeight() = MATCH_PARENT

    // A dim amount of 1 fully darkens the content behind the dialog.
    override fun getDimAmount() = 1f

    override fun isFullScreen() = true
}
