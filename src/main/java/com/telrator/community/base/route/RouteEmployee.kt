/*
 * Builds the Intent for the employee info screen and creates the simple employee list fragment by
 * reflection; a missing class throws ClassNotFoundException and a class that is not a Fragment
 * fails the cast.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import io.bridge.getAppPackageName

/**
 * 员工模块
 */

/**
 * 员工信息界面
 */
fun intentEmployeeInfoActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.employee.view.EmployeeInfoActivity")
}

/**
 * 简单员工列表
 */
fun simpleEmployeeListFragment() = Class.forName("com.telrator.community.employee.view.SimpleEmployeeListFragment")
        .newInstance() as Fragment
