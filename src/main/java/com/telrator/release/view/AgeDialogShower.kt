/*
 * Runnable that opens the activity's age dialog and, once a range is picked, stores it on the
 * activity and shows it.
 */
package com.telrator.release.view

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.telrator.release.R

class AgeDialogShower(private val activity: ReleaseEventsActivity): Runnable{
    override fun run() {
        activity.mAgeDialg.show { min, max ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard before the fields are updated.
            imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            activity.mMinAge = min
            activity.mMaxAge = max
            // For example, min 18 and max 30 show as "18岁 至 30岁".
            activity.findViewById<TextView>(R.id.tv_age).text = "${activity.mMinAge}岁 至 ${activity.mMaxAge}岁"
        }
    }

}
