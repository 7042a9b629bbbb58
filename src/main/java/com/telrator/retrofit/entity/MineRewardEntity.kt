/*
 * One row of the member's own rewards. rewardId defaults to "" and the other fields may be null.
 */
package com.telrator.retrofit.entity

/**
 * A reward the member published.
 */
class MineRewardEntity {
    var rewardId: String = ""
    var content: String? = null
    var imageUrl: String? = null
    var createDate: String? = null
    var status: String? = null
    var beginDate: String? = null
    var endDate: String? = null
}
