package com.telrator.community.order

import android.widget.ImageView
import android.widget.TextView
import com.telrator.community.R
import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.confirmTip
import com.telrator.community.order.OrderTestKit.next
import com.telrator.community.order.OrderTestKit.start
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.OrderTestKit.waitText
import com.telrator.community.order.view.OrderListActivity
import com.telrator.community.order.view.OrderPayActivity
import com.telrator.community.order.OrderTestKit.fromMine
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The offline pay page: the buyer's order QR code, the merchant's paid / unpaid confirmation. */
@RunWith(RobolectricTestRunner::class)
class PayPageTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    @Test
    fun buyerShowsTheCodeAndTheMerchantConfirms() {
        val booked = Booking(tokenOf("13800000141"), tokenOf("13800000142"), "衣物干洗 外套").apply { accept(); complete(); payNow() }
        // the buyer's "去支付": the order's QR code; paying happens offline
        val buyerList: OrderListActivity = fromMine("13800000141", R.id.tv_order_consumption, R.id.tv_order_appointment)
        buyerList.tap("支付中")
        buyerList.tap("去支付")
        val buyerPay: OrderPayActivity = next(buyerList)
        buyerPay.waitText(booked.orderNo)
        assertNotNull(buyerPay.findViewById<ImageView>(R.id.img_scan).drawable)
        buyerPay.tap("支付")
        assertEquals("请在线下支付", ShadowToast.getTextOfLatestToast())
        assertEquals("5", booked.status())

        // the merchant: not paid yet, back to "待支付"; paid after the buyer's second try
        val list: OrderListActivity = fromMine("13800000142", R.id.tv_order_service, R.id.tv_order_appointment)
        list.tap("支付中")
        list.tap("确认付款状态")
        val pay: OrderPayActivity = next(list)
        pay.waitText(booked.orderNo)
        pay.tap("确认未付款")
        confirmTip()
        waitUntil { pay.isFinishing || booked.status() == "4" }
        assertEquals("4", booked.status())
        waitUntil { pay.isFinishing }
        booked.payNow()
        list.tap("全部")
        list.tap("确认付款状态")
        val again: OrderPayActivity = next(list)
        again.tap("确定已付款")
        confirmTip()
        waitUntil { again.isFinishing }
        assertEquals("3", booked.status())

        // a pay page of an order no longer paying says so and closes
        val stale: OrderPayActivity = start(pay.intent)
        // the loading dialog shows first; wait for the tip dialog the detail reply brings
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains("支付状态异常"))
        confirmTip()
        assertTrue(stale.isFinishing)
    }
}
