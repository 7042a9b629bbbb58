/*
 * Binds paged OrderEntity rows into the order list item: avatar, name, status text, cover, title,
 * a price in two sizes, and an action row. A full bind fills every view. A payload bind refreshes
 * only the view groups tied to the keys "orderStatus", "service" and "orderPrice".
 */
package com.telrator.community.order.adapter

import android.graphics.Color
import android.text.style.AbsoluteSizeSpan

import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans

import com.telrator.community.base.util.load
import com.telrator.community.order.entity.OrderEntity
import com.telrator.community.order.widget.BuyerOrderActionView
import com.telrator.community.order.widget.MerchantOrderActionView
import com.telrator.community.order.widget.TransferOrderActionView
import com.telrator.community.shop.order.databinding.AdapterOrderListBinding

import io.bridge.px
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder

/**
 * mOrderType is fixed when the adapter is built, so every row of one adapter instance gets the
 * same action view variant. The three callbacks are kept for the adapter's lifetime and passed to
 * that variant on each bind.
 */
class OrderListAdapter(
    private val buyerCallback: BuyerOrderActionView.Callback,
    private val merchantCallback: MerchantOrderActionView.Callback,
    private val transferCallback: TransferOrderActionView.Callback,
    private val mOrderType: Int
) : PagingAdapter<OrderEntity, AdapterOrderListBinding>() {

    /**
     * Full bind; the partial bind below repeats the service, status, action and price steps, so
     * change both together.
     */
    override fun convert(holder: PagingViewHolder<AdapterOrderListBinding>, item: OrderEntity) {
        holder.viewBinding.apply {
            ivAvatar.load(item.serviceAvatar)
            tvName.text = item.serviceName
            tvState.text = item.orderStatusText
            ivIcon.load(item.serviceCover)
            tvContent.text = item.serviceTitle
            // Price is a ¥ sign at 7 px, then the bold amount at 19 px, both in opaque black.
            // False tells AbsoluteSizeSpan the size is in pixels, not dip. The amount is whatever
            // allPrice.toString() returns, with no rounding or formatting.
            tvPrice.text = buildSpannedString {
                color(Color.parseColor("#FF000000")) {
                    inSpans(AbsoluteSizeSpan(7.px, false)) {
                        append("¥")
                    }
                }
                color(Color.parseColor("#FF000000")) {
                    inSpans(AbsoluteSizeSpan(19.px, false)) {
                        bold {
                            append(item.allPrice.toString())
                        }
                    }
                }
            }

            // 1 picks the buyer actions and 2 the merchant actions. Any other value, including 0
            // or an unknown type, falls to the transfer actions.
            if (mOrderType == 1) {
                llAction.initBuyer(item, buyerCallback)
            } else if (mOrderType == 2) {
                llAction.initMerchant(item, merchantCallback)
            } else {
                llAction.initTransfer(item, transferCallback)
            }

        }
    }

    /**
     * Each block below is tied to one payload key, so one update can refresh any mix of the three
     * groups. Views outside those groups keep the values they were bound with.
     */
    override fun convert(
        holder: PagingViewHolder<AdapterOrderListBinding>,
        item: OrderEntity,
        payloads: PagingPayload
    ) {
        holder.viewBinding.apply {
            // A status change also rebuilds the action row through the same mOrderType switch as
            // the full bind.
            payloads.contains("orderStatus") {
                tvState.text = item.orderStatusText
                if (mOrderType == 1) {
                    llAction.initBuyer(item, buyerCallback)
                } else if (mOrderType == 2) {
                    llAction.initMerchant(item, merchantCallback)
                } else {
                    llAction.initTransfer(item, transferCallback)
                }
            }
            payloads.contains("service") {
                ivAvatar.load(item.serviceAvatar)
                tvName.text = item.serviceName
                ivIcon.load(item.serviceCover)
                tvContent.text = item.serviceTitle
            }
            payloads.contains("orderPrice") {
                tvPrice.text = buildSpannedString {
                    color(Color.parseColor("#FF000000")) {
                        inSpans(AbsoluteSizeSpan(7.px, false)) {
                            append("¥")
                        }
                    }
                    color(Color.parseColor("#FF000000")) {
                        inSpans(AbsoluteSizeSpan(19.px, false)) {
                            bold {
                                append(item.allPrice.toString())
                            }
                        }
                    }
                }
            }
        }
    }

}
