package com.telrator.community.order

import com.telrator.community.base.route.intentOrderListActivity
import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.findText
import com.telrator.community.order.OrderTestKit.idOf
import com.telrator.community.order.OrderTestKit.root
import com.telrator.community.order.OrderTestKit.signIn
import com.telrator.community.order.OrderTestKit.start
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.OrderTestKit.waitText
import com.telrator.community.order.view.OrderListActivity
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 35: my orders as consumer, provider or transfer, by status tab. */
@RunWith(RobolectricTestRunner::class)
class OrderListTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    @Test
    fun myOrdersByStatusTab() {
        val buyer = signIn("13800000101")
        val salesman = tokenOf("13800000103")
        val booking = Booking(buyer, tokenOf("13800000102"), "擦窗户 1小时", idOf(salesman))
        // the Mine tab's "预约" row opens the consumer orders on tab "2"
        val list: OrderListActivity = start(intentOrderListActivity(1, "2"))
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
        // the provider's service orders and the salesman's transfer orders hold it too
        signIn("13800000102")
        start<OrderListActivity>(intentOrderListActivity(2, "1")).apply { waitText("服务订单"); waitText("擦窗户 1小时") }
        signIn("13800000103")
        start<OrderListActivity>(intentOrderListActivity(3, "")).apply { waitText("转约订单"); waitText("擦窗户 1小时") }
    }
}
