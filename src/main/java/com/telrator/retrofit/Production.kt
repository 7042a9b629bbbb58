package com.telrator.retrofit

/**
 * 生产服务器
 */
class Production {
    val imgUrl: String = "http://assets.example:8082/"  //文件url

    val webUrl: String = System.getProperty("telrator.baseUrl")?.let { it + "web/" } ?: "https://api.example/web/"    //h5url
    val shareUrl: String = "https://api.example/"    //分享url
    /**
     * Retrofit requires a base URL ending in "/", as httpUrl does.
     */
    val httpUrl: String = System.getProperty("telrator.baseUrl") ?: "https://api.example/"    //通用url
}
