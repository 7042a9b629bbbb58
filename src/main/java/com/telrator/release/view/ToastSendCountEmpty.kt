/*
 * Sets a toast's text to the empty push-count message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ToastSendCountEmpty : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = "推送数量不可为空" }
}
