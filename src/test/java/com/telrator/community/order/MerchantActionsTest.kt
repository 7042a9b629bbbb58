/*
 * Checks the merchant's order actions from the service-orders panel, with the buyer's side played
 * over HTTP. The first test accepts a booking, edits the price, then completes it with a remark.
 * The second agrees to a buyer's cancellation, then has a helper send back an order dispatched to
 * them. Each UI action is confirmed by polling the order's backend status or fields, and the rows
 * must leave a list once the order moves on.
 */
package com.telrator.community.order

import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.confirmTip
import com.telrator.community.order.OrderTestKit.findText
import com.telrator.community.order.OrderTestKit.idOf
import com.telrator.community.order.OrderTestKit.post
import com.telrator.community.order.OrderTestKit.root
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.OrderTestKit.typeInDialog
import com.telrator.community.order.OrderTestKit.waitText
import com.telrator.community.order.view.OrderListActivity
import com.telrator.community.order.OrderTestKit.fromMine
import com.telrator.community.R
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The merchant's actions on service orders. */
@RunWith(RobolectricTestRunner::class)
class MerchantActionsTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    @Test
    fun acceptChangePriceAndCompleteWithARemark() {
        // The second token is the provider, so the merchant logging in below owns the booking.
        val booked = Booking(tokenOf("13800000132"), tokenOf("13800000131"), "钢琴调音")
        val list: OrderListActivity = fromMine("13800000131", R.id.tv_order_service, R.id.tv_order_appointment)
        list.waitText("钢琴调音")
        list.tap("同意")
        confirmTip()
        // Accepting moves the order from "2" to "1", which is why it is next looked for under the
        // to-serve tab.
        waitUntil { booked.status() == "1" }
        list.tap("待服务")
        list.tap("修改价格")
        typeInDialog("12345") // digits, at most four
        // Five digits are typed but only four are kept, so 12345 is stored as 1234 and read back
        // with two decimals as "1234.00".
        waitUntil { booked.order()["orderPrice"].asString == "1234.00" }
        waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        list.tap("完成")
        typeInDialog("调好了")
        // The completion dialog's text becomes the remark on the order's history rather than on
        // the order itself.
        waitUntil { booked.status() == "4" }
        assertTrue(booked.order().getAsJsonArray("historyList").any { it.asJsonObject["remark"].asString == "调好了" })
    }

    @Test
    fun agreeToACancellationAndSendADispatchBack() {
        val owner = tokenOf("13800000133")
        val buyer = tokenOf("13800000134")
        val cancelled = Booking(buyer, owner, "书法体验课").apply { accept() }
        post(buyer, "cancelOrder", "id" to cancelled.orderId) // the buyer asks to cancel: "7"
        // Status "7" orders are looked for under this panel's complete row.
        val list: OrderListActivity = fromMine("13800000133", R.id.tv_order_service, R.id.tv_order_complete)
        list.waitText("书法体验课")
        list.tap("同意")
        confirmTip()
        // Agreeing to the cancellation request ends in the same cancelled status "8" as a buyer's
        // own cancel.
        waitUntil { cancelled.status() == "8" }

        // an order the owner dispatched to a helper: the helper sends it back
        val dispatched = Booking(buyer, owner, "搬家 小件").apply { accept() }
        val helper = tokenOf("13800000135")
        // Dispatch is done over HTTP as the owner, naming the helper by the id the backend gives
        // that user.
        post(owner, "addServiceProvider/", "id" to dispatched.orderId, "serviceProviderId" to idOf(helper))
        val helperList: OrderListActivity = fromMine("13800000135", R.id.tv_order_service, R.id.tv_order_un_complete)
        helperList.waitText("搬家 小件")
        helperList.tap("回退")
        confirmTip()
        // Sending back restores the owner as the service provider, compared by backend id.
        waitUntil { dispatched.order()["serviceProviderId"].asString == idOf(owner) }
        waitUntil { helperList.root().findText("搬家 小件") == null }
    }
}
