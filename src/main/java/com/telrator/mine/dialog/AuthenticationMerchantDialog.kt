/*
 * Shows a verification-code dialog and reports user actions through optional callbacks, which the
 * host sets before init runs, either as properties or through the set functions. Send fires
 * onSendListener. Confirm passes the entered text to onConfirmListener only when it is non-empty,
 * and cancel just dismisses. onChangeUi gets the send TextView during init and null on dismiss, so
 * a caller can change that button while the dialog is open and must stop using it afterwards.
 */
package com.telrator.mine.dialog

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.telrator.base.QuickDialog
import com.telrator.mine.R

class AuthenticationMerchantDialog(manager: FragmentManager) : QuickDialog(manager) {
    var onConfirmListener:((String) -> Unit)? = null

    var onSendListener:(() -> Unit)? = null

    lateinit var mPhone: String

    override fun getLayoutId(): Int {
        return R.layout.dialog_authentication_merchant
    }

    // Receives the send button on init and null on dismiss
    var onChangeUi: ((TextView?) -> Unit)? = null

    override fun init() {
        // Runs before any click listener is attached, so the callback sees the send view in its
        // initial state.
        onChangeUi?.also {
            it.invoke(view.findViewById(R.id.tv_send))
        }

        view.findViewById<TextView>(R.id.tv_send).setOnClickListener {
            onSendListener?.also {
                it.invoke()
            }
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val code = view.findViewById<EditText>(R.id.et_code).text
            // Only an empty field is refused; a code made of spaces still reaches the listener.
            if (code.isNullOrEmpty()){
                Toast.makeText(context, "验证码不可为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onConfirmListener?.also {
                // Confirm does not dismiss the dialog; the listener must call dismiss itself if
                // the dialog should close.
                it.invoke(view.findViewById<EditText>(R.id.et_code).text.toString())
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onChangeUi?.also {
            it.invoke(null)
        }
    }

    /** Function form of [onConfirmListener]; its JVM name differs so both can stand. */
    @JvmName("onConfirmListenerOf")
    fun setOnConfirmListener(block: (String) -> Unit) {
        onConfirmListener = block
    }

    /** Function form of [onSendListener]; its JVM name differs so both can stand. */
    @JvmName("onSendListenerOf")
    fun setOnSendListener(block: () -> Unit) {
        onSendListener = block
    }

    /** Function form of [onChangeUi]; its JVM name differs so both can stand. */
    @JvmName("onChangeUiOf")
    fun setOnChangeUi(block: (TextView?) -> Unit) {
        onChangeUi = block
    }

    override fun getWidth(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

}
