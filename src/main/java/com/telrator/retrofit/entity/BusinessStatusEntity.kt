package com.telrator.retrofit.entity

/**
 * The merchant verification state: checkStatus "0" reviewing, "1" passed, "2" rejected with remark.
 */
class BusinessStatusEntity {
    var checkStatus: String? = null
    var remark: String = ""
}
