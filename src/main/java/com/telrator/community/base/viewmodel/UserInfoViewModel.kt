/*
 * Exposes two shared flow providers over userInfoApi: one loads the user's profile and attaches
 * the separately fetched VIP info, the other sends a profile update and then calls updateTenXunIm.
 */
package com.telrator.community.base.viewmodel

import com.telrator.community.base.api.userInfoApi
import com.telrator.community.base.entity.UserInfoEntity
import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider

class UserInfoViewModel : BaseViewModel() {

    val userInfo = buildSharedFlowProvider<Unit, UserInfoEntity> {
        // The two calls run one after the other, and the VIP result replaces vipInfo on a copy of
        // the profile entity.
        var userInfoEntity = userInfoApi.getUserInfo().toResultOrThrow()
        val vipInfoEntity = userInfoApi.getVipInfo().toResultOrThrow()
        userInfoEntity = userInfoEntity.copy(vipInfo = vipInfoEntity)
        userInfoEntity
    }

    val updateUserInfo = buildSharedFlowProvider<String, Unit> {
        // The String input becomes a request body, and updateTenXunIm is called only after
        // updateUserInfo returns.
        val requestBody = it.toRequestBody()
        userInfoApi.updateUserInfo(requestBody).toResultOrThrow()
        // 更新腾讯 IM 的信息
        userInfoApi.updateTenXunIm().toResultOrThrow()
    }

}
