/*
 * Sets the toast text saying the content needs at least 20 characters.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ContentMinLengthToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("内容最少20个字")
    }

}
