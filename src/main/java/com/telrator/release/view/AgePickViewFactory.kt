/*
 * Builds an options picker over the activity's age list, with an AgePickListener taking
 * selections; the listener reaches the activity back through this factory's activity property.
 */
package com.telrator.release.view

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.telrator.retrofit.entity.FlexEntity

class AgePickViewFactory(val activity: ReleaseEventsActivity) : () -> OptionsPickerView<FlexEntity> {
    override fun invoke(): OptionsPickerView<FlexEntity> =
        OptionsPickerBuilder(activity.mActivity, AgePickListener(this))
            .build<FlexEntity>()
            .apply {
                setPicker(activity.mAgePickData)
            }
}
