/*
 * Hosts one role-specific action row at a time. Each init method builds a fresh buyer, merchant or
 * transfer row using the same attributes, replaces any earlier child, and returns that row's init
 * result, which is false when there are no actions.
 */
package com.telrator.community.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.telrator.community.order.entity.OrderEntity

/**
 * attrs is kept so every child row is built with this container's attributes.
 */
class OrderActionView(context: Context, private val attrs: AttributeSet?): FrameLayout(context, attrs) {
    fun initBuyer(orderEntity: OrderEntity, callback: BuyerOrderActionView.Callback): Boolean {
        val view = BuyerOrderActionView(context, attrs)
        this.removeAllViews()
        this.addView(view)
        return view.init(orderEntity, callback)
    }

    fun initMerchant(orderEntity: OrderEntity, callback: MerchantOrderActionView.Callback): Boolean {
        val view = MerchantOrderActionView(context, attrs)
        this.removeAllViews()
        this.addView(view)
        return view.init(orderEntity, callback)
    }

    fun initTransfer(orderEntity: OrderEntity, callback: TransferOrderActionView.Callback): Boolean {
        val view = TransferOrderActionView(context, attrs)
        this.removeAllViews()
        this.addView(view)
        return view.init(orderEntity, callback)
    }
}
