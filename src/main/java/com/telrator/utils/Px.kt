package com.telrator.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * This many dp in pixels of the current screen, e.g. 15.px is 45f at density 3.
 */
val Int.px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

/** Function form of [px]: this many dp in pixels. */
@JvmName("pxOf")
fun Int.getPx(): Float = px

/** [dp] dp in pixels. */
@JvmName("getPxOf")
fun getPx(dp: Int): Float = dp.px
