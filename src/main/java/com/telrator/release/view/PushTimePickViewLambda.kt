/*
 * Builds an options picker for the push time, showing the chosen entry's subject and turning its
 * id into a formatted timestamp stored as mPushTime.
 */
package com.telrator.release.view

import android.graphics.Color
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.telrator.release.R
import com.telrator.utils.DataUtils

class PushTimePickViewLambda(
    private val activity: ReleaseEventsActivity,
) : () -> OptionsPickerView<Any> {

    override fun invoke(): OptionsPickerView<Any> {
        return OptionsPickerBuilder(
            activity.mActivity,
            OnOptionsSelectListener { options1, _, _, _ ->
                //返回的分别是三个级别的选中位置
                val pickEntity =
                    activity.mPushTimePickData?.get(options1)
                // A null pick data list yields a null entry and an empty label.
                activity.findViewById<TextView>(R.id.tv_push_time).text =
                    pickEntity?.subject ?: ""
                activity.findViewById<TextView>(R.id.tv_push_time).setTextColor(
                    Color.parseColor("#343434"))

                // the picked id is an offset in hours from now
                val hoursAhead = pickEntity?.id ?: "0"
                // The id must parse as a number. For example, "2" gives 2 × 3,600,000 = 7,200,000
                // ms added to the current time, and a null entry falls back to "0", which is now.
                activity.mPushTime = DataUtils.formatYMDHMS(
                    (hoursAhead.toFloat() * 60 *
                            60 * 1000).toLong() + System.currentTimeMillis())
            }
        ).build<Any>()
    }
}
