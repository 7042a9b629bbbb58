/*
 * Sets a fixed empty-gender message on a ToastHelper builder.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object GenderEmptyToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("性别不可为空")
    }

}
