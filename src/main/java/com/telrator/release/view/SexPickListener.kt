/*
 * Handles a choice in the sex options picker by storing the chosen entry on the activity and
 * showing its subject text.
 */
package com.telrator.release.view

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.telrator.release.R

class SexPickListener(private val outer: SexPickViewFactory) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        outer.activity.apply {
            // If the data list is still null, mActivitySex becomes null and the label text stays
            // unchanged.
            mActivitySex = mActivitySexPickData?.get(options1)
            mActivitySex?.subject?.let { findViewById<TextView>(R.id.tv_sex).text = it }
            findViewById<TextView>(R.id.tv_sex).setTextColor(Color.parseColor("#343434"))
        }
    }
}
