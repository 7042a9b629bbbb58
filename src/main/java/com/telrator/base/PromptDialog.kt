/*
 * Shows a prompt with a title, content text, an optional cancel button and a submit button, set up
 * through a fluent builder. Build gathers the values and build() passes the builder itself to the
 * constructor. showOnly copies the builder's title, content, callbacks and cancel-button flag into
 * the dialog's own fields, then shows it. QuickDialog runs init during onStart, and init binds
 * those fields to the layout's views. The cancelable flag is read straight from the builder in
 * init.
 */
package com.telrator.base

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.telrator.utils.gone
import com.telrator.utils.visible

/**
 * 提示框
 */
class PromptDialog(
    manager: FragmentManager, val build: Build
) : QuickDialog(manager) {

    companion object {
        /**
         * Typical chain is newBuild(manager).title(...).content(...).submit { ...
         * }.build().showOnly().
         */
        fun newBuild(manager: FragmentManager) = Build(manager)
    }

    class Build(private val manager: FragmentManager) {
        internal var mTitle: String? = null
        internal var mContent: String? = null
        internal var mCancel: ((DialogInterface) -> Unit)? = null
        internal var mSubmit: ((DialogInterface) -> Unit)? = null
        /**
         * When false the cancel view is set gone in init. mCanCancel becomes isCancelable, which
         * decides whether back press or an outside touch dismisses the dialog.
         */
        internal var isShowCancel = true
        internal var mCanCancel = true

        fun title(title: String) = apply { mTitle = title }
        fun content(content: String) = apply { mContent = content }
        fun showCancel(b: Boolean) = apply { isShowCancel = b }
        fun canCancel(canCancel: Boolean) = apply { mCanCancel = canCancel }
        fun cancel(cancel: (DialogInterface) -> Unit) = apply { mCancel = cancel }
        fun submit(submit: (DialogInterface) -> Unit) = apply { mSubmit = submit }
        fun build() = PromptDialog(manager, this)
    }

    /**
     * These are filled only by showOnly. Calling the inherited show() directly leaves them null,
     * so the texts show empty and neither button runs a callback.
     */
    private var mTitle: String? = null
    private var mContent: String? = null
    private var mCancel: ((DialogInterface) -> Unit)? = null
    private var mSubmit: ((DialogInterface) -> Unit)? = null
    private var mShowCancel = true

    fun showOnly() {
        mTitle = build.mTitle
        mContent = build.mContent
        mCancel = build.mCancel
        mSubmit = build.mSubmit
        mShowCancel = build.isShowCancel
        super.show()
    }

    override fun getLayoutId(): Int = R.layout.dialog_prompt
    override fun isFullScreen(): Boolean = true

    /**
     * Uses 70% of the screen width, e.g. 1080 px gives 756. With no context it yields null,
     * leaving the window width unchanged.
     */
    override fun getWidth(): Int? = context?.resources?.displayMetrics?.let { (it.widthPixels * 0.7f).toInt() }
    override fun getHeight(): Int? = WindowManager.LayoutParams.WRAP_CONTENT

    override fun init() {
        isCancelable = build.mCanCancel

        view!!.findViewById<TextView>(R.id.tv_title).text = mTitle ?: ""
        view!!.findViewById<TextView>(R.id.tv_content).text = mContent ?: ""

        if (mShowCancel) view!!.findViewById<TextView>(R.id.tv_cancel).visible()
        else view!!.findViewById<TextView>(R.id.tv_cancel).gone()

        view!!.findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The callback gets mDialog, which QuickDialog sets before init. The click
                    // itself never closes the dialog, so dismissing is up to the callback.
                    mCancel?.invoke(mDialog)
                }
            })
        view!!.findViewById<TextView>(R.id.tv_submit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mSubmit?.invoke(mDialog)
                }
            })
    }

}
