/*
 * Builds a row of action buttons for an order from its status string. init clears the row and asks
 * the Callback which OrderAction values apply, then adds one styled TextView per action and routes
 * each click back to the Callback. The Callback's iView.viewContent serves as the context for the
 * buttons, the dialogs and the activity launches. Actions that change the order first ask for
 * confirmation and then emit on the OrderViewModel, while navigation actions start an activity
 * directly.
 */
package com.telrator.community.order.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.route.initEvaluateDetailActivity
import com.telrator.community.base.route.intentOrderPayActivity
import com.telrator.community.base.view.IView
import com.telrator.community.order.entity.OrderEntity
import com.telrator.community.order.viewmodel.OrderViewModel

import io.bridge.GradientDrawableBuilder
import io.bridge.getPx
import io.bridge.jsonStringOf

class BuyerOrderActionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Implementers supply orderViewModel and iView. The three default methods can be overridden to
     * change which actions appear, how they look or what they do.
     */
    interface Callback {
        val orderViewModel: OrderViewModel
        val iView: IView

        /**
         * Maps the status to buttons in display order. For example, "4" gives RefusedComplete then
         * Pay, while any unlisted or null status gives an empty list, so init adds nothing.
         */
        fun getActionsByOrderStatus(orderEntity: OrderEntity): List<OrderAction> =
            when(orderEntity.orderStatus) {
                "1" -> listOf(OrderAction.CancelOrder)
                "2" -> listOf(OrderAction.CancelOrder)
                "3" -> listOf(OrderAction.JumpToEvaluate)
                "4" -> listOf(OrderAction.RefusedComplete, OrderAction.Pay)
                "5" -> listOf(OrderAction.PayActivity)
                "7" -> emptyList()
                "8" -> emptyList()
                "11" -> listOf(OrderAction.ShowEvaluate)
                else -> emptyList()
            }


        /**
         * Creates a wrap-content, pill-shaped label whose sizes all go through getPx, with a
         * 1-unit grey stroke and a 16-unit corner radius.
         */
        fun getTextViewByAction(orderAction: OrderAction): TextView {
            return TextView(iView.viewContent).apply {
                setPadding(getPx(13), getPx(7), getPx(13), getPx(7))
                textSize = 13.toFloat()
                text = orderAction.text
                layoutParams = LinearLayout.LayoutParams(-2, -2)
                setTextColor(Color.parseColor("#FF000000"))
                background = GradientDrawableBuilder().apply {
                    stroke(getPx(1), Color.parseColor("#FF999999"))
                    corners(getPx(16))
                }.build()
            }
        }

        /**
         * Performs the action itself rather than returning a listener. init calls it from each
         * button's click handler.
         */
        fun getClickListenerByAction(
            orderAction: OrderAction,
            orderEntity: OrderEntity
        ) {
            // Cancel and fallback emit a JSON object holding the order id, whereas Pay emits the
            // bare id string.
            when (orderAction) {
                is OrderAction.CancelOrder -> iView.viewContent.showTipDialog("是否取消该订单？") {
                    orderViewModel.cancelOrder.emit(jsonStringOf("id" to orderEntity.id))
                }
                is OrderAction.RefusedComplete -> iView.viewContent.showTipDialog("是否回退？") {
                    orderViewModel.fallbackBeServer.emit(jsonStringOf("id" to orderEntity.id))
                }
                is OrderAction.Pay -> iView.viewContent.showTipDialog("是否立即支付？") {
                    orderViewModel.payOrder.emit(orderEntity.id ?: "")
                }
                is OrderAction.PayActivity -> iView.viewContent.startActivity(
                    intentOrderPayActivity(orderEntity.id ?: "")
                )
                is OrderAction.JumpToEvaluate -> throw NullPointerException()
                is OrderAction.ShowEvaluate -> iView.viewContent.startActivity(
                    initEvaluateDetailActivity(orderEntity.evaluateId ?: "")
                )
            }
        }
    }

    fun init(orderEntity: OrderEntity, callback: Callback): Boolean {
        // Clearing first means calling init again on the same view replaces the buttons instead of
        // appending duplicates.
        removeAllViews()
        val list = callback.getActionsByOrderStatus(orderEntity)
        list.isNotEmpty().let {
            list.forEachIndexed { i, action ->
                val textView = callback.getTextViewByAction(action)
                addView(textView)
                // Only buttons before the last get a 7-unit end margin, so with two actions the
                // gap sits between them and nothing trails the row.
                if (i < list.lastIndex) { // 不是最后一項
                    val lp = textView.layoutParams as LinearLayout.LayoutParams
                    lp.marginEnd = getPx(7)
                    textView.layoutParams = lp
                }
                textView.setOnClickListener {
                    callback.getClickListenerByAction(action, orderEntity)
                }
            }
        }
        // Returns true only if at least one button was added, so the caller can tell whether the
        // row is empty.
        return list.isNotEmpty()
    }

    /**
     * Each action is a singleton carrying its button label, and the when in
     * getClickListenerByAction covers every subclass.
     */
    sealed class OrderAction(val text: String) {
        object CancelOrder : OrderAction("取消订单")
        object RefusedComplete : OrderAction("拒绝完成")
        object Pay : OrderAction("立即支付")
        object PayActivity : OrderAction("去支付")
        object JumpToEvaluate : OrderAction("去评价")
        object ShowEvaluate : OrderAction("查看评价")
    }
}
