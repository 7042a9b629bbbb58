/*
 * Extensions for building styled text: each records the current length, lets the caller append
 * content, then spans from that start to the new end, so only the appended text carries the style.
 */
package io.bridge

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View

fun SpannableStringBuilder.textSize(
    size: Int,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder = this.apply {
    val start = this.length
    // The size is in pixels, as dip is false.
    val sizeSpan = AbsoluteSizeSpan(size, false)
    this.builderAction()
    this.setSpan(
        sizeSpan,
        start,
        this.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun SpannableStringBuilder.onClick(
    click: (View) -> Unit,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder = this.apply {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            click(widget)
        }

        // Clickable text takes the paint's link color and is drawn without an underline.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
    val start = this.length
    this.builderAction()
    this.setSpan(
        clickableSpan,
        start,
        this.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun SpannableStringBuilder.image(
    drawable: Drawable?,
    verticalAlignment: Int = DynamicDrawableSpan.ALIGN_BOTTOM
) = drawable?.let {
    val start = this.length
    val imageSpan = ImageSpan(drawable, verticalAlignment)
    // The placeholder text only reserves characters for the ImageSpan to draw over; a null
    // drawable appends nothing and the call returns null.
    this.append("drawable")
    this.setSpan(
        imageSpan,
        start,
        this.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this
}
