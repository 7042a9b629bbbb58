/*
 * Sets the toast text saying the start time cannot be later than the end time.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object StartAfterEndToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("开始时间不能大于结束时间")
    }

}
