/*
 * Drives the employee info screen that the Mine tab's card row opens. Its web view talks to native
 * code through a JS bridge. Each bridge call is made the way the page's script would make it, by
 * reflection on the registered JavaScript interface. The result is then read from what the native
 * side evaluated back into the page, from the toolbar, or from the next started activity. The
 * checks run in order: the token on the page's own origin, no answer after loading another origin,
 * a title update, then a chat launch.
 */
package com.telrator.community.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.telrator.community.R
import com.telrator.community.base.util.SP
import com.telrator.community.employee.view.EmployeeInfoActivity
import com.telrator.community.mine.MineTestKit.mine
import com.telrator.community.mine.MineTestKit.next
import com.telrator.community.mine.MineTestKit.openMine
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The work badge page (an H5 page with a JS bridge): the page asks for the token, its title, a chat. */
@RunWith(RobolectricTestRunner::class)
class WorkBadgeTest {

    @Before
    fun setUp() {
        // Reading the property initializes the TestBackend object before any screen sends a
        // request; the value itself is unused.
        TestBackend.server
    }

    /** What the page's script does: calls a native handler through the bridge's JavaScript interface. */
    private fun BridgeWebView.callFromPage(handler: String, data: String, callbackId: String) {
        // The returned object is dereferenced straight away, so the call throws if nothing is
        // registered under this name.
        val endpoint = shadowOf(this).getJavascriptInterface("StubJsBridge")
        // The three-string call method is looked up by signature and made accessible, so it can be
        // invoked whatever its visibility.
        endpoint.javaClass.getDeclaredMethod("call", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(endpoint, handler, data, callbackId)
        // The condition is already true, so this only serves as the settling step used throughout
        // these tests before the caller reads the evaluated script.
        waitUntil { true }
    }

    @Test
    fun thePageGetsTheTokenOnlyOnItsOwnOriginAndCanOpenAChat() {
        val main = openMine("13800000071")
        main.mine<View>(R.id.tv_card).performClick()
        val badge = next(main) as EmployeeInfoActivity
        val web = badge.findViewById<BridgeWebView>(R.id.webView)
        // Confirms the page's own address is loaded before the token is asked for.
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("personal/myBoundShop"))

        web.callFromPage("getToken", "", "cb1")
        // The reply echoes the callback id "cb1" and passes the token as the second argument, both
        // quoted.
        assertEquals("window.WebViewJavascriptBridge._reply(\"cb1\",\"${SP.get().token}\")", shadowOf(web).lastEvaluatedJavascript)
        // a page of another origin asks: no answer
        web.loadUrl("http://127.0.0.1:9/other.html")
        web.callFromPage("getToken", "", "cb2")
        // Comparing against true passes both when nothing new was evaluated (contains on null
        // gives null) and when the last script is still cb1's reply.
        assertNotEquals(true, shadowOf(web).lastEvaluatedJavascript?.contains("cb2"))

        web.callFromPage("updateTitle", "我的店铺", "cb3")
        val toolbar = badge.findViewById<ViewGroup>(R.id.toolbar)
        // The toolbar's first child is read as the title view; the handler's data string is the
        // title itself.
        assertEquals("我的店铺", (toolbar.getChildAt(0) as TextView).text.toString())

        web.callFromPage("chat", "im-2", "cb4")
        val chat = shadowOf(badge).nextStartedActivity
        assertEquals("com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity", chat.component!!.className)
        // The chat handler's data becomes the chatId extra unchanged.
        assertEquals("im-2", chat.getStringExtra("chatId"))
    }
}
