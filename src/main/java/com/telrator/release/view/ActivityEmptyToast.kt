/*
 * Sets a fixed Chinese message on a ToastHelper builder when invoked.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ActivityEmptyToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("活动对象不可为空")
    }

}
