/*
 * Creates two paid orders for one buyer and posts a 5-star and a 3-star evaluation through the
 * backend. The consumer evaluation list is opened from the Mine tab, and its five-star filter must
 * hide the 3-star entry. The like on the remaining entry is then checked on screen and again in
 * the backend's filtered list. A separate test binds one recycled adapter row twice, once with an
 * image path and once with null, and checks that the first image view is cleared.
 */
package com.telrator.community.evaluate

import android.graphics.Bitmap
import android.view.LayoutInflater
import com.telrator.community.evaluate.databinding.AdapterSimpleEvaluateListBinding
import com.telrator.community.evaluate.entity.EvaluateEntity
import com.telrator.community.evaluate.view.EvaluateListActivity
import com.telrator.community.shop.evaluate.adapter.SimpleEvaluateListAdapter
import io.bridge.paging.PagingViewHolder
import java.io.File
import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.findText
import com.telrator.community.order.OrderTestKit.post
import com.telrator.community.order.OrderTestKit.root
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.OrderTestKit.waitText
import com.telrator.community.order.OrderTestKit.fromMine
import com.telrator.community.R
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** My evaluations, filtered by stars; like one. */
@RunWith(RobolectricTestRunner::class)
class EvaluateListTest {

    @Before
    fun setUp() {
        // Read only for the effect of getting it; the value is discarded.
        TestBackend.server
    }

    @Test
    fun filterByStarsAndLike() {
        val buyer = tokenOf("13800000161")
        val provider = tokenOf("13800000162")
        // One 5-star and one 3-star order, so the five-star filter has exactly one entry to keep
        // and one to hide.
        for ((title, vote) in listOf("洗衣 两件" to 5, "洗衣 三件" to 3)) {
            val booked = Booking(buyer, provider, title).apply { accept(); complete(); payNow(); confirmPaid() }
            post(buyer, "add/evaluate", "orderId" to booked.orderId, "linkId" to "", "content" to "$title 评价", "vote" to vote,
                "evaluateImg" to "", "isAnonymous" to 0, "type" to 1)
        }
        // the Mine tab's "查看点评" of the consumer side
        val list: EvaluateListActivity = fromMine("13800000161", R.id.tv_order_consumption, R.id.tv_order_status)
        // The "all" tab counts both evaluations posted above.
        list.waitText("全部(2)")
        list.waitText("洗衣 三件 评价")
        list.tap("五星(1)")
        // Waits until the 3-star text is gone from the view tree, since findText gives null only
        // once that row is no longer shown.
        waitUntil { list.root().findText("洗衣 三件 评价") == null }
        list.waitText("洗衣 两件 评价")
        // With the filter on, only the 5-star row remains, so this like belongs to it.
        list.tap("点赞 0")
        list.waitText("点赞 1")
        // Asks the backend for the buyer's evaluations with vote "5"; the single record must carry
        // the like just given, so likeCount is 1.
        val mine = post(buyer, "personalEvaluate/getListByConsumer", "vote" to "5", "current" to 1, "pageSize" to 10)
            .getAsJsonObject("result").getAsJsonArray("records")
        assertEquals(1, mine[0].asJsonObject["likeCount"].asInt)
    }

    @Test
    fun aRowBoundAgainWithoutImagesShowsNone() {
        val app = RuntimeEnvironment.getApplication()
        // Writes an 8×8 PNG into the cache directory so the first bind has a real local file to
        // load.
        val photo = File(app.cacheDir, "evaluate.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The two items differ only in the images argument, so any image left after the second
        // bind comes from the first.
        fun item(images: String?) = EvaluateEntity("1", null, "张三", null, "5", "好", null, null, null, images, 0, 0, "洗衣")
        val adapter = SimpleEvaluateListAdapter()
        // One holder is reused for both binds, as a recycled row would be.
        val row = PagingViewHolder(AdapterSimpleEvaluateListBinding.inflate(LayoutInflater.from(app)))
        adapter.convert(row, item(photo.path))
        // Image loading does not finish inside convert, so the test waits for the drawable before
        // binding again.
        waitUntil { row.viewBinding.ivImage1.drawable != null }
        adapter.convert(row, item(null))
        // Binding an item with null images must clear the drawable set by the previous bind.
        assertNull(row.viewBinding.ivImage1.drawable)
    }
}
