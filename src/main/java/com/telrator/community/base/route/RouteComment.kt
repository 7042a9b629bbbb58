package com.telrator.community.base.route

import androidx.fragment.app.Fragment

/**
 * 评论模块
 */

/**
 * 评论列表
 */
fun commentListFragment() = Class.forName("com.telrator.community.comment.view.CommentListFragment")
        .newInstance() as Fragment
