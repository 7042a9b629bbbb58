/*
 * Supplies the dynamic screens: three paged lists (all, community, mine) that fetch ten items per
 * page from dynamicApi, and four String-argument providers for like, follow, delete and detail.
 */
package com.telrator.community.dynamic.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.dynamic.api.dynamicApi
import com.telrator.community.dynamic.entity.DynamicEntity
import io.bridge.buildSharedFlowProvider

/**
 * 动态列表ViewModel
 */
class DynamicListViewModel: BaseViewModel() {

    //全部动态列表（分页）
    val dynamicList = buildIntPagingCollector<MutableMap<String, Any?>, DynamicEntity> { page, data ->
        data["current"] = page.toString()
        // Both keys are written into the caller's map on every page, so any "current" or
        // "pageSize" the caller set is replaced.
        data["pageSize"] = "10"
        // Every other entry the caller put in the map is sent too, after toNotNullStringValueMap.
        dynamicApi.getDynamicList(data.toNotNullStringValueMap()).toResultOrThrow()
    }

    //小区动态列表（分页），data[0] 为接口首个参数，data[1] 为 keyword
    val communityDynamicList = buildIntPagingCollector<List<String?>, DynamicEntity> { page, data ->
        dynamicApi.getCommunityDynamicList(
            data[0] ?: "",
            mapOf(
                "current" to page.toString(),
                "pageSize" to "10",
                "keyword" to data[1],
            ).toNotNullStringValueMap()
        ).toResultOrThrow()
    }

    //我的动态列表（分页）
    val mineDynamicList = buildIntPagingCollector<Unit, DynamicEntity> { page, _ ->
        dynamicApi.getMineDynamicList(
            mapOf(
                "current" to page.toString(),
                "pageSize" to "10",
            )
        ).toResultOrThrow()
    }

    //点赞
    val like = buildSharedFlowProvider<String, Unit> {
        // The String given to the provider is passed unchanged as the like argument.
        dynamicApi.like(it).toResultOrThrow()
    }

    //关注
    val follow = buildSharedFlowProvider<String, Unit> {
        // Same String-in, Unit-out shape as like.
        dynamicApi.follow(it).toResultOrThrow()
    }

    //删除动态
    val deleteDynamic = buildSharedFlowProvider<String, Unit> {
        dynamicApi.deleteDynamic(it).toResultOrThrow()
    }

    //获取动态详情
    val dynamicDetail = buildSharedFlowProvider<String, DynamicEntity> {
        // Unlike the three providers above, this one yields a DynamicEntity.
        dynamicApi.getDynamicDetail(it).toResultOrThrow()
    }
}
