/*
 * Tests picking and leaving a community and viewing one. The community list is ranked from a
 * location fix when permission is granted and can be switched to another city through
 * `CityPickerActivity`. It can then be filtered by keyword, and a row is joined after a confirm
 * dialog. `openHome` logs in and waits for the Home tab to show the account's community.
 * `nextStarted` waits for and pops the next started intent. `row` forces the list to lay out so
 * view holders exist. Joining and leaving change backend state, which the tests confirm through
 * `homeApi.getMyCommunity()`.
 */
package com.telrator.community.community

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.community.view.CommunityHomeActivity
import com.telrator.community.community.view.CommunityListActivity
import com.telrator.community.fans.view.FansFragment
import com.telrator.community.home.api.homeApi
import com.telrator.community.main.view.MainActivity
import com.telrator.community.map.MapHelper
import com.telrator.community.map.view.CityPickerActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** Communities: the list by place, city and keyword, joining, leaving, a community's home. */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Read for its side effect, before the location helper is registered and any screen is
        // built.
        TestBackend.server
        // The guide registers the location helper at start (GuideInitializer); these tests log in directly.
        MapHelper.register(app)
    }

    /**
     * Grants fine and coarse location. Tests that need a ranked list call this first; the denial
     * test leaves both ungranted so the list asks for them.
     */
    private fun grantLocation() =
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun openHome(phone: String): MainActivity {
        val main = CommunityLogin.openMain(phone)
        // A non-empty name means the Home tab has loaded the account's community, either its name
        // or the not-joined text.
        waitUntil { main.findViewById<TextView>(R.id.tv_community_name).text.isNotEmpty() }
        return main
    }

    private fun Activity.nextStarted(): Intent {
        // `peekNextStartedActivity` does not remove the intent, so it can be polled; the following
        // read then pops it.
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RecyclerView.row(position: Int): View {
        // Measures at a width of exactly 1080 and a height of at most 1920, then lays out, so
        // holders are bound for the rows that fit; a position beyond them makes the `!!` throw.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The names in the community list, once it holds count rows. */
    private fun CommunityListActivity.names(count: Int): List<String> {
        val list = findViewById<RecyclerView>(R.id.rv_community)
        // Counts only the first adapter inside the `ConcatAdapter`, so other concatenated adapters
        // are excluded. The wait needs exactly `count` items.
        waitUntil { (list.adapter as ConcatAdapter).adapters[0].itemCount == count }
        return (0 until count).map { list.row(it).findViewById<TextView>(R.id.tv_community_name).text.toString() }
    }

    private fun EditText.enter(text: String) {
        setText(text)
        // Sends both the down and the up half of an Enter press to the field after setting its
        // text.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // The condition is already true, so this call serves only for what `waitUntil` does before
        // checking it.
        waitUntil { true }
    }

    private fun confirmTip(message: String) {
        // The safe cast keeps the wait going while the latest dialog is absent, of another type,
        // or not yet shown.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is read from the platform's own message view inside the `AlertDialog`.
        assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { true }
    }

    @Test
    fun browseByPlaceCityAndKeywordThenJoin() {
        grantLocation()
        val main = openHome("13800000081")
        assertEquals("暂未加入社区", main.text(R.id.tv_community_name))
        main.findViewById<View>(R.id.ll_community).performClick()
        val listIntent = main.nextStarted()
        val list = Robolectric.buildActivity(CommunityListActivity::class.java, listIntent).setup().get()

        // ranked from the location fix (the stand-in's place in Wuhan)
        assertEquals(listOf("测试家园", "样板湖畔小区", "示例花园小区"), list.names(3))
        // The city label follows the location fix.
        assertEquals("武汉市", list.text(R.id.tv_city))
        assertTrue(list.findViewById<RecyclerView>(R.id.rv_community).row(0)
            .findViewById<TextView>(R.id.tv_community_distance).text.endsWith("km"))
        // The leave button is hidden for an account that has not joined a community.
        assertEquals(View.GONE, list.findViewById<View>(R.id.tv_out).visibility)

        // another city
        list.findViewById<View>(R.id.tv_city).performClick()
        val pickIntent = list.nextStarted()
        val picker = Robolectric.buildActivity(CityPickerActivity::class.java, pickIntent).setup().get()
        picker.findViewById<EditText>(R.id.et_input).enter("北京")
        picker.findViewById<RecyclerView>(R.id.rv_city).row(0).performClick()
        assertTrue(picker.isFinishing)
        // The picker's result is handed back by hand with the original request intent, then the
        // list reloads for the new city.
        shadowOf(list).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitUntil { list.text(R.id.tv_city) == "北京市" }
        // Only one community is expected in the chosen city.
        assertEquals(listOf("演示新村"), list.names(1))

        // a keyword within the city, then join after the confirm dialog
        list.findViewById<EditText>(R.id.et_input).enter("演示")
        val row = list.findViewById<RecyclerView>(R.id.rv_community).row(0)
        Thread.sleep(510)
        row.performClick()
        confirmTip("确定加入 '演示新村' 小区吗？")
        waitUntil { ShadowToast.getTextOfLatestToast() == "加入社区成功！" }
        // After joining, the list starts that community's home with its id as a string extra and
        // finishes itself.
        val home = list.nextStarted()
        assertEquals(CommunityHomeActivity::class.java.name, home.component!!.className)
        assertEquals("4", home.getStringExtra("communityId"))
        assertTrue(list.isFinishing)
        // Queries the backend directly through `homeApi`, blocking the test thread until the call
        // returns.
        assertEquals("演示新村", runBlocking { homeApi.getMyCommunity().result.villageName })

        // back on the home tab, which reloads my community
        shadowOf(main).receiveResult(listIntent, Activity.RESULT_CANCELED, null)
        waitUntil { main.text(R.id.tv_community_name) == "演示新村" }
    }

    @Test
    fun withoutTheLocationPermissionNothingIsListed() {
        val main = openHome("13800000082")
        main.findViewById<View>(R.id.ll_community).performClick()
        val list = Robolectric.buildActivity(CommunityListActivity::class.java, main.nextStarted()).setup().get()
        // Waits for the list to ask for permission, then answers every requested permission with
        // denied through `onRequestPermissionsResult`.
        waitUntil { shadowOf(list).lastRequestedPermission != null }
        val request = shadowOf(list).lastRequestedPermission
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitUntil { ShadowToast.getTextOfLatestToast() == "你已拒绝该权限，无法使用此功能" }
        // After the denial, no community rows were loaded into the list's first adapter.
        assertEquals(0, (list.findViewById<RecyclerView>(R.id.rv_community).adapter as ConcatAdapter).adapters[0].itemCount)
    }

    @Test
    fun leaveMyCommunity() {
        grantLocation()
        // 王老师 lives in 测试家园; its home screen's name opens the list with its id and name
        val main = openHome("13800000004")
        assertEquals("测试家园", main.text(R.id.tv_community_name))
        main.findViewById<View>(R.id.ll_community).performClick()
        // For an account that has joined, the community entry opens that community's home instead
        // of the list.
        val home = Robolectric.buildActivity(CommunityHomeActivity::class.java, main.nextStarted()).setup().get()
        home.findViewById<View>(R.id.tv_community_name).performClick()
        val list = Robolectric.buildActivity(CommunityListActivity::class.java, home.nextStarted()).setup().get()
        // A list opened from a community's home shows the leave button.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.tv_out).visibility)
        list.findViewById<View>(R.id.tv_out).performClick()
        // Leaving goes through the same confirm-dialog helper as joining, with the community name
        // in the message.
        confirmTip("确定退出 '测试家园' 小区吗？")
        waitUntil { ShadowToast.getTextOfLatestToast() == "退出社区成功！" }
        assertEquals(View.GONE, list.findViewById<View>(R.id.tv_out).visibility)
        // Unlike joining, leaving keeps the list open and only hides the leave button.
        assertFalse(list.isFinishing)
        // After leaving, the backend reports no community for the account.
        assertNull(runBlocking { homeApi.getMyCommunity().result })
    }

    @Test
    fun aCommunitysPostsAndNeighbours() {
        val main = openHome("13800000001")
        main.findViewById<View>(R.id.ll_community).performClick()
        val home = Robolectric.buildActivity(CommunityHomeActivity::class.java, main.nextStarted()).setup().get()
        assertEquals("示例花园小区", home.text(R.id.tv_community_name))
        // The first tab is selected from the start, and the posts fragment sits in the shared
        // container.
        assertTrue(home.findViewById<View>(R.id.tab1).isSelected)
        val posts = home.supportFragmentManager.findFragmentById(R.id.fl_fragment)!!
        // Compared by class name rather than class reference.
        assertEquals("com.telrator.community.dynamic.view.DynamicListFragment", posts.javaClass.name)
        val postList = posts.requireView().findViewById<RecyclerView>(R.id.rv_dynamic)
        // The wait also needs row 0 to carry a details view, so a first row with another layout
        // keeps it going.
        waitUntil { postList.adapter!!.itemCount > 0 && postList.row(0).findViewById<TextView>(R.id.tv_details) != null }
        assertEquals("今天给示例花园的邻居做了保洁，欢迎预约（演示数据）", postList.row(0).findViewById<TextView>(R.id.tv_details).text.toString())

        home.findViewById<View>(R.id.tab3).performClick()
        waitUntil { true }
        // After switching tabs, the container must hold a `FansFragment`; the cast throws
        // otherwise.
        val neighbours = home.supportFragmentManager.findFragmentById(R.id.fl_fragment) as FansFragment
        waitUntil { neighbours.mFansAdapter.itemCount > 0 }
        // `snapshot()` gives the items of the pages loaded so far, so only already loaded
        // neighbours are searched.
        assertTrue(neighbours.mFansAdapter.snapshot().items.any { it.nickname == "李师傅" })

        home.findViewById<EditText>(R.id.et_input).enter("李")
        // The search puts a new `FansFragment` in the container, so it is looked up again and
        // carries the keyword in its arguments.
        val searched = home.supportFragmentManager.findFragmentById(R.id.fl_fragment) as FansFragment
        assertEquals("李", searched.requireArguments().getString("keyword"))
        waitUntil { searched.mFansAdapter.itemCount == 1 }
        assertEquals("李师傅", searched.requireView().findViewById<RecyclerView>(R.id.rv_fans).row(0)
            .findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
