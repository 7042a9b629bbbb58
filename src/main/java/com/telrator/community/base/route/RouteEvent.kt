package com.telrator.community.base.route

import androidx.fragment.app.Fragment

/**
 * 活动模块
 */

/**
 * 简单动态列表
 */
@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun simpleDynamicListFragment() = Class.forName("com.telrator.community.shop.dynamic.view.SimpleDynamicListFragment")
        .newInstance() as Fragment
