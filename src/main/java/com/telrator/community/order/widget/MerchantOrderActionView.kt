/*
 * Builds a row of outlined text buttons for a merchant's order, aligned to the end edge, and picks
 * which buttons to show from the order's status string. Taps are routed through a Callback. init
 * clears the row, asks getActionsByOrderStatus for the actions, builds each button with
 * getTextViewByAction, puts a gap after every button except the last, and wires each tap to
 * getClickListenerByAction. Implementers of Callback supply iView and orderViewModel. The default
 * methods use iView's view content to create views and dialogs, and they emit JSON strings
 * carrying the order id to orderViewModel's fields. init returns false when the status yields no
 * actions.
 */
package com.telrator.community.order.widget

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.telrator.community.base.dialog.showInputDialog
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.route.intentEvaluateDetailActivity
import com.telrator.community.base.view.IView
import com.telrator.community.order.entity.OrderEntity
import com.telrator.community.order.viewmodel.OrderViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.getPx
import io.bridge.jsonStringOf

class MerchantOrderActionView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    init {
        // Buttons sit against the end edge and are centered vertically, so a short action list
        // ends up flush right in left-to-right layouts.
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }

    interface Callback {
        val iView: IView
        val orderViewModel: OrderViewModel

        /**
         * Default button style: 13sp black text, 13 units of horizontal padding and 7 of vertical
         * padding, a 1-unit grey stroke and 16-unit rounded corners. The -2, -2 layout params are
         * WRAP_CONTENT in both directions. Override this method to restyle the buttons.
         */
        fun getTextViewByAction(orderAction: OrderAction): TextView = TextView(iView.getViewContent()).apply {
            setPadding(13.getPx(), 7.getPx(), 13.getPx(), 7.getPx())
            textSize = 13f
            text = orderAction.text
            layoutParams = LinearLayout.LayoutParams(-2, -2)
            setTextColor(Color.parseColor("#ff000000"))
            background = GradientDrawableBuilder().apply {
                stroke(1.getPx(), Color.parseColor("#ff999999"))
                corners(16.getPx())
            }.build()
        }

        /**
         * Maps the status string to a button list, and the list order becomes the left-to-right
         * button order. Statuses "3" and "8" and any unlisted value give an empty list, so init
         * returns false for them.
         */
        fun getActionsByOrderStatus(orderEntity: OrderEntity): List<OrderAction> {
            return when (orderEntity.orderStatus) {
                "1" -> {
                    // When both ids match (for example both are 42), status "1" offers ChangePrice
                    // in place of Back.
                    if (orderEntity.serviceProviderId == orderEntity.serviceUserId) {
                        listOf(OrderAction.Complete, OrderAction.ChangePrice)
                    } else {
                        listOf(OrderAction.Complete, OrderAction.Back)
                    }
                }
                "2" -> listOf(OrderAction.AppointmentAgree, OrderAction.AppointmentRefuse, OrderAction.ChangePrice)
                "4" -> listOf(OrderAction.ChangePrice)
                "5" -> listOf(OrderAction.JumpToPay)
                "3" -> listOf()
                "7" -> listOf(OrderAction.CancelAgree, OrderAction.CancelRefuse)
                "8" -> listOf()
                "11" -> listOf(OrderAction.ShowEvaluate)
                else -> listOf()
            }
        }

        /**
         * Runs when a button is tapped. Most branches open a dialog and emit only from the
         * dialog's confirm callback, so dismissing the dialog sends nothing. Each agree/refuse
         * pair shares one emitter and sends result 1 or 0.
         */
        fun getClickListenerByAction(orderAction: OrderAction, orderEntity: OrderEntity) {
            when(orderAction) {
                is OrderAction.Complete -> {
                    iView.getViewContent().showInputDialog(
                        hint = "请输入备注"
                    ) {
                        // The entered remark text is sent together with the order id.
                        orderViewModel.complete.emit(jsonStringOf(
                            "id" to orderEntity.id,
                            "remark" to it
                        ))
                    }
                }
                is OrderAction.ChangePrice -> {
                    // The positional arguments are the hint and a numeric input type; the entered
                    // text is emitted as orderPrice.
                    iView.getViewContent().showInputDialog(
                        "请输入价格",
                        InputType.TYPE_CLASS_NUMBER,
                        4
                    ) {
                        orderViewModel.changePrice.emit(jsonStringOf(
                            "id" to orderEntity.id,
                            "orderPrice" to it
                        ))
                    }
                }
                is OrderAction.AppointmentAgree -> {
                    iView.getViewContent().showTipDialog(
                        content = "确定同意接单吗?",
                        onClickListener = {
                            orderViewModel.appointmentAction.emit(jsonStringOf(
                                "id" to orderEntity.id,
                                "result" to 1
                            ))
                        }
                    )
                }
                is OrderAction.AppointmentRefuse -> {
                    iView.getViewContent().showTipDialog(
                        content = "确定拒绝接单吗?",
                        onClickListener = {
                            orderViewModel.appointmentAction.emit(jsonStringOf(
                                "id" to orderEntity.id,
                                "result" to 0
                            ))
                        }
                    )
                }
                is OrderAction.JumpToPay -> throw NullPointerException()
                is OrderAction.CancelAgree -> {
                    iView.getViewContent().showTipDialog(
                        content = "确定同意买家取消此订单吗?",
                        onClickListener = {
                            orderViewModel.cancelAction.emit(jsonStringOf(
                                "id" to orderEntity.id,
                                "result" to 1
                            ))
                        }
                    )
                }
                is OrderAction.CancelRefuse -> {
                    iView.getViewContent().showTipDialog(
                        content = "确定拒绝买家取消此订单吗?",
                        onClickListener = {
                            orderViewModel.cancelAction.emit(jsonStringOf(
                                "id" to orderEntity.id,
                                "result" to 0
                            ))
                        }
                    )
                }
                is OrderAction.ShowEvaluate -> iView.getViewContent().startActivity(intentEvaluateDetailActivity(orderEntity.evaluateId ?: ""))
                is OrderAction.Back -> {
                    // Unlike the other confirmations, this payload carries only the id, with no
                    // result flag.
                    iView.getViewContent().showTipDialog(
                        content = "是否拒绝派发?",
                        onClickListener = {
                            orderViewModel.reset.emit(jsonStringOf(
                                "id" to orderEntity.id
                            ))
                        }
                    )
                }
            }
        }
    }

    fun init(orderEntity: OrderEntity, callback: Callback): Boolean {
        // Clearing the row first means calling init again replaces the buttons instead of
        // appending to them.
        removeAllViews()
        val actionList = callback.getActionsByOrderStatus(orderEntity)
        // With no actions, the row stays empty and the caller is told through the false return.
        if (actionList.isEmpty()) return false
        actionList.forEachIndexed { index, orderAction ->
            val textView = callback.getTextViewByAction(orderAction)
            addView(textView)
            // Margins go only between buttons. For three actions, indices 0 and 1 get the 7-unit
            // end margin and index 2 gets none.
            if (index < actionList.lastIndex) {
                (textView.layoutParams as LayoutParams).marginEnd = 7.getPx()
                // reassign so the new margin is applied
                textView.layoutParams = textView.layoutParams
            }
            // The lambda captures this call's action and entity, so a tap acts on the data bound
            // here.
            textView.setOnClickListener {
                callback.getClickListenerByAction(orderAction, orderEntity)
            }
        }
        return true
    }

    /**
     * Button labels. Both Agree actions share one label, as do both Refuse actions;
     * getClickListenerByAction tells them apart by type.
     */
    sealed class OrderAction(val text: String) {
        object Complete : OrderAction("完成")
        object Back : OrderAction("回退")
        object ChangePrice : OrderAction("修改价格")
        object AppointmentAgree : OrderAction("同意")
        object AppointmentRefuse : OrderAction("拒绝")
        object JumpToPay : OrderAction("确认付款状态")
        object CancelAgree : OrderAction("同意")
        object CancelRefuse : OrderAction("拒绝")
        object ShowEvaluate : OrderAction("查看评价")
    }
}
