/*
 * Fills a ToastHelper builder with a fixed prompt to pick an age range.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object AgeRequiredToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("请选择参与年纪")
    }

}
