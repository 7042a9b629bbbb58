package com.telrator.mine.adapter

import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * Function form of BRVAH's `isAutoLoadMore` (MineTeamAdapter turns auto loading off for the nested
 * member lists).
 */
fun BaseLoadMoreModule.setAutoLoadMore(autoLoadMore: Boolean) {
    isAutoLoadMore = autoLoadMore
}
