/*
 * Sets a toast builder's text to the message captured at construction.
 */
package com.telrator.release.view

import com.telrator.utils.ToastHelper

class OnLocationFailedLambda(
    private val message: String,
) : (ToastHelper.Build) -> Unit {

    override fun invoke(build: ToastHelper.Build) {
        build.setText(message)
    }
}
