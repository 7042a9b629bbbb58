/*
 * Serves the order screens: a paged order list whose query comes from a Bundle, plus one shared
 * flow provider for each order action. Each action provider takes a string, wraps it with
 * toRequestBody and calls the matching orderApi method. The reply is passed through
 * toResultOrThrow, and that value is emitted. orderDetail is the exception: it passes its string
 * straight to the API without wrapping it.
 */
package com.telrator.community.order.viewmodel

import android.os.Bundle

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.order.api.orderApi
import com.telrator.community.order.entity.OrderEntity

import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider
import io.bridge.jsonStringOf
import io.bridge.paging.PagingFlowCollector

/**
 * Every provider is built with this view model as its owner, so they share one owner but no state.
 */
class OrderViewModel : BaseViewModel() {
    /**
     * The page number comes from the collector, and the filters come from the Bundle that callers
     * pass with each load.
     */
    val orderList: PagingFlowCollector<Bundle, OrderEntity> = buildIntPagingCollector { page, data ->
        val orderType = data.getInt("orderType", -1).toString()
        // orderStatus may be null if the key is missing, and it is then sent as it is in the JSON.
        val orderStatus = data.getString("orderStatus")
        // current carries the page as a number, while pageSize is the string "10".
        val postData = toRequestBody(
            jsonStringOf(
                "current" to page,
                "pageSize" to "10",
                "orderStatus" to orderStatus
            )
        )
        // orderType picks the endpoint: 1 is the order list, 2 the service list and 3 the transfer
        // list. Any other value throws. If the key is missing, -1 becomes "-1", which reaches the
        // else branch.
        when (orderType) {
            "1" -> this.toResultOrThrow(orderApi.getOrderList(postData))
            "2" -> this.toResultOrThrow(orderApi.getServiceOrderList(postData))
            "3" -> this.toResultOrThrow(orderApi.getTransferOrderList(postData))
            else -> throw NullPointerException()
        }
    }

    //取消订单
    val cancelOrder: FlowProvider<String, String> = buildSharedFlowProvider<String, String>(this) { postData ->
        toResultOrThrow(orderApi.cancelOrder(toRequestBody(postData)))
    }

    //提交工单错接
    val fallbackBeServer: FlowProvider<String, String> = buildSharedFlowProvider<String, String>(this) { postData ->
        toResultOrThrow(orderApi.fallbackBeServer(toRequestBody(postData)))
    }

    //点击去支付
    val payOrder: FlowProvider<String, String> = buildSharedFlowProvider<String, String>(this) { orderNo ->
        toResultOrThrow(
            orderApi.payOrder(
                toRequestBody(
                    jsonStringOf("id" to orderNo)
                )
            )
        )
        // Emits the order number that was submitted, not the API result, so collectors get the id
        // they paid for.
        return@buildSharedFlowProvider orderNo
    }

    //取消支付中的状态
    val cancelPayOrder: FlowProvider<String, String> = buildSharedFlowProvider<String, String>(this) { postData ->
        toResultOrThrow(orderApi.cancelPayOrder(toRequestBody(postData)))
    }

    //订单重置
    val reset: FlowProvider<String, String> = buildSharedFlowProvider<String, String>(this) { postData ->
        toResultOrThrow(orderApi.reset(toRequestBody(postData)))
    }

    //详情
    val orderDetail: FlowProvider<String, OrderEntity> = buildSharedFlowProvider<String, OrderEntity>(this) { postData ->
        toResultOrThrow(orderApi.getOrderDetail(postData))
    }

    //顶部按钮操作  预约
    val appointmentAction: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit>(this) { postData ->
        toResultOrThrow(orderApi.appointmentAction(toRequestBody(postData)))
    }
    //顶部按钮操作  取消
    val cancelAction: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit>(this) { postData ->
        toResultOrThrow(orderApi.cancelAction(toRequestBody(postData)))
    }
    //顶部按钮操作  分配
    val assign: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit>(this) { postData ->
        toResultOrThrow(orderApi.assign(toRequestBody(postData)))
    }
    //顶部按钮操作  完成工单
    val complete: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit>(this) { postData ->
        toResultOrThrow(orderApi.complete(toRequestBody(postData)))
    }
    //顶部按钮操作  修改最终费用
    val changePrice: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit>(this) { postData ->
        toResultOrThrow(orderApi.changePrice(toRequestBody(postData)))
    }
    //顶部按钮操作  确认已打款
    val confirmedPay: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit>(this) { postData ->
        toResultOrThrow(orderApi.confirmedPay(toRequestBody(postData)))
    }
    //顶部按钮操作  确认未打款
    val confirmedUnPay: FlowProvider<String, Unit> = buildSharedFlowProvider<String, Unit>(this) { postData ->
        toResultOrThrow(orderApi.confirmedUnPay(toRequestBody(postData)))
    }
}
