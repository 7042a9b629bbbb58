/*
 * Opens the evaluation page of a paid order from the consumer order list's "to evaluate" filter.
 * It fills in the page's stars, text and photo, then taps publish. The photo goes through the
 * picture dialog's gallery choice, and the test hands a local PNG back as the activity result. A
 * successful publish must finish the page with RESULT_OK and a toast, move the order to status
 * "11", and store the vote, text and an http image address. Publishing with no star selected must
 * only show a toast, leaving the page open and the order at status "3".
 */
package com.telrator.community.evaluate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.widget.EditText
import com.telrator.community.R
import com.telrator.community.base.widget.StarView
import com.telrator.community.evaluate.view.PublishEvaluateActivity
import com.telrator.community.order.OrderTestKit.Booking
import com.telrator.community.order.OrderTestKit.findText
import com.telrator.community.order.OrderTestKit.post
import com.telrator.community.order.OrderTestKit.next
import com.telrator.community.order.OrderTestKit.tap
import com.telrator.community.order.OrderTestKit.tokenOf
import com.telrator.community.order.view.OrderListActivity
import com.telrator.community.order.OrderTestKit.fromMine
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** An evaluation of a finished order with stars, text and a photo (and one without stars). */
@RunWith(RobolectricTestRunner::class)
class PublishEvaluateTest {

    @Before
    fun setUp() {
        // Read for the effect of getting it; the value is dropped.
        TestBackend.server
    }

    /** A paid order of the buyer, and its evaluation page opened from the order list ("去评价"). */
    private fun evaluatePage(buyerPhone: String, providerPhone: String, title: String): Pair<Booking, PublishEvaluateActivity> {
        // The order is taken through all four steps first, so it appears under the to-evaluate
        // filter.
        val booked = Booking(tokenOf(buyerPhone), tokenOf(providerPhone), title).apply { accept(); complete(); payNow(); confirmPaid() }
        val list: OrderListActivity = fromMine(buyerPhone, R.id.tv_order_consumption, R.id.tv_order_appointment)
        list.tap("待评价")
        list.tap("去评价")
        // next(list) gives the evaluation activity that the "去评价" tap started.
        return booked to next(list)
    }

    /** Picks one photo from the gallery in the picture dialog; waits for its upload. */
    private fun pickAPhoto(page: PublishEvaluateActivity) {
        page.findViewById<ViewGroup>(R.id.ll_no_image).performClick()
        // The picture dialog is shown asynchronously, so the test waits for it before searching
        // its views.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.findText("从相册选择")!!.performClick()
        waitUntil { true }
        // A 40×40 PNG in the page's cache directory serves as the gallery pick; its file Uri is
        // the result data.
        val file = File(page.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The gallery request the dialog started; its own intent must go back with the result so
        // the page matches it.
        val picker = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The image list becomes visible only after the picked photo has been handled, so this
        // wait marks the upload as done.
        waitUntil { page.findViewById<ViewGroup>(R.id.rv_image).isShown }
    }

    @Test
    fun publishWithStarsTextAndAPhoto() {
        val (booked, page) = evaluatePage("13800000151", "13800000152", "深度保洁 三居室")
        (page.findViewById<StarView>(R.id.star_view).getChildAt(3)).performClick()
        page.findViewById<EditText>(R.id.et_input).setText("打扫得很仔细")
        pickAPhoto(page)
        page.tap("发布")
        // Publishing finishes asynchronously, and the page finishes only on success.
        waitUntil { page.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val order = booked.order()
        assertEquals("11", order["orderStatus"].asString)
        // The stored evaluation is looked up by the evaluateId the order now carries.
        val stored = post(booked.buyer, "evaluate/detail/${order["evaluateId"].asString}").getAsJsonObject("result")
        assertEquals("4", stored["vote"].asString)
        assertEquals("打扫得很仔细", stored["content"].asString)
        // The stored image is an http address rather than the local file path that was picked.
        assertTrue(stored["evaluateImg"].asString.startsWith("http"))
    }

    @Test
    fun noStarIsRefused() {
        val (booked, page) = evaluatePage("13800000153", "13800000154", "开荒保洁 两居室")
        page.findViewById<EditText>(R.id.et_input).setText("还不错")
        pickAPhoto(page)
        // No star was tapped, so the refusal toast comes straight from the tap with no wait.
        page.tap("发布")
        assertEquals("请评分", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        // The order keeps status "3", unlike the "11" that a successful publish gives.
        assertEquals("3", booked.status())
    }
}
