/*
 * Builds an options picker whose selection stores the chosen entry of mSendPersonPickData as
 * mSendPerson and shows its subject in the send-to label.
 */
package com.telrator.release.view

import android.graphics.Color
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.telrator.release.R

class SendPersonPickViewLambda(
    private val activity: ReleaseEventsActivity,
) : () -> OptionsPickerView<Any> {

    override fun invoke(): OptionsPickerView<Any> {
        return OptionsPickerBuilder(
            activity.mActivity,
            OnOptionsSelectListener { options1, _, _, _ ->
                //返回的分别是三个级别的选中位置
                activity.mSendPerson = activity.mSendPersonPickData?.get(options1)
                // A null pick data list clears mSendPerson to null, leaving the label's previous
                // text in place while the color is still set.
                activity.mSendPerson?.let {
                    activity.findViewById<TextView>(R.id.tv_send_to).text = it.subject
                }
                activity.findViewById<TextView>(R.id.tv_send_to).setTextColor(
                    Color.parseColor("#343434"))
            }
        ).build<Any>()
    }
}
