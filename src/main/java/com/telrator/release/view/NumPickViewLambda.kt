/*
 * Builds the options picker for choosing a number, bound to the activity's number pick data, and
 * reacts to a selection by recoloring the label and then branching on the chosen item's index
 * string.
 */
package com.telrator.release.view

import android.graphics.Color
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.telrator.release.R
import com.telrator.retrofit.entity.FlexEntity

class NumPickViewLambda(
    private val activity: ReleaseEventsActivity,
) : () -> OptionsPickerView<FlexEntity> {

    override fun invoke(): OptionsPickerView<FlexEntity> {
        val builder = OptionsPickerBuilder(
            activity.mActivity,
            OnOptionsSelectListener { options1, _, _, _ ->
                activity.findViewById<TextView>(R.id.sb_num).setTextColor(
                    Color.parseColor("#343434"))
                val item = activity.mNumPickData.get(options1)
                // Index "-1" shows the item's text and sets mNum to 10000, and index "0" hands off
                // to mNumBlock. Any other index only recolors the label.
                if (item.index == "-1") {
                    activity.findViewById<TextView>(R.id.sb_num).setText(item.text)
                    activity.mNum = 10000
                } else if (item.index == "0")
                    activity.mNumBlock.invoke()
            }
        )
        return builder.build<FlexEntity>().apply {
            setPicker(activity.mNumPickData)
        }
    }
}
