/*
 * Builds explicit intents for the login screens by naming each activity as a string inside the
 * caller's own packageName, so no compile-time reference to those classes is needed.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * 登录模块
 */

/**
 * 登录界面
 */
fun Context.intentLoginActivity() = Intent().apply {
    component = ComponentName(
            packageName, "com.telrator.community.login.view.LoginActivity")
}

/**
 * 微信绑定手机号界面
 */
fun Context.intentBindWxActivity() = Intent().apply {
    component = ComponentName(
            packageName, "com.telrator.community.login.view.BindWxActivity")
}
