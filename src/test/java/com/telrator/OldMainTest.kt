/*
 * Drives the main screen and the screens it opens under Robolectric. It logs users in against
 * TestBackend and sends and reads messages through the IM client and IMM. setUp and tearDown log
 * out of IM, reset the Rx main-thread scheduler and clear the stored user, so each test starts
 * signed out. Helpers start MainActivity, find a tab fragment by type, send messages to user 1 as
 * user 2 before user 1 logs in, and lay out a RecyclerView so a row can be read. Asynchronous
 * loads are awaited with TestBackend.waitUntil, and looper work with idle.
 */
package com.telrator

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.stx.xhb.androidx.XBanner
import com.telrator.activity.view.FindFragment
import com.telrator.base.BaseWebView
import com.telrator.home.RotaryTableView
import com.telrator.home.view.HomeFragment
import com.telrator.im.IMM
import com.telrator.manager.LoginManager
import com.telrator.message.view.ChatActivity
import com.telrator.message.view.EventNotificationActivity
import com.telrator.message.view.MessageFragment
import com.telrator.message.view.SystemNotificationActivity
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.entity.UserEntity
import com.telrator.router.RouterUtils
import com.telrator.testing.OldLogin.logIn
import com.telrator.testing.TestBackend
import com.telrator.testing.pauseBeforeTappingAgain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import rx.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * The old line's main screen (ARouter /app/activity/main) and what it hosts: the IM sign-in, the
 * home tab, the message tab with the system and event notifications,
 * and the chat with a neighbour. Users log in with real replies of the backend
 * stand-in; the IM stand-in holds their conversations.
 */
@RunWith(RobolectricTestRunner::class)
class OldMainTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reading server makes sure the test backend exists before any screen sends a request.
        TestBackend.server
        // Clears earlier log lines, so the wait on the IMM tag can only match this test's sign-in.
        ShadowLog.clear()
        AndroidSchedulers.reset() // the main-thread scheduler of this sandbox, not one another test hooked
        // Drops any IM session another test left behind, so each test signs in on its own.
        EMClient.getInstance().logout(true)
    }

    @After
    fun tearDown() {
        EMClient.getInstance().logout(true)
        LoginManager.getInstance().userInfo(null)
        AndroidSchedulers.reset()
    }

    /** Starts the main screen with the Intent its route builds. */
    private fun startMain(): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs the tasks that activity setup posted to the main looper, such as fragment
        // transactions, before the tests look at the tabs.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /**
     * Returns the first attached fragment of type T, and throws NoSuchElementException if none is
     * attached.
     */
    private inline fun <reified T : Fragment> MainActivity.tab(): T =
        supportFragmentManager.fragments.first { it is T } as T

    /** User 2 (小红) sends user 1 a text (and an image) while user 1 is away. */
    private fun redWritesToDemo(text: String, image: File? = null) {
        // Signs in as the sender, sends to user 1's IM id with name and icon attributes, then logs
        // out again. The messages wait in the IM client's store until user 1 opens the message tab
        // or the chat.
        EMClient.getInstance().login("tel13900000002", "<IM_PASSWORD>", null)
        val msg = IMM.msgManager
        msg.send(msg.withText().content(text).toUserName("tel13900000001").add("name", "小红").add("icon", "").create())
        image?.let {
            msg.send(msg.withImage().toUserName("tel13900000001").add("name", "小红").add("icon", "")
                .isOriginal(true).path(Uri.fromFile(it)).create())
        }
        EMClient.getInstance().logout(true)
    }

    private fun RecyclerView.row(position: Int): View {
        // Robolectric does not lay views out by itself, so a fixed 1080 by 1920 layout makes the
        // RecyclerView bind its visible rows. A position outside those bounds has no view holder,
        // and the !! then throws.
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun mainScreenSignsIntoImShowsHomeSwitchesTabsAndAsksTwiceBeforeExit() {
        val user = logIn()
        val main = startMain()
        // Waits for the IMM log line made of the user's IM id followed by the success text.
        TestBackend.waitUntil { ShadowLog.getLogsForTag("IMM").any { it.msg == "${user.imId}登录成功" } }
        // Each of the five tab fragments is added exactly once.
        listOf(HomeFragment::class, FindFragment::class, com.telrator.release.view.ReleaseFragment::class, MessageFragment::class,
            com.telrator.mine.view.MineFragment::class).forEach { c -> assertEquals(1, main.supportFragmentManager.fragments.count { c.isInstance(it) }) }
        assertTrue(main.tab<HomeFragment>().isVisible)
        assertTrue(main.tab<MessageFragment>().isHidden)

        main.findViewById<RadioButton>(R.id.tv_message).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.tab<MessageFragment>().isVisible)
        assertTrue(main.tab<HomeFragment>().isHidden)
        // the community tab bar of the shared layout stays hidden on this screen
        assertEquals(View.GONE, main.findViewById<View>(R.id.nav_view).visibility)

        // The first back press only shows the toast and keeps the screen.
        main.onBackPressed()
        assertEquals("再按一次退出如邻", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // The test sleeps in real time, so the interval the screen checks runs on the clock rather
        // than on the looper.
        Thread.sleep(1100)
        main.onBackPressed() // more than a second later: counts as a first press again
        assertFalse(main.isFinishing)
    }

    @Test
    fun homeShowsTheBannerAndTheCityOpensItsPagesAndTheFindTab() {
        logIn()
        // With location granted, the home tab can locate and show the city text awaited below.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = startMain()
        val home = main.tab<HomeFragment>().requireView()
        // The banner's three items and the city label arrive asynchronously from the backend, so
        // both are polled.
        TestBackend.waitUntil { home.findViewById<XBanner>(R.id.banner).realCount == 3 }
        TestBackend.waitUntil { home.findViewById<TextView>(R.id.tv_location).text.toString() == "武汉市" }

        home.findViewById<View>(R.id.iv_community).performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(BaseWebView::class.java.name, page.component?.className)
        val web = Robolectric.buildActivity(BaseWebView::class.java, page).setup().get()
        // The WebView id comes from the base module's R, not from the app's.
        val url = shadowOf(web.findViewById<WebView>(com.telrator.base.R.id.webView)).lastLoadedUrl
        assertEquals(TestBackend.server.baseUrl() + "web/community.html", url)
        // Fetches the page over HTTP to show the server really serves it, not just that the URL is
        // right.
        assertTrue(java.net.URL(url).readText().contains("<title>社区</title>"))

        // rotary item 4 (the fifth ring item) asks the main screen for the find tab's events
        home.findViewById<RotaryTableView>(R.id.ll_bottom).getChildAt(5).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.tab<FindFragment>().isHidden)
        assertTrue(main.tab<HomeFragment>().isHidden)
        // Switching tabs from the rotary item also checks the matching bottom radio button.
        assertTrue(main.findViewById<RadioButton>(R.id.tv_activity).isChecked)
    }

    @Test
    fun twoQuickTapsOnAHomeEntryOpenOneScreen() {
        logIn()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = startMain()
        val community = main.tab<HomeFragment>().requireView().findViewById<View>(R.id.iv_community)
        community.performClick()
        community.performClick() // within the double-click guard's interval: dropped
        assertEquals(BaseWebView::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // No second start was recorded, so the second tap was dropped.
        assertNull(shadowOf(main).nextStartedActivity)
        // Waits out the double-click guard, so the next tap counts again.
        pauseBeforeTappingAgain()
        community.performClick()
        assertEquals(BaseWebView::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun messageTabListsConversationsWithUnreadDotAndOpensTheChat() {
        // Sent before user 1 logs in, so the conversation already exists when the message tab
        // loads.
        redWritesToDemo("你好，周末一起跑步吗")
        logIn()
        val main = startMain()
        val list = main.tab<MessageFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // The conversation list fills asynchronously, so the test polls until it has at least one
        // row.
        TestBackend.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val row = list.row(0)
        assertEquals("小红", row.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("你好，周末一起跑步吗", row.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tv_unRead).visibility)
        val tab = main.findViewById<RadioButton>(R.id.tv_message)
        // compoundDrawables is ordered left, top, right, bottom. The tab's top drawable uses the
        // red selector while an unread conversation exists.
        assertEquals(R.drawable.selector_main_message_red, shadowOf(tab.compoundDrawables[1]).createdFromResId)

        row.performClick()
        // The chat is started for a result, so it is read with nextStartedActivityForResult.
        val chat = shadowOf(main).nextStartedActivityForResult
        assertEquals(ChatActivity::class.java.name, chat.intent.component?.className)
        assertEquals("tel13900000002", chat.intent.getStringExtra("imId"))
        // leaving the chat marks the conversation read: the dot goes
        Robolectric.buildActivity(ChatActivity::class.java, chat.intent).setup().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // The dot becomes INVISIBLE rather than GONE, and the tab drawable returns to the plain
        // selector.
        assertEquals(View.INVISIBLE, list.row(0).findViewById<View>(R.id.tv_unRead).visibility)
        assertEquals(R.drawable.selector_main_message, shadowOf(tab.compoundDrawables[1]).createdFromResId)
    }

    @Test
    fun chatSendsTextRefusesAnEmptyOneAndPreviewsImages() {
        // Only a file path is needed for the image message, so the content is irrelevant.
        val picture = File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(16)) }
        redWritesToDemo("在吗", picture)
        logIn()
        // Signs user 1 into IM so that messages sent from the chat come from user 1.
        EMClient.getInstance().login("tel13900000001", "<IM_PASSWORD>", null)
        RouterUtils.startChatActivity("tel13900000002", "小红") // the route neighbours' pages use
        // The route starts from the application context, so the intent is read from the
        // application's shadow, not from an activity's.
        val intent = shadowOf(app).nextStartedActivity
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        assertEquals("小红", chat.findViewById<TextView>(R.id.tv_title).text.toString())
        val recycler = chat.findViewById<RecyclerView>(R.id.recycler)
        // before is the number of messages already in the chat, from redWritesToDemo. The indexes
        // below count from it.
        val before = recycler.adapter!!.itemCount

        chat.findViewById<View>(R.id.tv_send).performClick()
        // An empty input only shows the toast and adds no message row, as the next assertion
        // checks.
        assertEquals("发送内容不可为空!", ShadowToast.getTextOfLatestToast())
        assertEquals(before, recycler.adapter!!.itemCount)

        chat.findViewById<EditText>(R.id.ed_text).setText("在的，几点？")
        // Waits out the tap guard since the previous tap on tv_send, so this send is not dropped.
        pauseBeforeTappingAgain()
        chat.findViewById<View>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", chat.findViewById<EditText>(R.id.ed_text).text.toString())
        // The newest message of the conversation with user 2 is the one just sent. It is from user
        // 1 and carries the logged-in user's nickname as its name attribute.
        val sent = IMM.msgManager.getMessages("tel13900000002").last()
        assertEquals("tel13900000001", sent.from)
        assertEquals("演示用户", sent.getStringAttribute("name", ""))
        assertEquals(before + 1, recycler.adapter!!.itemCount)
        // The new row sits at index before, right after the earlier messages.
        assertEquals("发送成功", recycler.row(before).findViewById<TextView>(R.id.tv_status).text.toString())

        // a picture from the gallery (the picker stand-in lists the folder stub.pick.dir)
        val gallery = java.nio.file.Files.createTempDirectory("gallery").toFile()
        File(gallery, "walk.png").writeBytes(ByteArray(16))
        // The picker reads this property to choose the folder it lists.
        System.setProperty("stub.pick.dir", gallery.absolutePath)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        chat.findViewById<View>(R.id.tv_pic).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The chat opens the picker for a result after permissions are granted.
        val pick = shadowOf(chat).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(com.zhihu.matisse.ui.MatisseActivity::class.java, pick.intent).setup().get()
        // The picker's content view is a LinearLayout with the file list at child 1 and the
        // confirm button at child 2. Checking item 0 selects the only file in the folder.
        val files = picker.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.widget.LinearLayout
        (files.getChildAt(1) as android.widget.ListView).setItemChecked(0, true)
        files.getChildAt(2).performClick()
        // Hands the picker's result code and intent to the chat, as the system would on return.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty("stub.pick.dir")
        val image = IMM.msgManager.getMessages("tel13900000002").last()
        assertEquals(com.hyphenate.chat.EMMessage.Type.IMAGE, image.type)
        assertEquals(before + 2, recycler.adapter!!.itemCount)

        // the received picture opens full screen
        val imageRow = (0 until before).map { recycler.row(it) }
            .first { it.findViewById<ImageView>(R.id.iv_img).visibility == View.VISIBLE }
        imageRow.findViewById<ImageView>(R.id.iv_img).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the image shows a dialog fragment under the tag ImageDialog.
        assertNotNull(chat.supportFragmentManager.findFragmentByTag("ImageDialog"))
    }

    @Test
    fun systemNotificationsListAndMarkRead() {
        logIn()
        val main = startMain()
        main.tab<MessageFragment>().requireView().findViewById<View>(R.id.tv_system_notification).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SystemNotificationActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(SystemNotificationActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // Waits until the list has rows and row 0 has view type 0, the type whose views these
        // assertions read.
        TestBackend.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.adapter!!.getItemViewType(0) == 0 }
        val row = list.row(0)
        assertEquals("欢迎使用", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_red).visibility)

        row.performClick()
        // Tapping the row marks it read. Once the red dot is gone, the backend's list must report
        // isRead as "1".
        TestBackend.waitUntil { list.row(0).findViewById<View>(R.id.iv_red).visibility != View.VISIBLE }
        val stored = RetrofitManager.getMessageAPi().getSystemNotificationList(1, 10).toBlocking().first().data!!
        assertEquals("1", stored.records.first { it.messageTitle == "欢迎使用" }.isRead)
    }

    @Test
    fun eventNotificationsListAndMarkRead() {
        // user 1 signs up for 小红's run, 小红 accepts: user 1 is told
        val demo = logIn()
        // Fetches page 1 of 10 nearby activities around fixed coordinates and picks the run by its
        // title.
        val run = RetrofitManager.activityAPi.getNearActivityData(hashMapOf("current" to "1", "pageSize" to "10",
            "latitude" to "30.5928", "longitude" to "114.3055")).toBlocking().first().data!!.records
            .first { it.title == "周末样板绿道夜跑" }
        // User 1 joins the run, then user 2 accepts user 1 with action "1", which must answer code
        // "200". After that user 1 logs in again.
        RetrofitManager.activityAPi.joinActivity(run.id!!).toBlocking().first()
        logIn("13900000002")
        assertEquals("200", RetrofitManager.activityAPi.joinAction(run.id!!, demo.id!!, "1").toBlocking().first().code)
        logIn()

        val main = startMain()
        main.tab<MessageFragment>().requireView().findViewById<View>(R.id.tv_event_notification).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EventNotificationActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(EventNotificationActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // As in the system notifications test, waits for rows with view type 0 at position 0.
        TestBackend.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.adapter!!.getItemViewType(0) == 0 }
        val row = list.row(0)
        // The notification text combines the approval wording with the run's title, and the name
        // field shows the accepting user.
        assertEquals("您的报名已通过：周末样板绿道夜跑", row.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("小红", row.findViewById<TextView>(R.id.tv_name).text.toString())

        row.performClick()
        TestBackend.waitUntil { list.row(0).findViewById<View>(R.id.iv_red).visibility != View.VISIBLE }
        val stored = RetrofitManager.messageAPi.getActivityNotificationList(1, 10).toBlocking().first().data!!
        // The first stored activity notification is the one just read, so isRead must now be "1".
        assertEquals("1", stored.records.first().isRead())
    }
}
