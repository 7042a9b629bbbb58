package com.telrator.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The loading indicator shown while a request runs: a spinner on a clear window that the user
 * cannot dismiss. [show] and [dismiss] may be called in any order and more than once.
 */
class BaseLoadFragment(private val manager: FragmentManager) : DialogFragment() {

    private var showing = false

    init {
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        showing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(inflater.context)
        layout.addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return layout
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show() {
        if (isAdded || showing || manager.isStateSaved) return
        showing = true
        show(manager, "BaseLoadFragment")
    }

    override fun dismiss() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
