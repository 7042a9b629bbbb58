package com.telrator.community.base.route

import androidx.fragment.app.Fragment

/**
 * 首页模块
 */

/**
 * 首页界面
 */
@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun homeFragment() = Class.forName("com.telrator.community.home.view.HomeFragment")
        .newInstance() as Fragment
