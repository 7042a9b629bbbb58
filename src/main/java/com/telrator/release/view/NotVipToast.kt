/*
 * Sets the text of the toast that PushInfoToggleListener shows to non-members.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object NotVipToast : (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("您不是vip，请先开通")
    }
}
