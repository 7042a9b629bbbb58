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
import com.telrator.testing.pauseBeforeTappingAgain
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** What the service tests do on screens: find texts, tap them, answer dialogs and pickers. */
object ServiceScreens {

    /** What the guide screen runs at the app's start (AMap location among it), and the location permission granted. */
    fun startWithLocation() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.telrator.community.guide.init.GuideInitializer::class.java)
    }

    fun View.all(): List<View> = if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    fun View.findText(text: String): TextView? =
        all().filterIsInstance<TextView>().firstOrNull { it.text?.toString() == text && it.isShown }

    fun View.hasText(text: String) = findText(text) != null

    /** For a list: the rows it shows now (not the ones animating out); for other views, their texts. */
    fun View.containsText(text: String): Boolean = if (this is androidx.recyclerview.widget.RecyclerView)
        (0 until childCount).map { getChildAt(it) }.filter { getChildAdapterPosition(it) != androidx.recyclerview.widget.RecyclerView.NO_POSITION }
            .any { it.textsContain(text) }
    else textsContain(text)

    private fun View.textsContain(text: String) = all().filterIsInstance<TextView>().any { it.isShown && it.text?.contains(text) == true }

    /** Publishes a service for the logged-in user the way the form sends it; returns its id. */
    fun publish(title: String, price: String = "100", canHome: String = "1", merchantId: String? = null, industry: String = "16"): String = runBlocking {
        serviceApi.publishService(mapOf("id" to "", "industryId" to industry, "serviceTitle" to title, "price" to price, "week" to "1,2,3,4,5,6,7",
            "beginTime" to "00:00", "endTime" to "23:59", "serviceCover" to TestBackend.server.baseUrl() + "files/none.png", "detail" to "$title（测试）",
            "canHome" to canHome, "serviceDoorPrice" to "20", "optionId" to "16", "locationId" to "1", "servicePhone" to "13800000899",
            "priceUnit" to "次", "serviceType" to "1", "appointment" to "1", "merchantId" to merchantId).filterValues { it != null }).result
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
        Thread.sleep(510) // screens drop a second tap on a view within 500 ms
        pauseBeforeTappingAgain()
        findViewById<View>(id).performClick()
        waitUntil { true }
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /** The popup window on top (the search panel's distance, sort and screen popups). */
    fun popup(): View {
        waitUntil { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    }

    /** The row of a list that shows the text. */
    fun androidx.recyclerview.widget.RecyclerView.row(text: String): View {
        waitUntil { (0 until childCount).any { getChildAt(it).textsContain(text) } }
        return (0 until childCount).map { getChildAt(it) }.first { it.textsContain(text) }
    }

    /** Types into the input dialog on top and sends. */
    fun answerInput(text: String) {
        val root = dialog().window!!.decorView
        root.all().filterIsInstance<android.widget.EditText>().single().setText(text)
        root.clickText("发送")
    }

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
