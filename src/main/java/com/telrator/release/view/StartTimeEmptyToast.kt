/*
 * Fills a ToastHelper builder with a fixed empty-start-time message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object StartTimeEmptyToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("开始时间不可为空")
    }

}
