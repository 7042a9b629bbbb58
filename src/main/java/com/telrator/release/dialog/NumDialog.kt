/*
 * A full-screen dialog that asks for a single count and passes it to the callback given to
 * show(block). It follows the same flow as the age dialog: init focuses the field, submit
 * validates and then calls the callback, hides the keyboard and dismisses, and cancel only hides
 * the keyboard and dismisses.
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

class NumDialog(manager: FragmentManager) : QuickDialog(manager) {

    private var mBlock: ((Int) -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_num
    override fun isFullScreen() = true

    fun show(block: (Int) -> Unit) {
        mBlock = block
        show()
    }

    override fun init() {
        view.findViewById<EditText>(R.id.et_num).apply {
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
                // By this point check has confirmed the text is non-empty, not zero and at most
                // four characters long.
                val num = view.findViewById<EditText>(R.id.et_num).text.toString().toInt()
                mBlock?.invoke(num)
                close()
                dismiss()
            }
        }
    }

    /**
     * Hides the soft keyboard using the decor view's token before either button dismisses the
     * dialog.
     */
    fun close() {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(mDecorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun getWidth() = 0.8.toScreenWidth.toInt()

    /**
     * Stops at the first failing rule and shows a toast for it: the field must not be empty, must
     * not parse to zero, and must be no more than four characters long.
     */
    private fun check(): Boolean {
        if (view.findViewById<EditText>(R.id.et_num).text.isNullOrEmpty()) {
            ToastHelper.show {
                text = "\u6d3b\u52a8\u4eba\u6570\u4e0d\u53ef\u4e3a\u7a7a"
            }
            return false
        }
        // toIntOrNull makes "0" and "000" both equal zero, so both are rejected, while text that
        // does not parse gives null and passes this test.
        if (view.findViewById<EditText>(R.id.et_num).text.toString().toIntOrNull() == 0) {
            ToastHelper.show {
                text = "\u6d3b\u52a8\u4eba\u6570\u4e0d\u53ef\u4e3a0"
            }
            return false
        }
        // The limit is on character count, not on value, so "9999" passes and "10000" fails.
        if (view.findViewById<EditText>(R.id.et_num).text.toString().length > 4) {
            ToastHelper.show {
                text = "\u6d3b\u52a8\u4eba\u6570\u5fc5\u987b\u572810000\u4ee5\u5185"
            }
            return false
        }
        return true
    }
}
