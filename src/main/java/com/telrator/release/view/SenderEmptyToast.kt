/*
 * Sets a fixed empty-sender-identity message on a ToastHelper builder.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object SenderEmptyToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("发起者身份不可为空")
    }

}
