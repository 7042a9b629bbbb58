package com.telrator.community.order

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.findText
import com.telrator.community.order.OrderTestKit.idOf
import com.telrator.community.order.OrderTestKit.root
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.OrderTestKit.waitText
import com.telrator.community.order.view.OrderListActivity
import com.telrator.community.order.OrderTestKit.fromMine
import com.telrator.community.R
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My orders as consumer, provider or transfer, by status tab. */
@RunWith(RobolectricTestRunner::class)
class OrderListTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    @Test
    fun myOrdersByStatusTab() {
        val salesman = tokenOf("13800000103")
        val booking = Booking(tokenOf("13800000101"), tokenOf("13800000102"), "擦窗户 1小时", idOf(salesman))
        // the Mine tab's "预约" row opens the consumer orders on tab "2"
        val list: OrderListActivity = fromMine("13800000101", R.id.tv_order_consumption, R.id.tv_order_appointment)
        assertNotNull(list.root().findText("消费订单"))
        list.waitText("擦窗户 1小时")
        assertNotNull(list.root().findText("预约待确定"))
        // another status tab asks the stand-in for that status only
        list.tap("待服务")
        waitUntil { list.root().findText("擦窗户 1小时") == null }
        booking.accept()
        list.tap("全部")
        list.tap("待服务")
        list.waitText("擦窗户 1小时")
        // back OK from an order's detail (meanwhile a second order was accepted): reloaded under the tab picked
        list.findViewById<RecyclerView>(R.id.rv_order).getChildAt(0).performClick()
        val detail = shadowOf(list).nextStartedActivityForResult.intent
        Booking(booking.buyer, booking.provider, "擦窗户 2小时").accept()
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, null)
        list.waitText("擦窗户 2小时")
        assertTrue(list.root().findText("待服务")!!.isSelected)
        // the provider's service orders and the salesman's transfer orders hold it too
        fromMine<OrderListActivity>("13800000102", R.id.tv_order_service, R.id.tv_order_un_complete).apply { waitText("服务订单"); waitText("擦窗户 1小时") }
        fromMine<OrderListActivity>("13800000103", R.id.tv_order_else, R.id.tv_order_un_complete).apply { waitText("转约订单"); waitText("擦窗户 1小时") }
    }
}
