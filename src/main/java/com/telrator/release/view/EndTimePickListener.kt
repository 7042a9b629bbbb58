/*
 * Receives the date chosen in the end-time picker and writes its formatted form into the
 * activity's end-time label.
 */
package com.telrator.release.view

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.telrator.release.R
import com.telrator.utils.DataUtils

import java.util.Date

class EndTimePickListener(private val outer: EndTimePickViewFactory) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        // If DataUtils.format returns null the label keeps its old text, but the colour below is
        // still applied.
        DataUtils.format(date)?.apply {
            val view = outer.activity.findViewById<TextView>(R.id.tv_end_time)
            view.text = this
        }
        outer.activity.findViewById<TextView>(R.id.tv_end_time).setTextColor(Color.parseColor("#343434"))
    }
}
