/*
 * Builds an explicit Intent for the Im screen, naming its activity class by full name.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import io.bridge.getAppPackageName

/**
 * 消息模块
 */

/**
 * Im
 */
fun intentImActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.im.view.ImActivity")
}
