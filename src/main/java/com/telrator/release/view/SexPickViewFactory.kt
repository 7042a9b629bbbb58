/*
 * Builds the sex options picker with a SexPickListener; its items are supplied later by
 * ReleasePickConverter once pick data arrives.
 */
package com.telrator.release.view

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView

class SexPickViewFactory(val activity: ReleaseEventsActivity) : () -> OptionsPickerView<Any> {
    override fun invoke(): OptionsPickerView<Any> = OptionsPickerBuilder(activity.mActivity, SexPickListener(this)).build()
}
