/*
 * Converts dp values to pixels by multiplying by the display density of app.resources; the Int
 * version also rounds to the nearest pixel.
 */
package io.bridge

import kotlin.math.roundToInt

val Int.px: Int get() = toFloat().px.roundToInt()

val Float.px: Float get() = this * app.resources.displayMetrics.density
