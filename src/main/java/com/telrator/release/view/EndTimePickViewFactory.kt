/*
 * Builds the end-time date picker, limited to a range from today up to the last day of the year
 * thirty years ahead.
 */
package com.telrator.release.view

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView

import java.util.Calendar

class EndTimePickViewFactory(val activity: ReleaseEventsActivity) : () -> TimePickerView {
    override fun invoke(): TimePickerView {
        Calendar.getInstance().let { now ->
            Calendar.getInstance().let { start ->
                Calendar.getInstance().let { end ->
                    start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
                    // If the current year is Y, the upper bound is December 31 of Y+30.
                    end.set(now.get(Calendar.YEAR) + 30, Calendar.DECEMBER, 31)
                    return TimePickerBuilder(activity.mActivity, EndTimePickListener(this)).setRangDate(start, end).build()
                }
            }
        }
    }
}
