/*
 * Builds a three-level address picker: a selection walks mPushAddressPickData through getResult,
 * one level per wheel index, stores the final CityEntity as the activity's push address and shows
 * its name.
 */
package com.telrator.release.view

import android.graphics.Color
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.telrator.release.R
import com.telrator.retrofit.entity.CityEntity

class PushAddressPickViewLambda(
    private val activity: ReleaseEventsActivity,
) : () -> OptionsPickerView<Any> {

    override fun invoke(): OptionsPickerView<Any> {
        return OptionsPickerBuilder(
            activity.mActivity,
            OnOptionsSelectListener { options1, options2, options3, _ ->
                //返回的分别是三个级别的选中位置
                val list = activity.mPushAddressPickData?.let {
                    // The first two lookups are cast to city lists and the last to a single
                    // CityEntity, so getResult must return those shapes at each level.
                    activity.getResult(
                        it, options1
                    ) as MutableList<CityEntity>?
                }
                val cityList = list?.let {
                    activity.getResult(
                        it, options2
                    ) as MutableList<CityEntity>?
                }
                // A null at any level leaves mPushAddress null and the label text unchanged; only
                // the color is still updated.
                activity.mPushAddress = cityList?.let {
                    activity.getResult(
                        it, options3
                    ) as CityEntity?
                }
                activity.mPushAddress?.let {
                    activity.findViewById<TextView>(
                        R.id.tv_push_address
                    ).text = it.name
                }
                activity.findViewById<TextView>(R.id.tv_push_address).setTextColor(
                    Color.parseColor("#343434"))
            }
        ).build<Any>()
    }
}
