/*
 * Sets a toast's text to the empty activity-content message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ToastActivityContentEmpty : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = "活动内容不可为空" }
}
