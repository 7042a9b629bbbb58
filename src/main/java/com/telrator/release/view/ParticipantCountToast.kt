/*
 * Fills a ToastHelper builder with a fixed prompt to pick a participant count.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ParticipantCountToast: (ToastHelper.Build) -> Unit {
    override fun invoke(builder: ToastHelper.Build) {
        builder.setText("请选择参与人数")
    }

}
