/*
 * Models one service order as a row for a paged list, with every field kept as a nullable string
 * and a nested list of history entries. Getters turn the stored strings into a total price and a
 * status label for display. The two PagingDiff overrides let the list match the same order by its
 * id and detect content changes through a separate set of keyed fields.
 */
package com.telrator.community.order.entity

import io.bridge.orDefault
import io.bridge.paging.PagingDiff

/**
 * Numbers, dates and status codes all arrive as nullable strings. Parsing happens only in the
 * getters that need it, such as allPrice.
 */
data class OrderEntity(val id: String?,
                       val imId: String?,
                       val orderNo: String?,
                       val serviceInfoId: String?,
                       val userId: String?,
                       val contactsId: String?,
                       val serviceUserId: String?,
                       val evaluateId: String?,
                       val industryId: String?,
                       val salesmanId: String?,
                       val serviceAddress: String?,
                       val isStore: String?,
                       val remark: String?,
                       val orderStatus: String?,
                       val appointmentTime: String?,
                       val completeDate: String?,
                       val orderCategory: String?,
                       val serviceIdentity: String?,
                       val serviceProviderId: String?,
                       val serviceName: String?,
                       val serviceAvatar: String?,
                       val serviceTitle: String?,
                       val serviceCover: String?,
                       val price: String?,
                       val contactName: String?,
                       val contactLocation: String?,
                       val contactPhone: String?,
                       val appointmentAgreeTime: String?,
                       val orderPrice: String?,
                       val serviceProviderName: String?,
                       val createDate: String?,
                       val salesman: String?,
                       val orderUserName: String?,
                       val orderUserPhone: String?,
                       val orderUserImId: String?,
                       val serviceDoorPrice: String?,
                       val historyList: List<Item>?,
                       val priceModifier: String?,
                       val priceModifyDate: String?,
                       val priceModifierName: String?,
                       val servicePhone: String?) : PagingDiff {

    // Each entry of historyList holds its own raw orderStatus code, operator and timestamps as
    // strings. No getter here maps its status code to a label.
    data class Item(val id: String?,
                    val orderId: String?,
                    val orderStatus: String?,
                    val operatorId: String?,
                    val userIdentity: String?,
                    val remark: String?,
                    val createDate: String?,
                    val updateDate: String?,
                    val operatorName: String?)

    // Order price plus door-to-door fee; unparsable values count as zero
    val allPrice: Float
        get() = orderPrice?.toFloatOrNull().orDefault(0f) + serviceDoorPrice?.toFloatOrNull().orDefault(0f)

    // The label comes from a fixed table of status codes.
    val orderStatusText: String
        get() {
            // Codes not in the table, such as "6", "9" or "10", and a null orderStatus all fall to
            // else, so the label is an empty string for them.
            return when (orderStatus) {
                "1" -> "待服务"
                "2" -> "预约待确定"
                "3" -> "交易成功"
                "4" -> "待支付"
                "5" -> "支付中"
                "7" -> "取消待确定"
                "8" -> "已取消"
                "11" -> "已评价"
                else -> ""
            }
        }

    // Row identity rests on id alone. An order whose status or price changes stays the same row
    // and is then compared through getContentDiffFields. Two orders that both have a null id give
    // equal lists here.
    override fun getItemDiffFields(): List<Any?> =
        listOf(this.id)

    // Status, prices (serviceDoorPrice feeds allPrice) and the shown service fields are listed as
    // content under the keys that the list's partial bind reads.
    override fun getContentDiffFields(): List<Pair<String?, Any?>> =
        listOf("orderStatus" to this.orderStatus, "orderPrice" to this.orderPrice,
            "orderPrice" to this.serviceDoorPrice, "service" to this.serviceName,
            "service" to this.serviceAvatar, "service" to this.serviceCover, "service" to this.serviceTitle)

}
