/*
 * Handles a selection in the age options picker built by AgePickViewFactory, updating the owning
 * activity's age label and its stored age range.
 */
package com.telrator.release.view

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.telrator.release.R

class AgePickListener(private val outer: AgePickViewFactory) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        outer.activity.apply {
            findViewById<TextView>(R.id.tv_age).setTextColor(Color.parseColor("#343434"))
            val age = mAgePickData[options1]
            // Index "-1" sets the range to 18–100 and shows that entry's text; "0" runs mAgeBlock
            // instead; any other index only recolours the label.
            when (age.index) {
                "-1" -> {
                    mMinAge = 18
                    mMaxAge = 100
                    findViewById<TextView>(R.id.tv_age).text = age.text
                }
                "0" -> mAgeBlock()
            }
        }
    }
}
