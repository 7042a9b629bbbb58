package com.telrator.community.service

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.telrator.community.service.api.serviceApi
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** What the service tests do on screens: find texts, tap them, answer dialogs and pickers. */
object ServiceScreens {

    fun View.all(): List<View> = if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    fun View.findText(text: String): TextView? =
        all().filterIsInstance<TextView>().firstOrNull { it.text?.toString() == text && it.isShown }

    fun View.hasText(text: String) = findText(text) != null

    fun View.containsText(text: String) = all().filterIsInstance<TextView>().any { it.isShown && it.text?.contains(text) == true }

    /** Publishes a service for the logged-in user the way the form sends it; returns its id. */
    fun publish(title: String, price: String = "100", canHome: String = "1"): String = runBlocking {
        serviceApi.publishService(mapOf("id" to "", "industryId" to "16", "serviceTitle" to title, "price" to price, "week" to "1,2,3,4,5,6,7",
            "beginTime" to "00:00", "endTime" to "23:59", "serviceCover" to TestBackend.server.baseUrl() + "files/none.png", "detail" to "$title（测试）",
            "canHome" to canHome, "serviceDoorPrice" to "20", "optionId" to "16", "locationId" to "1", "servicePhone" to "13800000899",
            "priceUnit" to "次", "serviceType" to "1", "appointment" to "1")).result
        serviceApi.getMineServiceList(mapOf("current" to "1", "size" to "10")).result.records.first { it.serviceTitle == title }.id!!
    }

    /** Taps the text, or the nearest view around it that takes taps. */
    fun View.clickText(text: String) {
        waitUntil { findText(text) != null }
        var v: View = findText(text)!!
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        waitUntil { true }
    }

    fun Activity.clickText(text: String) = window.decorView.clickText(text)

    fun Activity.click(id: Int) {
        Thread.sleep(110) // screens drop a tap within 100 ms of the one before
        findViewById<View>(id).performClick()
        waitUntil { true }
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /** The dialog on top (a bottom sheet, the time or place picker). */
    fun dialog(): Dialog {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** Picks the entries of a flow (multiple choice) dialog and confirms. */
    fun pickFlow(vararg titles: String) {
        val root = dialog().window!!.decorView
        titles.forEach {
            root.clickText(it)
            waitUntil { root.findText(it)!!.isSelected } // the list updates after its diff
        }
        root.clickText("确定")
    }

    /** Sets the picker's wheels (index per wheel) and confirms. */
    fun pickWheels(vararg values: Int) {
        val root = dialog().window!!.decorView
        val wheels = root.all().filterIsInstance<NumberPicker>()
        values.forEachIndexed { i, v -> wheels[i].value = v }
        root.clickText("确定")
    }

    /** Answers the gallery the screen opened with a picture file. */
    fun Activity.answerGallery() {
        val file = File.createTempFile("cover", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        waitUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        val started = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }
}
