/*
 * Builds the guide screen's explicit Intent from the calling Context's package name.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * 引导模块
 */

/**
 * 引导界面
 */
fun Context.intentGuideActivity() = Intent().apply {
    component = ComponentName(
            packageName, "com.telrator.community.guide.view.GuideActivity")
}

/**
 * The separate JVM name avoids a clash with the extension's identical static signature.
 */
@JvmName("intentGuideActivityOf")
fun intentGuideActivity(context: Context) = context.intentGuideActivity()
