/*
 * Checks the Mine tab and its settings screens under Robolectric against the shared test backend,
 * comparing rendered views with the server's replies. Data the tab must show is created by direct
 * backend calls in openMine's beforeTheTab block, so it already exists when the tab first loads.
 * Screens the tab starts are followed with next, and confirmations go through confirmTip.
 */
package com.telrator.community.mine

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrator.community.R
import com.telrator.community.base.util.SP
import com.telrator.community.login.view.LoginActivity
import com.telrator.community.mine.MineTestKit.confirmTip
import com.telrator.community.mine.MineTestKit.get
import com.telrator.community.mine.MineTestKit.mine
import com.telrator.community.mine.MineTestKit.next
import com.telrator.community.mine.MineTestKit.openMine
import com.telrator.community.mine.MineTestKit.post
import com.telrator.community.mine.view.HelpActivity
import com.telrator.community.mine.view.SettingActivity
import com.telrator.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Mine tab: my counts and order badges, settings (log out, cancel the account, texts, help). */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    @Before
    fun setUp() {
        // First access initialises the TestBackend object before the login in openMine needs it.
        TestBackend.server
    }

    @Test
    fun myCountsAndOrderBadgesShow() {
        val main = openMine("13800000091") {
            // a booking of 李师傅's cleaning service made as this user: one consumer order waiting ("2")
            post("contacts/add", "nickname" to "测试", "phone" to "13800000091", "province" to "湖北省武汉市", "detail" to "示例路2号")
            // The contact is created first to supply the contactsId the order needs. Its id is the
            // first "id" value the regex finds in the contacts/list JSON.
            val contactId = Regex("\"id\":\"(\\w+)\"").find(get("contacts/list"))!!.groupValues[1]
            post("createOrder", "serviceInfoId" to "1", "contactsId" to contactId, "appointmentTime" to "2030-01-02 10:00:00", "isStore" to "1")
        }
        TestBackend.waitUntil { main.mine<TextView>(R.id.tv_name).text.isNotEmpty() }
        // The expected ID line is "ID：" followed by the first "id" value in member/detail.
        assertEquals("ID：" + Regex("\"id\":\"(\\w+)\"").find(get("member/detail"))!!.groupValues[1], main.mine<TextView>(R.id.tv_id).text.toString())
        assertEquals("关注 0", main.mine<TextView>(R.id.tv_follow_count).text.toString())
        assertEquals("粉丝 0", main.mine<TextView>(R.id.tv_fans_count).text.toString())
        assertEquals(View.VISIBLE, main.mine<View>(R.id.tv_order_consumption_count).visibility)
        assertEquals(View.INVISIBLE, main.mine<View>(R.id.tv_order_service_count).visibility)
        // A single consumer booking shows the consumption badge and an appointment count of 1. The
        // service-order badge stays INVISIBLE, keeping its space.
        assertEquals("1", main.mine<TextView>(R.id.tv_order_appointment_count).text.toString())
        // the count goes up to the main screen: the Mine tab's red point shows
        val mineTab = (main.findViewById<ViewGroup>(R.id.nav_view).getChildAt(0) as ViewGroup).getChildAt(4) as ViewGroup
        // The red point is taken to be the last child of the item at index 4 in the navigation's
        // menu view.
        assertEquals(View.VISIBLE, mineTab.getChildAt(mineTab.childCount - 1).visibility)
    }

    @Test
    fun logOutClearsTheTokenAndOpensLogin() {
        val main = openMine("13800000092")
        main.mine<View>(R.id.tv_setting).performClick()
        val setting = next(main) as SettingActivity
        setting.findViewById<View>(R.id.tv_unLogin).performClick()
        confirmTip()
        // Logging out leaves the stored token null before LoginActivity is started.
        assertNull(SP.get().token)
        assertEquals(LoginActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancellingTheAccountRemovesItOnTheServer() {
        val main = openMine("13800000093")
        // The token is kept so it can be restored after cancellation, letting get() ask the server
        // about the cancelled account.
        val token = SP.get().token
        main.mine<View>(R.id.tv_setting).performClick()
        val setting = next(main) as SettingActivity
        setting.findViewById<View>(R.id.tv_sign_out).performClick()
        confirmTip()
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "注销成功" }
        assertEquals(LoginActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        SP.get().token = token
        // Either the server's 1008 code or any reply without code 200 counts as the account being
        // gone.
        assertTrue(get("member/detail").contains("\"code\":1008") || !get("member/detail").contains("\"code\":200"))
    }

    @Test
    fun settingShowsTheTextsTheVersionAndTheHelpLine() {
        val main = openMine("13800000094")
        main.mine<View>(R.id.tv_setting).performClick()
        val setting = next(main) as SettingActivity
        setting.findViewById<View>(R.id.tv_privacy_policy).performClick()
        val web = shadowOf(setting).nextStartedActivity
        assertEquals("com.telrator.community.base.view.WebViewActivity", web.component!!.className)
        // The privacy row opens WebViewActivity with WebUrl.YSZC as its url extra.
        assertEquals(com.telrator.community.base.util.WebUrl.YSZC, web.getStringExtra("url"))
        setting.findViewById<View>(R.id.tv_upgrade).performClick()
        assertEquals("当前版本号:V1.0.0", ShadowToast.getTextOfLatestToast())
        main.mine<View>(R.id.tv_help).performClick()
        val help = next(main) as HelpActivity
        help.findViewById<View>(R.id.tv_call).performClick()
        val dial = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL only fills in the dialer, so the intent is checked by its action and tel:
        // data alone.
        assertEquals(Uri.parse("tel:01000000000"), dial.data)
    }
}
