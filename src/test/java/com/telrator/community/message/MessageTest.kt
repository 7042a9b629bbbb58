/*
 * Drives the message tab of the main screen under Robolectric against the shared test backend.
 * Each test logs in with a seeded phone, taps the tab and then polls with waitUntil until the
 * asynchronous loads reach the views before asserting anything. The first test compares the red
 * badge with the count the message API reports, and checks the state shown when chat sign-in
 * fails. The second test follows the system-message screen started for a result. It marks rows
 * read one at a time and then all at once, and hands the result back to the tab.
 */
package com.telrator.community.message

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrator.community.R
import com.telrator.community.main.view.MainActivity
import com.telrator.community.message.api.messageApi
import com.telrator.community.message.view.SystemMessageActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message tab: reading system messages, marking one and all read. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {

    @Before
    fun setUp() {
        // Touching TestBackend.server initialises the TestBackend object before any step of the
        // test uses it; the value itself is discarded.
        TestBackend.server
    }

    /**
     * Clicks the item at index 3 inside the bottom navigation's first child. apply returns the
     * same activity, so the call chains after openMain.
     */
    private fun MainActivity.openMessageTab(): MainActivity = apply {
        (findViewById<BottomNavigationView>(R.id.nav_view).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun theMessageTabShowsTheUnreadCountAndTheRefusedChatSignIn() {
        val main = CommunityLogin.openMain("13800000001").openMessageTab()
        // The count is fetched from the API after login, so the badge is checked against whatever
        // the server holds rather than a fixed number.
        val unread = runBlocking { messageApi.unreadMessageCount().result }
        // Waiting for both the badge and the system row's time ensures the system-message load has
        // finished before the badge text is read.
        waitUntil { main.text(R.id.tv_red).isShown && main.text(R.id.tv_system_time).text.isNotEmpty() }
        assertEquals(unread.toString(), main.text(R.id.tv_red).text.toString())
        // Tencent IM is not reachable here: the sign-in fails and the tab offers to retry.
        waitUntil { main.text(R.id.tv_action).isShown }
        assertEquals("聊天登录失败", main.text(R.id.tv_message_content).text.toString())
        // The fragment container stays GONE in the failed sign-in state, leaving only the system
        // row and the retry text.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fl_fragment).visibility)
        main.findViewById<View>(R.id.cl_system).performClick()
        // The shadow records the started intent instead of launching it, so only its target class
        // is checked here.
        assertEquals(SystemMessageActivity::class.java.name,
            shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun systemMessagesListMarkOneAndMarkAllRead() {
        val main = CommunityLogin.openMain("13800000004").openMessageTab()
        // Waiting for the badge to read "2" also means the tab's load has completed for this
        // account's two unread messages.
        waitUntil { main.text(R.id.tv_red).text.toString() == "2" }
        main.findViewById<View>(R.id.cl_system).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        // The recorded intent is replayed into a new activity by hand; setup() takes it through
        // create, start and resume.
        val screen = Robolectric.buildActivity(SystemMessageActivity::class.java, started.intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_message)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)?.itemView
        fun unread(position: Int) = row(position)!!.findViewById<View>(R.id.v_red).visibility == View.VISIBLE
        // Rows exist only once the list is laid out and bound, so waiting for position 1 ensures
        // both messages are present.
        waitUntil { row(1) != null }
        assertEquals("新的预约订单", row(0)!!.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("订单编号:20240102090000cd", row(0)!!.findViewById<TextView>(R.id.tv_detail).text.toString())
        assertEquals("绑定申请", row(1)!!.findViewById<TextView>(R.id.tv_title).text.toString())
        // Tapping the first row marks only that row read: its dot goes, the second row's stays,
        // and the server's count drops from 2 to 1.
        row(0)!!.performClick()
        waitUntil { !unread(0) }
        assertEquals(true, unread(1))
        assertEquals(1, runBlocking { messageApi.unreadMessageCount().result })
        // tv_clear marks everything read, taking the count from 1 to 0, and the screen sets
        // RESULT_OK for the tab.
        screen.findViewById<View>(R.id.tv_clear).performClick()
        waitUntil { !unread(1) }
        assertEquals(0, runBlocking { messageApi.unreadMessageCount().result })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // back on the tab, the answer reloads the row
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { !main.text(R.id.tv_red).isShown }
    }
}
