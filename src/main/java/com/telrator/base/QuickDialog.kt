/*
 * Wraps DialogFragment so a dialog holds its FragmentManager from construction and is shown with
 * show() or showNow() under a class-name tag. In onStart, once the framework dialog exists, it
 * stores the dialog, window and decor view. It then applies whichever window attributes subclasses
 * supply (animation, size, dim, gravity, offsets, transparent background) and finally calls init.
 * Because of that order, subclasses may use mDialog, mWindow and view inside init. Hooks returning
 * null leave the window's defaults.
 */
package com.telrator.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

abstract class QuickDialog(private val manager: FragmentManager) : DialogFragment() {
    protected lateinit var mDialog: Dialog
    protected lateinit var mWindow: Window
    protected lateinit var mDecorView: View

    /**
     * Defaults to the simple class name, so two instances of one subclass share a tag.
     */
    open fun tag(): String = this::class.java.simpleName
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * The view made in onCreateView. Subclasses read their views from it in init(), which runs in
     * onStart, after the view exists; before that (or after onDestroyView) it throws.
     */
    override fun getView(): View = super.getView()
        ?: throw IllegalStateException("${this::class.java.simpleName} has no view yet")

    fun show() {
        super.show(manager, tag())
    }

    fun showNow() {
        super.showNow(manager, tag())
    }

    @Deprecated("", ReplaceWith("show()", "QuickDialogFragment"))
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    @Deprecated("", ReplaceWith("showNow()", "QuickDialogFragment"))
    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
    }

    @Deprecated("", ReplaceWith("show()", "QuickDialogFragment"))
    override fun show(transaction: FragmentTransaction, tag: String?) = super.show(transaction, tag)

    abstract fun getLayoutId(): Int

    open val anim: Int? = null

    /**
     * 是否替换窗口背景，true-使用[windowBackgroundDrawable]，为空时使用透明背景
     */
    open fun isFullScreen(): Boolean = false
    open fun getDimAmount(): Float? = null

    open fun getWidth(): Int? = null
    open fun getHeight(): Int? = null
    open fun getGravity(): Int? = null

    open val x: Int? = null

    open val y: Int? = null

    /**
     * Final so the order is fixed: store references, apply attributes, then call init.
     */
    final override fun onStart() {
        // Set before super.onStart, because that call shows the dialog and a later listener could
        // miss the show event.
        getDialog()?.setOnShowListener { onShow(it) }
        super.onStart()

        // If the dialog or its window is null, the lateinit fields stay unset and init is never
        // called.
        getDialog()?.let { d ->
            mDialog = d
            d.window?.let { window ->
                mWindow = window
                mDecorView = window.decorView

                mDialog.setOnShowListener {
                    onShow(it)
                }

                anim?.let { mWindow.setWindowAnimations(it) }
                val ats = mWindow.attributes

                getWidth()?.let { ats.width = it }
                getHeight()?.let { ats.height = it }
                getDimAmount()?.let { ats.dimAmount = it }
                getGravity()?.let { ats.gravity = it }
                x?.let { ats.x = it }
                y?.let { ats.y = it }
                // The attributes object must be assigned back for the changes to reach the window.
                mWindow.attributes = ats

                if (isFullScreen()) {
                    // ColorDrawable(0) is fully transparent, so only the inflated layout is
                    // visible.
                    mWindow.setBackgroundDrawable(windowBackgroundDrawable() ?: ColorDrawable(0))
                }

                init()
            }
        }
    }

    open fun init() {}
    open fun windowBackgroundDrawable(): Drawable? = null
    open fun onShow(dialogInterface: DialogInterface) {}
}
