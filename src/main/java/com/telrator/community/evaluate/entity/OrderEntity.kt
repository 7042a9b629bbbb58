/*
 * Holds one order record as an immutable value, with value-based equality, copy and toString
 * generated from all its fields.
 */
package com.telrator.community.evaluate.entity

/**
 * Only id is non-null; every other field, including dates and status, is a nullable String that
 * readers must null-check.
 */
data class OrderEntity(
    val id: String,
    val type:String?,
    val orderNo: String?,
    val createDate: String?,
    val appointmentTime: String?,
    val completeDate: String?,

    val orderStatus:String?,

    val serviceId:String?,
    val serviceImage:String?,
    val detail:String?,
    val nickname:String?,
    val contactsPhone:String?,
    val serviceName:String?,
    val servicePhone:String?,
    val shopLogo:String?,
    val shopNickName:String?,
    val shopPhone:String?,
    val serviceProvince:String?,
    val serviceAddress:String?,
    val serviceNickname:String?,
    val remark:String?
)
