/*
 * A full-screen dialog that collects a minimum and a maximum age, validates them, and passes the
 * pair to the callback given to show(block). Each time init runs, it clears both fields and
 * focuses the minimum field. Submit runs check, parses both fields, calls the callback, hides the
 * keyboard through close, and then dismisses the dialog. Cancel only hides the keyboard and
 * dismisses, so the callback is not called.
 */
package com.telrator.release.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.telrator.base.QuickDialog
import com.telrator.release.R
import com.telrator.utils.ToastHelper
import com.telrator.utils.toScreenWidth

class AgeDialog(manager: FragmentManager) : QuickDialog(manager) {

    /**
     * Set by show(block). If show() is called without a block, submit still closes the dialog but
     * reports nothing.
     */
    private var mBlock: ((min:Int,max:Int) -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_age
    override fun isFullScreen() = true

    fun show(block: (min:Int,max:Int) -> Unit) {
        mBlock = block
        show()
    }

    override fun init() {
        // Clears any values left from an earlier showing before the minimum field takes focus.
        view.findViewById<EditText>(R.id.et_min_age).setText("")
        view.findViewById<EditText>(R.id.et_max_age).setText("")
        view.findViewById<EditText>(R.id.et_min_age).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            close()
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (check()) {
                // check has already parsed both fields and accepted them, so these conversions
                // read the same text it approved.
                val min = view.findViewById<EditText>(R.id.et_min_age).text.toString().toInt()
                val max = view.findViewById<EditText>(R.id.et_max_age).text.toString().toInt()
                mBlock?.invoke(min,max)
                close()
                dismiss()
            }
        }
    }

    fun close() {
        // Hides the keyboard using the decor view's window token. Both buttons call this before
        // dismiss, while that window is still attached.
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(mDecorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * The dialog is 80% of the screen width.
     */
    override fun getWidth() = 0.8.toScreenWidth.toInt()

    /**
     * The tests run in order and stop at the first failure, each showing its own toast: the
     * minimum must not be empty and must be at least 18, and the maximum must not be empty, must
     * be at most 100, and must be greater than the minimum.
     */
    private fun check(): Boolean {
        if (view.findViewById<EditText>(R.id.et_min_age).text.isNullOrEmpty()) {
            ToastHelper.show {
                text = "\u6700\u5c0f\u5e74\u7eaa\u4e0d\u53ef\u4e3a\u7a7a"
            }
            return false
        }
        if (view.findViewById<EditText>(R.id.et_min_age).text.toString().toInt() < 18) {
            ToastHelper.show {
                text = "\u6700\u5c0f\u5e74\u7eaa\u572818\u5c81\u4ee5\u4e0a"
            }
            return false
        }
        val min = view.findViewById<EditText>(R.id.et_min_age).text.toString()
        if (view.findViewById<EditText>(R.id.et_max_age).text.isNullOrEmpty()) {
            ToastHelper.show {
                text = "\u6700\u5927\u5e74\u7eaa\u4e0d\u53ef\u4e3a\u7a7a"
            }
            return false
        }
        if (view.findViewById<EditText>(R.id.et_max_age).text.toString().toInt() > 100) {
            ToastHelper.show {
                text = "\u6700\u5927\u5e74\u7eaa\u5728100\u5c81\u4ee5\u5185"
            }
            return false
        }
        // The comparison is strict, so min 20 with max 20 is rejected, while 20 with 21 passes.
        if (view.findViewById<EditText>(R.id.et_max_age).text.toString().toInt() <= min.toInt()) {
            ToastHelper.show {
                text = "\u6700\u5927\u5e74\u7eaa\u4e0d\u53ef\u5c0f\u4e8e\u6700\u5c0f\u5e74\u7eaa"
            }
            return false
        }
        return true
    }
}
