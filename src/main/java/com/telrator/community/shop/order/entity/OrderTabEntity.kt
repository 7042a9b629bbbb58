/*
 * Holds one order tab's optional id, its title and whether it is selected.
 */
package com.telrator.community.shop.order.entity

data class OrderTabEntity(
    val id: String?, val title: String, val isSelected: Boolean
)
