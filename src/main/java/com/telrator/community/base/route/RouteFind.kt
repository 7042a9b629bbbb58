package com.telrator.community.base.route

import androidx.fragment.app.Fragment

/**
 * 发现模块
 */

/**
 * 发现列表
 */
@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun findFragment() = Class.forName("com.telrator.community.find.view.FindFragment")
        .newInstance() as Fragment
