/*
 * Fetches a ShopHomeEntity by shop id or by user id, and follows a user, each through mineApi.
 */
package com.telrator.community.mine.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.mine.api.mineApi
import com.telrator.community.mine.entity.ShopHomeEntity
import io.bridge.buildSharedFlowProvider

class ShopHomeViewModel : BaseViewModel() {

    val shopHome = buildSharedFlowProvider<String, ShopHomeEntity> { shopId ->
        shopId.toRequestBody().let {
            // Unlike otherHome, the id is wrapped by toRequestBody, and the !! throws
            // NullPointerException when the unwrapped result is null.
            mineApi.getShopHome(it).toResultOrThrow()!!
        }
    }

    val otherHome = buildSharedFlowProvider<String, ShopHomeEntity> { userId ->
        mineApi.getOtherHome(userId).toResultOrThrow()!!
    }

    val follow = buildSharedFlowProvider<String, Unit> { userId ->
        mineApi.follow(userId).toResultOrThrow()
    }
}
