/*
 * Builds web page URLs from httpUrl paths and maps a URL back to its page title. The getters
 * recompute on every read, so getTitle compares against the current httpUrl values. Agreement
 * pages need an exact match, detail pages need a prefix match, and an empty title is returned
 * otherwise.
 */
package com.telrator.community.base.util

import com.telrator.community.base.http.httpUrl

object WebUrl {

    val HYFWXY
        get() = httpUrl.agreementPath + "HYFWXY" // 会员服务协议

    val YSZC
        get() = httpUrl.agreementPath + "privacyPolicy" // 隐私政策

    val ZCXY
        get() = httpUrl.agreementPath + "yhzcxy" // 用户注册协议

    val GYRL
        get() = httpUrl.agreementPath + "gyrl" // 关于我们

    /**
     * The id is appended without escaping. For example, id 42 gives shopActivityDetailPath?id=42,
     * which getTitle matches by prefix.
     */
    fun shopActivity(id: String) =
        "${httpUrl.shopActivityDetailPath}?id=$id" // 商家活动详情

    fun personDynamicDetail(id: String) =
        "${httpUrl.personDynamicDetailPath}?id=$id" // 个人动态详情

    fun getTitle(url: String) = when {
        url == HYFWXY -> "会员服务协议"
        url == YSZC -> "隐私政策"
        url == ZCXY -> "示例APP注册协议"
        url == GYRL -> "关于示例"
        url.startsWith(httpUrl.shopActivityDetailPath) -> "商家活动"
        url.startsWith(httpUrl.personDynamicDetailPath) -> "个人动态"
        else -> ""
    }
}
