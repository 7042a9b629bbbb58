/*
 * Builds explicit Intents for the community home and community post list screens, passing the
 * community id and name as String extras.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import io.bridge.getAppPackageName

/**
 * 社区模块
 */

/**
 * 社区主界面
 */
fun intentCommunityHomeActivity(communityId: String, communityName: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.community.view.CommunityHomeActivity")
    putExtra("communityId", communityId)
    putExtra("communityName", communityName)
}

/**
 * 发圈动态列表界面
 */
fun intentCommunityListActivity(communityId: String? = null, communityName: String? = null) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.community.view.CommunityListActivity")
    // Each extra is added only when it is non-null, so calling with the defaults yields an Intent
    // without either key.
    communityId?.let { putExtra("communityId", it) }
    communityName?.let { putExtra("communityName", it) }
}
