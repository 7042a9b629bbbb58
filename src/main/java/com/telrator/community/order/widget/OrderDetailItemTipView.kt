/*
 * Shows a rounded light-grey box of label/value rows, one horizontal line per pair. The
 * constructor styles the container once, and each call to add rebuilds every row, so only the
 * pairs from the latest call are shown.
 */
package com.telrator.community.order.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import io.bridge.GradientDrawableBuilder
import io.bridge.px

class OrderDetailItemTipView constructor(
    context: Context
    , attributeSet: AttributeSet?
): LinearLayout(context, attributeSet) {
    init {
        orientation = VERTICAL
        setPadding(7.px, 5.px, 7.px, 11.px)
        background = GradientDrawableBuilder().run {
            color(Color.parseColor("#FFF6F6F6"))
            corners(7.px)
            build()
        }
    }

    fun add(vararg pair: Pair<String, String>) {
        // Clearing first makes add replace rows rather than append them; calling it with no pairs
        // leaves an empty padded box.
        removeAllViews()
        pair.forEach {
            addView(LinearLayout(context).apply {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; every row, including the first,
                // gets a 6.px top margin.
                layoutParams = LayoutParams(-1, -2).apply {
                    topMargin = 6.px
                }
                gravity = Gravity.CENTER_VERTICAL
                orientation = HORIZONTAL
                addView(TextView(context).apply {
                    setTextColor(Color.parseColor("#FF666666"))
                    textSize = 11F
                    text = it.first
                    // Zero width with weight 1 gives the label all the space the value does not
                    // need, pushing the value to the right edge.
                    layoutParams = LayoutParams(0, -2).apply {
                        weight = 1F
                    }
                })
                addView(TextView(context).apply {
                    setTextColor(Color.parseColor("#FF000000"))
                    textSize = 11F
                    text = it.second
                })
            })
        }
    }
}
