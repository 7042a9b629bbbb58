/*
 * Fixed test-server addresses, one field for each URL kind that Production also offers.
 */
package com.telrator.retrofit

class Test {
    val imgUrl: String = "http://203.0.113.10:8081/"  //文件url
    val webUrl: String = "http://203.0.113.10/web/"    //h5url
    val shareUrl: String = "http://203.0.113.10/"    //分享url
    val httpUrl: String = "http://203.0.113.10:8081/"  //通用url
}
