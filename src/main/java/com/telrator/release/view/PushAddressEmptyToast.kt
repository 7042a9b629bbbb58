/*
 * Sets a fixed empty-push-address message on a ToastHelper builder.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object PushAddressEmptyToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("推送地址不可为空")
    }

}
