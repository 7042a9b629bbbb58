/*
 * Shows an update prompt with a version line, a text body and cancel and submit buttons, all
 * configured through the nested Build. Chained Build setters store the settings, and build() wraps
 * that Build in a dialog. showOnly then copies the title, content, both callbacks and the
 * cancel-button flag into the dialog's own fields before calling show, so init reads those copies.
 * Whether the dialog can be cancelled is read directly from build.
 */
package com.telrator.base

import android.content.DialogInterface
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.telrator.utils.gone
import com.telrator.utils.visible

class UpdateTipsDialog(manager: FragmentManager, val build: Build) : QuickDialog(manager) {

    private var mVersion: String? = null
    private var mContent: String? = null
    private var mCancel: ((DialogInterface) -> Unit)? = null
    private var mSubmit: ((DialogInterface) -> Unit)? = null
    private var mShowCancel = true

    fun showOnly() {
        this.mVersion = build.mTitle
        this.mContent = build.mContent
        this.mCancel = build.mCancel
        this.mSubmit = build.mSubmit
        this.mShowCancel = build.isShowCancel
        super.show()
    }

    override fun getLayoutId() = R.layout.dialog_update_tips

    override fun init() {
        isCancelable = build.mCanCancel
        // For example, a title of "2.1" is shown as "V 2.1".
        view.findViewById<TextView>(R.id.tv_version).text = "V $mVersion"
        view.findViewById<TextView>(R.id.tv_content).text = this.mContent ?: ""

        // Only the visibility changes; the click listener below is still attached either way.
        if (mShowCancel) view.findViewById<TextView>(R.id.tv_cancel).visible() else view.findViewById<TextView>(R.id.tv_cancel).gone()
        // Neither button dismisses the dialog itself, so each callback gets the dialog and must
        // close it if needed.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            this.mCancel?.invoke(mDialog)
        }

        view.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            this.mSubmit?.invoke(mDialog)
        }
    }

    /**
     * Takes 70% of the screen width, so 1080 px gives 756. The result is null when no context is
     * attached.
     */
    override fun getWidth() = context?.resources?.displayMetrics?.widthPixels?.times(0.7f)?.toInt()

    override fun getHeight() = WindowManager.LayoutParams.WRAP_CONTENT

    override fun isFullScreen() = true

    /**
     * Each setter returns the same Build so calls can be chained. The fields are internal so the
     * dialog can read them.
     */
    class Build(private val manager: FragmentManager) {

        fun title(title: String) = this.apply {
            mTitle = title
        }

        fun content(content: String) = this.apply {
            mContent = content
        }

        fun showCancel(b: Boolean) = this.apply {
            this.isShowCancel = b
        }

        fun canCancel(canCancel: Boolean) = this.apply {
            this.mCanCancel = canCancel
        }

        fun cancel(cancel: (DialogInterface) -> Unit) = this.apply {
            mCancel = cancel
        }

        fun submit(submit: (DialogInterface) -> Unit) = this.apply {
            mSubmit = submit
        }

        internal var mTitle: String? = null
        internal var mContent: String? = null
        internal var mCancel: ((DialogInterface) -> Unit)? = null
        internal var mSubmit: ((DialogInterface) -> Unit)? = null
        internal var isShowCancel = true
        internal var mCanCancel = true

        /**
         * Only creates the dialog; showOnly must still be called to fill its fields and display
         * it.
         */
        fun build() = UpdateTipsDialog(manager, this)
    }

    companion object {
        fun newBuild(manager: FragmentManager) =
                Build(manager)
    }
}
