/*
 * Builds a row of outlined action buttons for an order and hands every choice to a Callback. init
 * asks the callback which actions apply, has it create one TextView per action, spaces the
 * buttons, and sends each click back with its action and order. By default only status "11" gets a
 * button, which opens the evaluation detail screen.
 */
package com.telrator.community.order.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.telrator.community.base.route.initEvaluateDetailActivity
import com.telrator.community.base.view.IView
import com.telrator.community.order.entity.OrderEntity
import com.telrator.community.order.viewmodel.OrderViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.px

class TransferOrderActionView constructor(
    context: Context
    , attributeSet: AttributeSet?
): LinearLayout(context, attributeSet) {
    /**
     * Sealed set of actions, each carrying the label shown on its button.
     */
    sealed class OrderAction(val text: String) {
        object ShowEvaluate: OrderAction("查看评价")
    }

    fun init(orderEntity: OrderEntity, callback: Callback): Boolean {
        removeAllViews()

        val actionList = callback.getActionsByOrderStatus(orderEntity)
        actionList.forEachIndexed { index, orderAction ->
            val textView = callback.getTextViewByAction(orderAction).also {
                addView(it)
            }
            // Only buttons before the last get a 7.px end margin, so with three actions the first
            // two are spaced and the last sits flush. The cast relies on the
            // LinearLayout.LayoutParams that getTextViewByAction sets.
            if (index < actionList.lastIndex) {
                textView.layoutParams = (textView.layoutParams as LinearLayout.LayoutParams).apply {
                    marginEnd = 7.px
                }
            }
            textView.setOnClickListener {
                callback.getClickListenerByAction(orderAction, orderEntity)
            }
        }

        // Returns false when no action applies, so the caller can tell whether any button was
        // added.
        return actionList.isNotEmpty()
    }

    interface Callback {
        fun getActionsByOrderStatus(orderEntity: OrderEntity): List<OrderAction.ShowEvaluate> {
            return when (orderEntity.orderStatus) {
                "11" -> listOf(OrderAction.ShowEvaluate)
                else -> emptyList()
            }
        }

        fun getTextViewByAction(orderAction: OrderAction): TextView {
            return TextView(getIView().getViewContent()).apply {
                setPadding(13.px, 7.px, 13.px, 7.px)
                setTextSize(13F)
                text = orderAction.text
                layoutParams = LinearLayout.LayoutParams(-2, -2)
                setTextColor(Color.parseColor("#FF000000"))
                background = GradientDrawableBuilder().run {
                    stroke(1.px, Color.parseColor("#FF999999"))
                    corners(16.px)
                    build()
                }
            }
        }

        fun getClickListenerByAction(orderAction: OrderAction, orderEntity: OrderEntity) {
            when (orderAction) {
                is OrderAction.ShowEvaluate -> {
                    getIView().getViewContent().let {
                        // A null evaluateId is passed on as an empty string instead of skipping
                        // navigation.
                        it.startActivity(initEvaluateDetailActivity(orderEntity.evaluateId ?: ""))
                    }
                }
            }
        }

        /**
         * Its getViewContent() result is the Context for new buttons and also starts the
         * evaluation activity.
         */
        fun getIView(): IView
        fun getOrderViewModel(): OrderViewModel
    }
}
