/*
 * Shows a dialog where the pay password is typed into a PayPwdEditText, hands the finished text to
 * onFinish and then dismisses. A forgot-password link opens ModifyPayPwdActivity instead. init
 * focuses the field and asks the window to show the soft keyboard, and onCancel hides the keyboard
 * again through the dialog's decor view token. The window is 80% of screen width and wraps its
 * content height.
 */
package com.telrator.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.telrator.view.PayPwdEditText

class PayInputDialog(manager: FragmentManager) : BaseDialogFragment(manager) {

    /**
     * Receives the full text just before dismissal; when it is null the text is dropped.
     */
    var onFinish: ((String) -> Unit)? = null

    /** Function form of the [onFinish] setter; its JVM name differs so both can stand. */
    @JvmName("putOnFinish")
    fun setOnFinish(block: (String) -> Unit) {
        onFinish = block
    }

    override fun getLayoutId() = R.layout.dialog_pay_input

    override fun init() {
        view!!.findViewById<PayPwdEditText>(R.id.pay_input).initStyle(R.drawable.shape_edit_bg, 6, 0.33f, android.R.color.black, android.R.color.black, 14)
        //设置输入框获得焦点，弹出键盘
        view!!.findViewById<PayPwdEditText>(R.id.pay_input).setFocus()
        // Makes the window show the soft keyboard when it gains focus, adding to the setFocus call
        // above.
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        view!!.findViewById<PayPwdEditText>(R.id.pay_input).setOnTextFinishListener(object : PayPwdEditText.OnTextFinishListener {
            override fun onFinish(text: String) {
                // Qualified because inside this listener a bare onFinish names the listener's own
                // method, which would call itself.
                this@PayInputDialog.onFinish?.invoke(text)
                dismiss()
            }
        })
        view!!.findViewById<AppCompatTextView>(R.id.tv_forget_pwd).setOnClickListener {
            startActivity(Intent(activity, ModifyPayPwdActivity::class.java))
            dismiss()
        }
    }


    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's token because the keyboard was opened for this dialog window.
        imm.hideSoftInputFromWindow(mDecorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun getWidth(): Int? {
        // For example, a screen 1080 px wide gives 1080 × 0.8 = 864 px.
        return (resources.displayMetrics.widthPixels * 0.8).toInt()
    }

    override fun getHeight(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
