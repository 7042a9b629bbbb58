/*
 * Sets a toast's text to the empty push-target message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ToastSendObjectEmpty : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = "推送对象不可为空" }
}
