/*
 * Sets a toast's text to the publish-succeeded message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ToastPublishSuccess : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = "发布成功" }
}
