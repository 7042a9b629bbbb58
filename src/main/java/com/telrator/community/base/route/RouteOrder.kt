/*
 * Builds explicit Intents for the order list and order payment screens.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import io.bridge.getAppPackageName

/**
 * 订单模块
 */

/**
 * 订单列表界面
 */
fun intentOrderListActivity(orderType: Int, idSelect: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.order.view.OrderListActivity")
    // orderType goes in as an Int extra beside the idSelect String.
    putExtra("orderType", orderType)
    putExtra("idSelect", idSelect)
}

/**
 * 订单支付界面
 */
fun intentOrderPayActivity(orderId: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.order.view.OrderPayActivity")
    // The payment screen reads the order id under the key "id", not "orderId".
    putExtra("id", orderId)
}
