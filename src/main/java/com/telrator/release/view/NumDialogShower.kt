/*
 * Runnable that opens the activity's count dialog and records the chosen number on the activity,
 * showing it in the sb_num label.
 */
package com.telrator.release.view

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.telrator.release.R

/**
 * Takes the dismiss action and reaches the activity through its activity property.
 */
class NumDialogShower(private val activity: NumPickDismissAction): Runnable{
    override fun run() {
        activity.activity.mNumDialg.show{ num->
            val imm = activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.activity.window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            activity.activity.mNum = num
            // For example, a pick of 5 shows as "5人".
            activity.activity.findViewById<TextView>(R.id.sb_num).text = "${activity.activity.mNum}人"
        }
    }

}
