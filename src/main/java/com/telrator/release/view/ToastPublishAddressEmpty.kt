/*
 * Sets a toast's text to the empty publish-address message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ToastPublishAddressEmpty : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = "发布地址不可为空" }
}
