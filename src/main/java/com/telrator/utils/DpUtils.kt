package com.telrator.utils

import android.content.Context
import android.content.res.Resources

object DpUtils {
    /** [dp] dp in whole pixels of [context]'s screen. */
    fun dip2px(context: Context?, dp: Float): Int =
        (dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()
}
