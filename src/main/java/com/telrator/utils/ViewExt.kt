package com.telrator.utils

import android.view.View

/**
 * Shows the view.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Hides the view and frees its space.
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Hides the view and keeps its space.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Plain-function forms `visible(view)` / `gone(view)` of the extensions above. */
@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("goneView")
fun gone(view: View) = view.gone()
