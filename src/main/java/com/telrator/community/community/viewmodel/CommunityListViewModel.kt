/*
 * Wraps three community API calls: a paged list loader, a join action and an outCommunity action,
 * each unwrapped through toResultOrThrow.
 */
package com.telrator.community.community.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.community.api.communityApi
import com.telrator.community.community.entity.CommunityEntity
import io.bridge.buildSharedFlowProvider

class CommunityListViewModel : BaseViewModel() {
    val communityList = buildIntPagingCollector<MutableMap<String,String>,CommunityEntity>(){
        page,param ->
        param["current"]= page.toString()
        param["pageSize"]="10"
        communityApi.communityList(param).toResultOrThrow()
    }
    val joinCommunity = buildSharedFlowProvider<CommunityEntity,CommunityEntity>(){
        communityApi.joinCommunity(it.id).toResultOrThrow()
        // Emits the input entity, not the API result, once the join call returns.
        it
    }
    val outCommunity = buildSharedFlowProvider<String,Unit>(){
        communityApi.outCommunity(it).toResultOrThrow()
    }
}
