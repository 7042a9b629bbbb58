/*
 * Sets a toast's text to whatever string this instance was constructed with.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

class ToastText(private val text: String) : (ToastHelper.Build) -> Unit {
    override fun invoke(it: ToastHelper.Build) { it.text = text }
}
