/*
 * Holds a user's profile as mostly nullable strings, plus three maps of order counts keyed by
 * status, from which computed properties derive totals. Each count getter keeps only its listed
 * status keys and sums their values, treating non-numeric values as 0. A null map passes null into
 * orDefault(0). allCount adds the three totals, and the entity and its nested VIP record are
 * Serializable.
 */
package com.telrator.community.base.entity

import io.bridge.orDefault
import java.io.Serializable

data class UserInfoEntity(
    val active: String?,
    val avatar: String?,
    val balance: String?,
    val birthday: String?,
    val code: String?,
    val id: String,
    val imId: String?,

    //是否认证
    val isAuth: String?,

    //是否服务商
    val isServiceProvider: String?,
    val memType: String?,

    val merchantVipBindingCode: String?,

    val nickname: String?,
    val phone: String?,

    //用户简介
    val profile: String?,

    val serviceProviderBindingCode: String?,

    //用户性别
    val sex: String?,
    val unionId: String?,
    val updateDate: String?,

    //VIP 绑定码
    val vipBindingCode: String?,

    val fansCount: String?,
    val followsCount: String?,

    //发布条数
    val dynamicCount: String?,

    //年龄
    val ageLabel: String?,

    val vipInfo: VipInfoEntity?,

    //按订单状态统计的数量
    val userOrderCountVo: Map<String, String>?,

    //按订单状态统计的数量
    val serviceOrderCountVo: Map<String, String>?,

    //按订单状态统计的数量
    val transferOrderCountVo: Map<String, String>?,
    ) : Serializable {


    //只统计指定状态的订单数量之和
    val userOrderCount: Int
        get() {

            // The user total counts statuses 2, 1, 4, 3 and 7, while the service and transfer
            // totals leave out 3. For example, {"1":"2","3":"x","5":"9"} gives 2, because "x"
            // parses to 0 and key 5 is not listed.
            val key = arrayOf("2", "1", "4", "3", "7")

            return userOrderCountVo?.filter {
                key.contains(it.key)
            }?.let { mapValue ->
                mapValue.values.sumOf { it.toIntOrNull() ?: 0 }
            }.orDefault(0)
        }

    val serviceOrderCount: Int
        get() {
            val key = arrayOf("2", "1", "4", "7")
            return serviceOrderCountVo?.filter {
                key.contains(it.key)
            }?.let { mapValue ->
                mapValue.values.sumOf { it.toIntOrNull() ?: 0 }
            }.orDefault(0)
        }


    val transferOrderCount: Int
        get() {
            val key = arrayOf("2", "1", "4", "7")
            return transferOrderCountVo?.filter {
                key.contains(it.key)
            }?.let { mapValue ->
                mapValue.values.sumOf { it.toIntOrNull() ?: 0 }
            }.orDefault(0)
        }

    /**
     * Recomputed on every read by filtering all three maps again.
     */
    val allCount: Int
        get() {
            return userOrderCount + serviceOrderCount + transferOrderCount

        }

    /**
     * Both fields stay raw strings, and nothing here parses endDate or reads isExpire.
     */
    data class VipInfoEntity(
        val endDate: String?,

        //是否过期
        val isExpire: String?
    ) : Serializable
}
