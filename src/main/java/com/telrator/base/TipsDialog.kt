/*
 * Shows a modal tip with a title, a styled content text and cancel/submit buttons, configured
 * through the nested Build and created by build(). The Build values stay on the dialog. showOnly
 * copies them into the dialog's own fields before super.show(), and init then reads those fields
 * into the dialog_tips views, while the cancelable flag is read straight from build. Button taps
 * only run the supplied callbacks with mDialog, and the click handlers here do not close the
 * dialog themselves.
 */
package com.telrator.base

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.telrator.utils.gone
import com.telrator.utils.visible

/**
 *Describe:提示框 没有输入框
 */
class TipsDialog(manager: FragmentManager, val build: Build) : QuickDialog(manager) {
    private var mTitle: String? = null
    private var mContent: SpannableStringBuilder? = null
    private var mCancel: ((DialogInterface) -> Unit)? = null
    private var mSubmit: ((DialogInterface) -> Unit)? = null
    private var mShowCancel = true

    /**
     * Collects settings by chaining: each setter returns the same Build, and a later call to a
     * setter replaces the earlier value. The defaults are no title or content, the cancel button
     * shown, and not cancelable.
     */
    class Build(private val manager: FragmentManager) {

        internal var mTitle: String? = null
        internal var mContent: SpannableStringBuilder? = null
        internal var mCancel: ((DialogInterface) -> Unit)? = null
        internal var mSubmit: ((DialogInterface) -> Unit)? = null
        internal var mCanCancel: Boolean = false
        internal var isShowCancel = true

        fun title(title: String): Build {
            mTitle = title
            return this
        }

        fun content(content: SpannableStringBuilder): Build {
            mContent = content
            return this
        }

        fun showCancel(b: Boolean): Build {
            isShowCancel = b
            return this
        }

        fun canCancel(canCancel: Boolean): Build {
            mCanCancel = canCancel
            return this
        }

        fun cancel(cancel: ((DialogInterface) -> Unit)): Build {
            mCancel = cancel
            return this
        }

        fun submit(submit: ((DialogInterface) -> Unit)): Build {
            mSubmit = submit
            return this
        }

        fun build(): TipsDialog {
            return TipsDialog(manager, this)
        }
    }

    companion object {
        fun newBuild(manager: FragmentManager): Build {
            return Build(manager)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_tips
    }

    /**
     * Use this instead of a bare show, because init reads only these copied fields. Without the
     * copy, the title and content fall back to empty text and neither button has a callback.
     */
    fun showOnly() {
        mTitle = build.mTitle
        mContent = build.mContent
        mCancel = build.mCancel
        mSubmit = build.mSubmit
        mShowCancel = build.isShowCancel
        super.show()
    }

    /**
     * Both texts fall back to empty when unset, and a missing cancel or submit callback makes that
     * tap do nothing because of the safe call.
     */
    override fun init() {
        this.isCancelable = build.mCanCancel
        getView().findViewById<TextView>(R.id.tv_title).text = mTitle ?: ""
        getView().findViewById<TextView>(R.id.tv_content).text = mContent ?: ""
        //处理link超链接点击事件
        getView().findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        // Only the visibility of the cancel button depends on mShowCancel; its click listener is
        // set either way.
        if (mShowCancel) {
            getView().findViewById<TextView>(R.id.tv_cancel).visible()
        } else {
            getView().findViewById<TextView>(R.id.tv_cancel).gone()
        }
        getView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mCancel?.invoke(mDialog)
        }
        getView().findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            mSubmit?.invoke(mDialog)
        }
    }

    /**
     * Uses 85% of the screen width, truncated, so a 1080-pixel-wide display gives 918. Returns
     * null when context is null, since the safe calls stop there.
     */
    override fun getWidth(): Int? {
        return context?.resources?.displayMetrics?.let {
            (it.widthPixels * 0.85f).toInt()
        }
    }

    override fun getHeight(): Int? = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun isFullScreen(): Boolean = true
}
