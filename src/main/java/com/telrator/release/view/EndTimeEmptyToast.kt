/*
 * Fills a ToastHelper builder with a fixed empty-end-time message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object EndTimeEmptyToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("结束不可为空")
    }

}
