/*
 * Checks the buyer's actions on their appointment orders. Orders are made and moved along over
 * HTTP by Booking, which polls the backend for the current status. The UI is then driven through
 * one order list that is reused across status tabs. Each step waits on the backend status ("8"
 * cancelled, "1" back to service, "5" paying) before looking at the screen.
 */
package com.telrator.community.order

import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.confirmTip
import com.telrator.community.order.OrderTestKit.findText
import com.telrator.community.order.OrderTestKit.root
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.OrderTestKit.waitText
import com.telrator.community.order.view.OrderListActivity
import com.telrator.community.order.view.OrderPayActivity
import com.telrator.community.order.OrderTestKit.fromMine
import com.telrator.community.R
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The buyer cancels a booking, refuses a completion, pays now (the offline pay page opens). */
@RunWith(RobolectricTestRunner::class)
class BuyerActionsTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    @Test
    fun cancelRefuseCompletionAndPayNow() {
        val buyer = tokenOf("13800000121")
        val provider = tokenOf("13800000122")
        // A fresh booking starts at status "2", so the consumer's appointment row lists it with a
        // cancel action.
        val booked = Booking(buyer, provider, "家电清洗 空调")
        val list: OrderListActivity = fromMine("13800000121", R.id.tv_order_consumption, R.id.tv_order_appointment)
        list.tap("取消订单")
        confirmTip()
        waitUntil { booked.status() == "8" }
        // Waiting for the toast keeps the next tap from racing the cancel's reply.
        waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功" } // the app's reply lands after the stand-in stored the cancel

        // Accepting and completing over HTTP puts this second order into the pay-pending tab
        // without going through the merchant's screens.
        val done = Booking(buyer, provider, "家电清洗 冰箱").apply { accept(); complete() }
        list.tap("待支付")
        list.waitText("家电清洗 冰箱")
        list.tap("拒绝完成")
        confirmTip()
        // Refusing completion sends the order back to "1", so it must drop out of the pay-pending
        // tab.
        waitUntil { done.status() == "1" }
        waitUntil { list.root().findText("家电清洗 冰箱") == null }

        // Completing again makes the pay-now action reappear for the same order.
        done.complete()
        list.tap("全部")
        list.tap("立即支付")
        confirmTip()
        waitUntil { done.status() == "5" } // payment under way, nothing paid
        // the pay page starts once the app has the reply; until then the last started is this list
        waitUntil { shadowOf(list).peekNextStartedActivityForResult()?.intent?.component?.className != OrderListActivity::class.java.name }
        val pay = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(OrderPayActivity::class.java.name, pay.component!!.className)
        assertEquals(done.orderId, pay.getStringExtra("id"))
        // The -1 default makes a missing extra fail the check rather than pass it.
        assertEquals(1, pay.getIntExtra("orderType", -1))
    }
}
