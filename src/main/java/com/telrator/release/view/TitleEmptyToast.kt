/*
 * Sets a fixed empty-title message on a ToastHelper builder.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object TitleEmptyToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("活动标题不可为空")
    }

}
