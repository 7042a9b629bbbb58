/*
 * Scrolls nsl_view to its bottom, so the push info section that was just expanded comes into view.
 */
package com.telrator.release.view

import android.view.View
import androidx.core.widget.NestedScrollView
import com.telrator.release.R

class PushInfoScrollRunnable(private val listener: PushInfoToggleListener): Runnable {
    override fun run() {
        listener.activity.findViewById<NestedScrollView>(R.id.nsl_view).fullScroll(View.FOCUS_DOWN)
    }
}
