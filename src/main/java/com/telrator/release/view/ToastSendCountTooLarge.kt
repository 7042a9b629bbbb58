/*
 * Sets a toast's text to say the push count cannot exceed ten million.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ToastSendCountTooLarge : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = "推送数量不可大于1000万" }
}
