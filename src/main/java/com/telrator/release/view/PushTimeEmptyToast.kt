/*
 * Fills a ToastHelper builder with a fixed empty-push-time message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object PushTimeEmptyToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("推送时间不可为空")
    }

}
