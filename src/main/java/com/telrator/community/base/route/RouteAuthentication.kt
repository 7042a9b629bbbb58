/*
 * Builds an explicit Intent for the authentication screen, naming the activity class by its full
 * name under the package from getAppPackageName().
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import io.bridge.getAppPackageName

/**
 * 认证模块
 */

/**
 * 认证界面
 */
fun intentAuthenticationActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.authentication.view.AuthenticationActivity")
}
