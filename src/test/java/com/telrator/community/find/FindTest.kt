/*
 * Opens the Find tab for one user and checks each way its post list can change. The location's
 * city names the city tab and loads that city's posts. A keyword narrows the list, and it still
 * applies after switching to all posts. An empty keyword restores the full list. A location and a
 * post in another city are then created through the API. A second tap on the city tab opens the
 * city picker, and the picked city's result is handed back to the main activity, so the list then
 * shows just that city's post.
 */
package com.telrator.community.find

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.find.FindSupport.enter
import com.telrator.community.find.FindSupport.find
import com.telrator.community.find.FindSupport.rows
import com.telrator.community.map.view.CityPickerActivity
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Community line: the Find tab's post lists (my city, all, keyword) and picking a city. */
@RunWith(RobolectricTestRunner::class)
class FindTest {

    @Before
    fun setUp() {
        // Set before each test so every run starts from the same location value.
        System.setProperty("stub.location", "30.5928,114.3055,湖北省,武汉市,027,420103,江汉区,湖北省武汉市江汉区示例路1号")
    }

    /**
     * Gives an empty list while rv_dynamic is absent, so waits can poll before the list exists.
     */
    private fun texts(activity: Activity): List<String> =
        (activity.findViewById<RecyclerView>(R.id.rv_dynamic)?.rows() ?: emptyList()).mapNotNull { it.findViewById<TextView>(R.id.tv_details)?.text?.toString() }

    @Test
    fun myCityAllPostsKeywordAndAnotherCity() {
        val activity = FindSupport.openTab("13800000001", 1)
        // the location fix names the city; its posts load
        val tab2 = activity.findViewById<TextView>(R.id.tv_tab2)
        // At least three posts signals that the city's posts have loaded.
        waitUntil { texts(activity).size >= 3 }
        assertEquals("武汉市", tab2.text.toString())
        assertTrue(texts(activity).contains("今天给示例花园的邻居做了保洁，欢迎预约（演示数据）"))
        // a keyword narrows the list
        activity.findViewById<EditText>(R.id.et_input).enter("数学")
        waitUntil { texts(activity) == listOf("周末数学兴趣小组招生啦（演示数据）") }
        // all posts, with the keyword still applied, then without it
        activity.findViewById<TextView>(R.id.tv_tab1).performClick()
        waitUntil { texts(activity) == listOf("周末数学兴趣小组招生啦（演示数据）") }
        // An empty keyword clears the filter.
        activity.findViewById<EditText>(R.id.et_input).enter("")
        waitUntil { texts(activity).size >= 3 }
        // back to the city tab, and a second tap picks another city, where one post was made
        val place = FindSupport.api("POST", "location/upload", """{"cityCode":"010","cityName":"北京市","latitude":39.92,"longitude":116.44,"title":"演示路2号","snippet":"演示广场"}""")
        val beijingPost = "北京的一条动态（测试）"
        FindSupport.api("POST", "publish/dynamic/info", """{"content":"$beijingPost","image":"","locationId":"${place["result"].asString}"}""")
        // The first tap returns to the city tab; only the second tap, on the already selected tab,
        // opens the picker.
        tab2.performClick()
        waitUntil { texts(activity).size >= 3 }
        tab2.performClick()
        // Idling lets the picker request be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CityPickerActivity::class.java.name, request.intent.component!!.className)
        val picker = Robolectric.buildActivity(CityPickerActivity::class.java, request.intent).setup().get()
        picker.findViewById<EditText>(R.id.et_input).enter("北京")
        // rows() lays the list out first, so the filtered city rows exist as children.
        val cities = picker.findViewById<RecyclerView>(R.id.rv_city).rows()
        assertEquals(listOf("北京市"), cities.map { it.find<TextView>(R.id.tv_city).text.toString() })
        cities[0].performClick()
        assertTrue(picker.isFinishing)
        // The picker's result intent goes back together with the original request intent so the
        // main activity can match it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitUntil { tab2.text.toString() == "北京市" }
        // Only the post made in the picked city is listed.
        waitUntil { texts(activity) == listOf(beijingPost) }
    }
}
