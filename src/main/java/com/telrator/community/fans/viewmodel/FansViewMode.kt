/*
 * Holds paged loaders for the neighbour list and the follow or fans list, plus a follow action,
 * each backed by fansApi. Both loaders take a two-string list and request pages of 10, but their
 * element orders differ: neighbours use path id then keyword, follows use type then user id.
 */
package com.telrator.community.fans.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.fans.api.fansApi
import com.telrator.community.fans.entity.FansEntity

import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider
import io.bridge.paging.PagingFlowCollector

/**
 * List responses are unwrapped by toResultOrThrow before reaching the collectors.
 */
class FansViewMode : BaseViewModel() {

    /**
     * 同一个小区的人
     */
    val communityNeighbor: PagingFlowCollector<List<String>, FansEntity> =
        buildIntPagingCollector { page, address ->
            // address[0]: 路径 id, address[1]: 搜索关键字
            toResultOrThrow(fansApi.getCommunityNeighbor(address[0], page, 10, address[1]))
        }

    /**
     * 我的关注 或者 粉丝列表
     */
    val myFollowOrFans: PagingFlowCollector<List<String>, FansEntity> = buildIntPagingCollector { page, info ->
        // info[0]: 请求类型, info[1]: 用户 id
        toResultOrThrow(fansApi.getMyFollowOrFans(info[1], info[0], page, 10))
    }

    /**
     * Each user id passed in triggers one follow request; the lambda yields Unit, so the response
     * is not unwrapped here.
     */
    val follow: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit> {
        fansApi.follow(it)
    }
}
