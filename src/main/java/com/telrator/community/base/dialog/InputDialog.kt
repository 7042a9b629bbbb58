package com.telrator.community.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.telrator.community.base.databinding.DialogInputBinding
import io.bridge.GradientDrawableBuilder
import io.bridge.addFilter
import io.bridge.inflate
import io.bridge.layoutInflater
import io.bridge.px
import io.bridge.showSoftInput

/**
 * The blue span is set before the name is appended, so only the "@" is coloured and the recipient
 * keeps the default colour.
 */
fun Context.showToWhoInputDialog(
    toWho: CharSequence,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
    inputLength: Int = 100,
    canInputEmpty: Boolean = false,
    block: (CharSequence) -> Unit
) {
    val b = SpannableStringBuilder()
    val colorSpan = ForegroundColorSpan(Color.parseColor("#2C78FF"))
    val s = b.length
    b.append("@")
    b.setSpan(colorSpan, s, b.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    b.append(toWho)
    showInputDialog(SpannedString(b), inputType, inputLength, canInputEmpty, block)
}

/** The comment screens pass only the callback. */
fun Context.showToWhoInputDialog(toWho: CharSequence, block: (CharSequence) -> Unit) =
    showToWhoInputDialog(toWho, InputType.TYPE_CLASS_TEXT, block = block)

fun Context.showInputDialog(block: (CharSequence) -> Unit) = showInputDialog(null, block = block)

fun Context.showInputDialog(
    hint: CharSequence? = null,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
    inputLength: Int = 100,
    canInputEmpty: Boolean = false,
    block: (CharSequence) -> Unit
) {
    val binding = DialogInputBinding::class.java.inflate(layoutInflater)
    val dialog = AppCompatDialog(this, 0)
    dialog.setContentView(binding.root)
    // The dialog sits at the bottom at full width, and its height follows the content.
    val att = dialog.window?.attributes ?: WindowManager.LayoutParams()
    att.gravity = Gravity.BOTTOM
    att.width = WindowManager.LayoutParams.MATCH_PARENT
    att.height = WindowManager.LayoutParams.WRAP_CONTENT
    dialog.window?.attributes = att
    binding.root.background = GradientDrawableBuilder().apply {
        color(Color.WHITE)
        corners(13.px, 13.px)
    }.build()
    binding.etInput.inputType = inputType
    binding.etInput.addFilter(InputFilter.LengthFilter(inputLength))
    binding.tvSend.background = GradientDrawableBuilder().apply {
        color(Color.parseColor("#2C78FF"))
        corners(17.px)
    }.build()
    // An empty hint is ignored, so the layout's own hint stays.
    if (hint?.isNotEmpty() == true) binding.etInput.hint = hint
    // Enter acts only on key up, so one press sends once. The key-down event returns false and
    // passes through.
    binding.etInput.setOnKeyListener { v, keyCode, event ->
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_UP) {
            binding.tvSend.performClick()
            true
        } else false
    }
    // Sending goes through dismissal, so every close path reaches the dismiss listener, and only
    // this one sets the flag.
    binding.tvSend.setOnClickListener {
        binding.tvSend.isSelected = true
        dialog.dismiss()
    }
    // The send button's selected state marks a confirmed submit
    dialog.setOnDismissListener {
        // Empty input is dropped unless canInputEmpty is set, even after a send click. The dialog
        // still closes.
        if (binding.etInput.text.isNullOrEmpty() && !canInputEmpty) return@setOnDismissListener
        if (binding.tvSend.isSelected) block.invoke(binding.etInput.text)
    }

    // This is posted after show() runs, so the keyboard is requested once the window is up.
    binding.etInput.postDelayed({ binding.etInput.showSoftInput() }, 100)
    // A blank drawable makes the window transparent, so the root's rounded white corners show.
    dialog.window?.setBackgroundDrawable(ColorDrawable())
    dialog.show()
}
