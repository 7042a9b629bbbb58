/*
 * Builds an explicit Intent for the scan screen, naming its activity class by full name.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import io.bridge.getAppPackageName

/**
 * 基础模块
 */

/**
 * 扫描界面
 */
fun intentScanActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.base.view.ScanActivity")
}
