/*
 * A numeric password field that hands its whole text to a listener each time the text reaches
 * mLength characters. The watcher is added at construction and reads mLength on every change, so
 * initStyle, which sets the length, the matching filter, the input type and the look, should run
 * before typing starts.
 */
package com.telrator.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * The pay-password box of PayInputDialog and WithdrawDialog: a fixed number of hidden digits,
 * handed to the listener as soon as the last one is typed.
 */
class PayPwdEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private var mLength = 6
    private var mListener: OnTextFinishListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires on every change that leaves exactly mLength characters, so deleting a
                // digit and typing another reports again; with no listener nothing happens.
                if (s != null && s.length == mLength) mListener?.onFinish(s.toString())
            }
        })
    }

    fun initStyle(bgRes: Int, length: Int, splitWidth: Float, splitColor: Int, textColor: Int, textSize: Int) {
        mLength = length
        setBackgroundResource(bgRes)
        // This replaces any filters set before, and caps the text at length so equality is the
        // only finishing case.
        filters = arrayOf(InputFilter.LengthFilter(length))
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        gravity = Gravity.CENTER
        letterSpacing = splitWidth
        // textColor is a color resource id, resolved here through the context.
        setTextColor(ContextCompat.getColor(context, textColor))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
    }

    fun setFocus() {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    fun setOnTextFinishListener(listener: OnTextFinishListener) {
        mListener = listener
    }

    fun interface OnTextFinishListener {
        fun onFinish(text: String)
    }
}
