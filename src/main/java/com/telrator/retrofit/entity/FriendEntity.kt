package com.telrator.retrofit.entity

/**
 * A friend, follow or fan; isCheck is the client's selection.
 */
class FriendEntity {
    var memId: String = ""
    var nickName: String? = null
    var iconAddress: String? = null
    var personSign: String? = null
    var imId: String? = null
    var isAuth: String? = null
    var isCheck: Boolean = false
}
