/*
 * A progress dialog for a download that the user cannot dismiss. The caller pushes each new
 * percentage through refresh().
 */
package com.telrator.base

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.FragmentManager
import kotlinx.android.synthetic.main.dialog_download.*

class DownLoadDialog(manager: FragmentManager) : QuickDialog(manager) {
    override fun getLayoutId() = R.layout.dialog_download

    override fun init() {
        isCancelable = false
    }

    fun refresh(process: Int) {
        // The label shows the number followed by a percent sign, so 45 becomes "45%".
        tv_progress.text = "$process%"
        pb_download.progress = process
    }

    // Seventy percent of the screen width, so 1080 px becomes 756. The result is null when there
    // is no context.
    override fun getWidth() = (context?.resources?.displayMetrics?.widthPixels?.times(0.7f))?.toInt()

    override fun getHeight() = WRAP_CONTENT

    override fun isFullScreen() = true
}
