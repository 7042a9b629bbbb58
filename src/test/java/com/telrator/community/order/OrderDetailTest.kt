/*
 * Opens one booking's detail from the buyer's appointment list and checks the fields Booking
 * created. It then checks the copy action, with its clipboard and toast, and the call action's
 * dial intent.
 */
package com.telrator.community.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.next
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.OrderTestKit.waitText
import com.telrator.community.order.view.OrderDetailActivity
import com.telrator.community.order.view.OrderListActivity
import com.telrator.community.order.OrderTestKit.fromMine
import com.telrator.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An order's detail; call the seller, copy the order number. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    @Test
    fun detailCallAndCopyTheOrderNumber() {
        // Booking fills in the contact name "测试买家" and the remark "请准时", so both should show on
        // the detail page.
        val booking = Booking(tokenOf("13800000111"), tokenOf("13800000112"), "管道疏通 上门")
        val list: OrderListActivity = fromMine("13800000111", R.id.tv_order_consumption, R.id.tv_order_appointment)
        list.waitText("管道疏通 上门")
        // The only booking of this fresh buyer is the list's first row, and tapping the row opens
        // the detail.
        list.findViewById<RecyclerView>(R.id.rv_order).getChildAt(0).performClick()
        val detail: OrderDetailActivity = next(list)
        // Waiting on the order number also waits for the detail's reply to arrive.
        detail.waitText(booking.orderNo)
        detail.waitText("测试买家")
        detail.waitText("请准时")
        detail.tap("复制")
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text must equal the order number exactly, not a labelled string.
        assertEquals(booking.orderNo, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        detail.tap("拨打电话")
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial number is the provider's login phone, and ACTION_DIAL opens the dialer rather
        // than placing the call.
        assertEquals("tel:13800000112", dial.data.toString())
    }
}
