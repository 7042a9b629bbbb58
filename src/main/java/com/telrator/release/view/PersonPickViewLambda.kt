/*
 * Builds an options picker whose selection stores the chosen entry of mReleasePickData as the
 * activity's release person and shows its subject in the person label.
 */
package com.telrator.release.view

import android.graphics.Color
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.telrator.release.R

class PersonPickViewLambda(
    private val activity: ReleaseEventsActivity,
) : () -> OptionsPickerView<Any> {

    override fun invoke(): OptionsPickerView<Any> {
        return OptionsPickerBuilder(
            activity.mActivity,
            OnOptionsSelectListener { options1, _, _, _ ->
                //返回的分别是三个级别的选中位置
                activity.mReleasePerson =
                    activity.mReleasePickData?.get(options1)
                // mReleasePerson becomes null when the pick data list is null; the label then
                // keeps its old text, while its color still changes.
                activity.mReleasePerson?.let {
                    activity.findViewById<TextView>(R.id.tv_person).text = it.subject
                }
                activity.findViewById<TextView>(R.id.tv_person).setTextColor(
                    Color.parseColor("#343434"))
            }
        ).build<Any>()
    }
}
