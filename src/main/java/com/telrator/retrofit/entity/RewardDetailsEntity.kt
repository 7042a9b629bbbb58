/*
 * Holds one reward's detail as the server replies, with every field nullable. RemarkEntity.convert
 * copies its id, title, content and amount for payment.
 */
package com.telrator.retrofit.entity

/**
 * One reward; status "0" unpaid, "1" running, "3" closed. Dates as "yyyy-MM-dd HH:mm:ss".
 */
class RewardDetailsEntity {
    var id: String? = null
    var memId: String? = null
    var nickName: String? = null
    var iconAddress: String? = null
    var sex: String? = null
    var subject: String? = null
    var title: String? = null
    var content: String? = null
    var amount: String? = null
    var memType: String? = null
    var isLike: String? = null
    var isCollect: String? = null
    /**
     * likeNumber and commentNumber are Int, unlike the text flags beside them.
     */
    var likeNumber: Int? = null
    var commentNumber: Int? = null
    /**
     * DataUtils.judge and getLong read this date text directly.
     */
    var rewardBeginDate: String? = null
    var rewardEndDate: String? = null
    var status: String? = null
    var imageUrl: String? = null
}
