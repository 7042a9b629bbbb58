/*
 * A loading dialog with a reference count that cannot be cancelled. Each show increments count,
 * and only the first actually displays the dialog. Each dismiss decrements it, and only reaching
 * zero hides the dialog, so overlapping requests share one spinner. onCreate builds a padded
 * ProgressBar with a rounded black background and a rotating loading drawable, and onStart makes
 * the window transparent and removes the dim.
 */
package com.telrator.community.base.util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.telrator.community.base.R

import io.bridge.px

class UniqueLoading(context: Context, val tag: String) :
    Dialog(context) {
    /**
     * Calls to show and dismiss must be balanced. For example, starting from 0, two shows and one
     * dismiss leave count at 1 and the dialog still visible.
     */
    var count = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProgressBar(context).apply {
            background = GradientDrawable().apply {
                setColor(android.graphics.Color.BLACK)
                cornerRadius = 8f.px
            }
            indeterminateDrawable = RotateDrawable().apply {
                val loading = ContextCompat.getDrawable(context, R.drawable.base_ic_loading)
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                setDrawable(loading)
            }
            val px = 15.px
            setPadding(px, px, px, px)
            setContentView(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // set the dialog's background to transparent.
        this.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // set the dialog properties
        setCancelable(false)
        // Back presses and outside touches cannot close the dialog, so only dismiss calls change
        // count.
        setCanceledOnTouchOutside(false)
        // Falls back to new params when there is no window, and in that case the assignment below
        // does nothing.
        val attributes = this.window?.attributes ?: WindowManager.LayoutParams()
        attributes.dimAmount = 0f
        // set the attributes to the dialog's window.
        window?.attributes = attributes
    }

    override fun show() {
        count++
        Log.e("count", "$tag$count")
        if (count == 1) super.show()
    }

    override fun dismiss() {
        count--
        Log.e("count", "$tag$count")
        if (count == 0) super.dismiss()
    }
}
