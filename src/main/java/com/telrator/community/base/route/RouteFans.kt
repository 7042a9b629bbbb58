package com.telrator.community.base.route

import androidx.fragment.app.Fragment

/**
 * 粉丝模块
 */

/**
 * 粉丝界面
 */
fun fansFragment() = Class.forName("com.telrator.community.fans.view.FansFragment")
        .newInstance() as Fragment
