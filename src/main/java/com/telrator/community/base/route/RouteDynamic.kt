/*
 * Builds the Intent for the publish screen and creates the dynamic list and simple event list
 * fragments by reflection; each fragment class needs a public no-argument constructor for
 * newInstance() to work.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import io.bridge.getAppPackageName

/**
 * 动态模块
 */

/**
 * 发布动态界面
 */
fun intentPublishDynamicActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.dynamic.view.PublishDynamicActivity")
}

/**
 * 动态列表
 */
fun dynamicListFragment() = Class.forName("com.telrator.community.dynamic.view.DynamicListFragment")
        .newInstance() as Fragment

/**
 * 简单活动列表
 */
fun simpleEventListFragment() = Class.forName("com.telrator.community.event.view.SimpleEventListFragment")
        .newInstance() as Fragment
