/*
 * Builds a date picker for the start time, limited to a range from today to the end of the year
 * thirty years ahead, and writes the chosen date, formatted by DataUtils, into the start-time
 * label.
 */
package com.telrator.release.view

import android.graphics.Color
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.telrator.release.R
import com.telrator.utils.DataUtils
import java.util.Calendar

class StartTimePickViewLambda(
    private val activity: ReleaseEventsActivity,
) : () -> TimePickerView {

    override fun invoke(): TimePickerView {
        // 时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Sets startDate to today's year, month and day.
        startDate[selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH]] =
            selectedDate[Calendar.DAY_OF_MONTH]
        // Month index 11 is December in Calendar's zero-based months, so the range ends on
        // December 31st, 30 years past the current year.
        endDate[selectedDate[Calendar.YEAR] + 30, 11] = 31
        return TimePickerBuilder(
            activity.mActivity,
            OnTimeSelectListener { date, _ ->
                //选中事件回调
                DataUtils.format(date)?.let {
                    activity.findViewById<TextView>(
                        R.id.tv_start_time).text = it
                }
                activity.findViewById<TextView>(R.id.tv_start_time).setTextColor(
                    Color.parseColor("#343434"))
            }
        ).setRangDate(startDate, endDate).build()
    }
}
