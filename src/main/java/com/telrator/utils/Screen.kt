package com.telrator.utils

import android.content.res.Resources

/**
 * This share of the screen's width in pixels, e.g. 0.8.toScreenWidth is 864 on a 1080-pixel-wide
 * screen.
 */
val Double.toScreenWidth: Number
    get() = this * Resources.getSystem().displayMetrics.widthPixels
