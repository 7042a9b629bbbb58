/*
 * Sets a toast's text to the empty theme message.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

object ToastThemeEmpty : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = "主题不可为空" }
}
