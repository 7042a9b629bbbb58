package com.telrator.community.base.http

/**
 * Each subclass fixes every address for one environment, and isDevelop is true only for Develop.
 * The detail and agreement paths end in a hash route, so callers append the route tail or query
 * after them. With the setting telrator.baseUrl (a Java system property) the four web addresses
 * are that server's h5/ pages instead, named by the route after "#/".
 */
sealed class Url(
    //path api域名
    val path: String,
    //个人动态详情
    personDynamicDetailPath: String,
    //活动详情
    shopActivityDetailPath: String,
    //注册/第三方登陆 协议书
    agreementPath: String,
    //商家 域名 店员员工
    employeePath: String,
    //是否开发
    val isDevelop: Boolean) {

    val personDynamicDetailPath = page(personDynamicDetailPath)
    val shopActivityDetailPath = page(shopActivityDetailPath)
    val agreementPath = page(agreementPath)
    val employeePath = page(employeePath)

    private fun page(url: String) = System.getProperty("telrator.baseUrl")?.let { it + "h5/" + url.substringAfter("#/", "") } ?: url

    // 开发
    class Develop: Url("https://app.dev-site.example/",
            "http://admin.dev-site.example:7081/#/personDynamicDetail",
            "http://admin.dev-site.example:7081/#/shopActivityDetail",
            "http://admin.dev-site.example:7081/#/",
            "http://admin.dev-site.example:7083/#/",
            true)

    // 测试
    class Test: Url("http://test.staging-site.example:8083/",
            "http://test.staging-site.example:7081/#/personDynamicDetail",
            "http://test.staging-site.example:7081/#/shopActivityDetail",
            "http://share.staging-site.example/#/",
            "http://192.168.3.24:8080/",
            false)

    // 预上线
    class PP: Url("http://192.168.3.13:8083/",
            "http://test.staging-site.example:7081/#/personDynamicDetail",
            "http://test.staging-site.example:7081/#/shopActivityDetail",
            "http://share.staging-site.example/#/",
            "",
            false)

}
