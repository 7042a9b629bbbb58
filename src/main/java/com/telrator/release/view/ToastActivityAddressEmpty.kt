/*
 * Sets a toast's text to the empty activity-address message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ToastActivityAddressEmpty : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = "活动地址不可为空" }
}
