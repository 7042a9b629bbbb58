package com.telrator.community.vip.entity.data

import androidx.annotation.DrawableRes

/**
 * 会员权益：图标与三行说明
 */
data class VipEquityData(
    @DrawableRes val image: Int,
    val tips1: String,
    val tips2: String,
    val tips3: String
)
