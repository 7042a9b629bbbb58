/*
 * Drives the post-publishing screen under Robolectric. Each test logs in through FindSupport,
 * opens the Release tab and taps into PublishDynamicActivity. It then builds by hand every
 * activity that screen starts and feeds the results back with receiveResult. pickPlace carries a
 * chosen place from the search screen back into the publish screen and is shared by two tests. The
 * third test also adds a photo, publishes, and reads the stored post back from the API. The
 * stub.location property set before each test shapes which places the search lists; one test
 * clears it and expects a different nearby list.
 */
package com.telrator.community.find

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.base.adapter.ImageAdapter
import com.telrator.community.dynamic.view.PublishDynamicActivity
import com.telrator.community.find.FindSupport.enter
import com.telrator.community.find.FindSupport.rows
import com.telrator.community.map.view.SearchLocationActivity
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.pauseBeforeTappingAgain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Community line: publishing a post with text, photos and a place from the Release tab. */
@RunWith(RobolectricTestRunner::class)
class PublishTest {

    /**
     * Runs before every test, so each one starts with this comma-separated location property even
     * though placesNearTheDefaultLocationAreListed clears it.
     */
    @Before
    fun setUp() {
        System.setProperty("stub.location", "30.5928,114.3055,湖北省,武汉市,027,420103,江汉区,湖北省武汉市江汉区示例路1号")
    }

    /**
     * Runs every task already queued on the main looper. Posted clicks, dialogs and activity
     * results take effect only after this, so the next check sees them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Release tab → 发布动态. */
    private fun openPublish(phone: String): PublishDynamicActivity {
        // Index 2 is the Release tab, counting from 0 in the order home, find, release.
        val main = FindSupport.openTab(phone, 2)
        main.findViewById<View>(R.id.ll_publish_dynamic).performClick()
        // The click only records the start request. nextStartedActivity removes it from the queue,
        // so a second call would not see it again.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PublishDynamicActivity::class.java.name, intent.component!!.className)
        // Robolectric does not launch a started activity itself. The test builds it from the
        // captured intent and takes it through create, start and resume with setup().
        return Robolectric.buildActivity(PublishDynamicActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the tv_city text of each row in list order. mapNotNull drops rows without that
     * view, so an empty list means nothing has loaded yet.
     */
    private fun SearchLocationActivity.places() =
        findViewById<RecyclerView>(R.id.rv_location).rows().mapNotNull { it.findViewById<TextView>(R.id.tv_city)?.text?.toString() }

    /** 选择地点: the place search opens on nearby places; a keyword finds others; the tapped one comes back. */
    private fun pickPlace(publish: PublishDynamicActivity, keyword: String, place: String) {
        publish.findViewById<View>(R.id.ll_dynamic_location).performClick()
        idle()
        // The for-result variant is used because the chosen place comes back as a result. Its
        // request keeps the intent needed later to route the reply.
        val request = shadowOf(publish).nextStartedActivityForResult
        assertEquals(SearchLocationActivity::class.java.name, request.intent.component!!.className)
        val search = Robolectric.buildActivity(SearchLocationActivity::class.java, request.intent).setup().get()
        // The nearby list arrives asynchronously, so reading the first row before this wait could
        // fail.
        waitUntil { search.places().isNotEmpty() }
        assertEquals("示例广场", search.places()[0])
        search.findViewById<EditText>(R.id.et_input).enter(keyword)
        // Waits until the list holds exactly one entry, the wanted place, so the tap on row 0
        // below can only hit it.
        waitUntil { search.places() == listOf(place) }
        search.findViewById<RecyclerView>(R.id.rv_location).rows()[0].performClick()
        // After the tap, the search screen finishes. Its result intent is then handed to the
        // publish screen as the reply to the original request.
        waitUntil { search.isFinishing }
        shadowOf(publish).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        // Lets the publish screen handle the result, so the chosen place is shown before callers
        // assert on it.
        idle()
    }

    @Test
    fun pickAPlaceNearbyOrByKeyword() {
        val publish = openPublish("13800000051")
        pickPlace(publish, "测试", "测试社区中心")
        assertEquals("测试社区中心", publish.findViewById<TextView>(R.id.tv_dynamic_location).text.toString())
        // The place's id travels in the view's tag rather than its text. The cast fails if
        // anything but a String is stored there.
        val locationId = publish.findViewById<TextView>(R.id.tv_dynamic_location).tag as String
        assertTrue(locationId.isNotEmpty())
    }

    @Test
    fun placesNearTheDefaultLocationAreListed() {
        // With the property cleared, the search uses its default location, and the nearby list
        // below changes accordingly.
        System.clearProperty("stub.location") // the run command's default fix (洪山区珞喻路)
        val publish = openPublish("13800000053")
        publish.findViewById<View>(R.id.ll_dynamic_location).performClick()
        idle()
        val request = shadowOf(publish).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SearchLocationActivity::class.java, request.intent).setup().get()
        // nearby, nearest first
        waitUntil { search.places().isNotEmpty() }
        // Order matters: the expected list is nearest first.
        assertEquals(listOf("演示书店", "演示便利店", "演示咖啡馆"), search.places())
        search.findViewById<RecyclerView>(R.id.rv_location).rows()[0].performClick()
        waitUntil { search.isFinishing }
        shadowOf(publish).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        idle()
        assertEquals("演示书店", publish.findViewById<TextView>(R.id.tv_dynamic_location).text.toString())
    }

    @Test
    fun publishAPostWithAPhotoAndAPlace() {
        val publish = openPublish("13800000052")
        publish.findViewById<EditText>(R.id.et_dynamic_details).setText("新开的面包店不错（测试）")
        // The counter shows typed characters over the 200 limit. The text has 12 characters, with
        // each full-width bracket counted as one.
        assertEquals("12/200", publish.findViewById<TextView>(R.id.tv_max_input).text.toString())
        // no photo yet
        publish.findViewById<View>(R.id.tv_publish).performClick()
        // Without any image, publishing is refused with this toast and the screen stays open.
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast())
        // a photo from the gallery, uploaded to the stand-in
        publish.findViewById<RecyclerView>(R.id.rv_dynamic_image).rows().last().performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        (sheet.window!!.decorView as android.view.ViewGroup).let { root ->
            val views = ArrayList<View>()
            // findViewsWithText matches case-insensitively by containment. single() then fails if
            // the option appears zero times or more than once.
            root.findViewsWithText(views, "从相册选择", View.FIND_VIEWS_WITH_TEXT)
            views.single().performClick()
        }
        idle()
        // The gallery pick is a for-result start; its intent is answered with the file's Uri as
        // data.
        val pick = shadowOf(publish).nextStartedActivityForResult
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        // Writes a real 40×30 PNG, so the screen has decodable bytes to upload.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val images = publish.findViewById<RecyclerView>(R.id.rv_dynamic_image)
        // The list's adapter is a ConcatAdapter whose first part is the ImageAdapter. urls stays
        // null until the upload answers, so this waits for the upload.
        waitUntil { ((images.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters[0] as ImageAdapter).urls != null }
        val url = ((images.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters[0] as ImageAdapter).urls!!
        // The returned URL points at the local test server, which shows that the file went through
        // it.
        assertTrue(url.startsWith("http://127.0.0.1:"))
        // a place, then publish
        pickPlace(publish, "示例", "示例广场")
        // tv_publish becomes selected once text, photo and place are all set.
        assertTrue(publish.findViewById<TextView>(R.id.tv_publish).isSelected)
        // This is a second tap on tv_publish, so it is spaced from the first before clicking.
        pauseBeforeTappingAgain()
        publish.findViewById<View>(R.id.tv_publish).performClick()
        waitUntil { publish.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        // After success, the screen opens the user's own post list.
        assertEquals("com.telrator.community.mine.view.MineDynamicListActivity", shadowOf(publish).nextStartedActivity.component!!.className)
        // Reads the newest record straight from the API. It checks that the text, the uploaded
        // image URL and the place name (as snippet) were all stored.
        val mine = FindSupport.api("GET", "listHomeDynamicInfo?current=1&pageSize=10")["result"].asJsonObject["records"].asJsonArray[0].asJsonObject
        assertEquals("新开的面包店不错（测试）", mine["content"].asString)
        assertEquals(url, mine["image"].asString)
        assertEquals("示例广场", mine["snippet"].asString)
    }
}
