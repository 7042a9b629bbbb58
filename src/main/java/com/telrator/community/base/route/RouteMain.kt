/*
 * Builds the main screen's explicit Intent from the calling Context's package name.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * 主要模块
 */

/**
 * 主界面
 */
fun Context.intentMainActivity() = Intent().apply {
    component = ComponentName(
            packageName, "com.telrator.community.main.view.MainActivity")
}

/**
 * The distinct JVM name avoids a clash with the extension's identical static signature.
 */
@JvmName("intentMainActivityOf")
fun intentMainActivity(context: Context) = context.intentMainActivity()
