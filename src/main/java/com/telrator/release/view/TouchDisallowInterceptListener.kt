/*
 * Stops the touched view's parents from intercepting the gesture's events.
 */
package com.telrator.release.view

import android.view.MotionEvent
import android.view.View

object TouchDisallowInterceptListener: View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        v!!.parent.requestDisallowInterceptTouchEvent(true)
        // Returning false lets the view still handle the event itself.
        return false
    }

}
