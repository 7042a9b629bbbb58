package com.telrator.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of tabs ([TagView] or [TopTagView] children): [show] selects the tab at an index (its
 * underline and larger text) and deselects the others.
 */
class TagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun show(index: Int) {
        tags().forEachIndexed { i, tag -> tag.isSelected = i == index }
    }

    private fun tags(): List<View> =
        (0 until childCount).map { getChildAt(it) }.filter { it is TagView || it is TopTagView }
}
