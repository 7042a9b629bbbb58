package com.telrator.retrofit

/**
 * 生产服务器
 */
class Production {
    val imgUrl: String = "http://assets.example:8082/"  //文件url

    /**
     * H5 pages live under the API server's web/ folder.
     */
    val webUrl: String get() = "${httpUrl}web/"    //h5url
    val shareUrl: String = "https://api.example/"    //分享url
    /**
     * Retrofit requires a base URL ending in "/", as httpUrl does. The setting telrator.baseUrl
     * (a Java system property, shared with the community line) names another server.
     */
    val httpUrl: String get() = System.getProperty("telrator.baseUrl") ?: "https://api.example/"    //通用url
}
