/*
 * Builds a two-level theme picker: the first wheel index picks a sublist from
 * mActivityThemePickData, and the second picks a SubjectPickEntity from it, which becomes the
 * activity's theme and fills the theme label.
 */
package com.telrator.release.view

import android.graphics.Color
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.telrator.release.R
import com.telrator.retrofit.entity.ReleasePickEntity

class ThemePickViewLambda(
    private val activity: ReleaseEventsActivity,
) : () -> OptionsPickerView<Any> {

    override fun invoke(): OptionsPickerView<Any> {
        return OptionsPickerBuilder(
            activity.mActivity,
            OnOptionsSelectListener { options1, options2, _, _ ->
                //返回的分别是三个级别的选中位置
                val pickEntity =
                    (activity.mActivityThemePickData?.get(
                        options1
                    ) as MutableList<ReleasePickEntity.SubjectPickEntity>?)?.get(
                        options2
                    )
                // The sublist is cast to a list of SubjectPickEntity. A null data list or sublist
                // stores null as the theme and leaves the label text unchanged.
                activity.mActivityTheme = pickEntity
                activity.mActivityTheme?.let {
                    activity.findViewById<TextView>(R.id.tv_theme).text = it.subject
                }
                activity.findViewById<TextView>(R.id.tv_theme).setTextColor(
                    Color.parseColor("#343434"))
            }
        ).build<Any>()
    }
}
