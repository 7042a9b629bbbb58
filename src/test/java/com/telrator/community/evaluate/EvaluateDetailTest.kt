/*
 * Takes a booking through accept, complete, pay and confirm, then posts an evaluation for that
 * order straight to the backend. The evaluation is then reached through the UI: the consumer
 * evaluation list is opened from the Mine tab, and clicking its first row starts the detail
 * activity. On the detail page the test checks the evaluation text and the comment count. It then
 * likes the evaluation, which moves the count from 0 to 1, and adds a comment through the input
 * dialog, which raises the comment total to 1.
 */
package com.telrator.community.evaluate

import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.evaluate.view.EvaluateDetailActivity
import com.telrator.community.evaluate.view.EvaluateListActivity
import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.next
import com.telrator.community.order.OrderTestKit.post
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.OrderTestKit.typeInDialog
import com.telrator.community.order.OrderTestKit.waitText
import com.telrator.community.order.OrderTestKit.fromMine
import com.telrator.testing.TestBackend
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An evaluation's detail with its comments. */
@RunWith(RobolectricTestRunner::class)
class EvaluateDetailTest {

    @Before
    fun setUp() {
        // The property is read and its value dropped, so this line matters only for what getting
        // it sets up.
        TestBackend.server
    }

    @Test
    fun detailShowsTheEvaluationAndTakesALike() {
        val buyer = tokenOf("13800000171")
        // The four steps run in this order on the new booking before the evaluation below is
        // posted against its order id.
        val booked = Booking(buyer, tokenOf("13800000172"), "数学辅导 一课时").apply { accept(); complete(); payNow(); confirmPaid() }
        post(buyer, "add/evaluate", "orderId" to booked.orderId, "content" to "讲得很清楚", "vote" to 5, "evaluateImg" to "",
            "isAnonymous" to 0, "type" to 1)
        val list: EvaluateListActivity = fromMine("13800000171", R.id.tv_order_consumption, R.id.tv_order_status)
        list.waitText("讲得很清楚")
        // The list holds one evaluation here, so child 0 is the one just posted.
        list.findViewById<RecyclerView>(R.id.rv_evaluate).getChildAt(0).performClick()
        val detail: EvaluateDetailActivity = next(list)
        detail.waitText("讲得很清楚")
        // No comments exist yet, so the total starts at 0 and the comment added below must move it
        // to 1.
        detail.waitText("共0条评论")
        detail.tap("点赞 0")
        detail.waitText("点赞 1")
        detail.tap("评论")
        typeInDialog("谢谢好评")
        detail.waitText("共1条评论")
        detail.waitText("谢谢好评")
    }
}
