package com.telrator.utils

import android.content.Context

object DpUtils {
    /** dp → px at the context's screen density, rounded to the nearest pixel. */
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
