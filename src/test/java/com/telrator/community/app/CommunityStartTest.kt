/*
 * Exercises the launcher-to-login start-up path under Robolectric. The launcher finishes and
 * forwards to the guide screen. Tapping the guide's skip either shows a first-use dialog or goes
 * straight to login, depending on the `isFirstUseApp` flag held in `SP`. Agreeing clears that flag
 * and opens login. Cancelling finishes the guide and keeps the flag. The dialog's agreement link
 * opens a `WebViewActivity` that loads a page from the test backend. Every test goes through
 * `startGuide`, and `nextStarted` reads which screen, if any, was started afterwards.
 */
package com.telrator.community.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.telrator.community.R
import com.telrator.community.app.view.TelratorActivity
import com.telrator.community.base.util.SP
import com.telrator.community.base.view.WebViewActivity
import com.telrator.community.guide.view.GuideActivity
import com.telrator.community.login.view.LoginActivity
import com.telrator.testing.TestBackend
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The community line's start: launcher → guide (first-read dialog) → login. */
@RunWith(RobolectricTestRunner::class)
class CommunityStartTest {

    @Before
    fun setUp() {
        // The property is read only for its side effect, so that whatever its getter sets up has
        // happened before any activity is built.
        TestBackend.server
    }

    /** Starts the launcher and then the guide screen it forwards to, and taps "skip". */
    private fun startGuide(): GuideActivity {
        // `setup()` drives the launcher through create, start and resume; the next line expects it
        // to have finished itself by then.
        val launcher = Robolectric.buildActivity(TelratorActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertTrue(launcher.isFinishing)
        // `nextStartedActivity` removes the intent from the shadow's queue, so a second read would
        // give the next one or null.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, next.component!!.className)
        // The guide is built from the forwarded intent itself, so any extras the launcher put in
        // reach it.
        val guide = Robolectric.buildActivity(GuideActivity::class.java, next).setup().get()
        guide.findViewById<TextView>(R.id.tv_skip).performClick()
        // Work posted by the click, such as showing the dialog or starting the next screen, runs
        // only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        return guide
    }

    /**
     * Gives the class name of the next started screen, or null when none was started; idling first
     * lets posted navigation happen before the queue is read.
     */
    private fun nextStarted(activity: Activity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun firstStartShowsTheDialogAndAgreeingOpensLogin() {
        val guide = startGuide()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // While the dialog is up, no screen has been started yet.
        assertNull(nextStarted(guide))
        dialog.findViewById<TextView>(R.id.tv_submit).performClick()
        assertFalse(SP.get().isFirstUseApp)
        assertEquals(LoginActivity::class.java.name, nextStarted(guide))
        assertTrue(guide.isFinishing)
        // Login is built without the guide's intent; a shown phone field shows its layout came up.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(login.findViewById<TextView>(R.id.et_phone).isShown)
    }

    @Test
    fun secondStartSkipsTheDialog() {
        // `SP` is initialised here because this test writes the flag before any activity has run.
        SP.init(RuntimeEnvironment.getApplication())
        SP.get().isFirstUseApp = false
        val guide = startGuide()
        // No dialog appears in this test, so the latest-dialog lookup gives null.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(LoginActivity::class.java.name, nextStarted(guide))
    }

    @Test
    fun theDialogsAgreementLinkLoadsTheBackendsPage() {
        val guide = startGuide()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        // Of all clickable spans in the text, `minBy` on span start picks the one that comes
        // first, which must be the registration agreement.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).minBy { text.getSpanStart(it) }
        assertEquals("《用户注册协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        // The span's `onClick` is called directly, with the content view as its widget, rather
        // than through a touch on the text.
        link.onClick(content)
        val intent = shadowOf(guide).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The toolbar's first child is taken as its title `TextView`.
        assertEquals("示例APP注册协议", (page.findViewById<ViewGroup>(R.id.toolbar).getChildAt(0) as TextView).text.toString())
        val url = shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The URL doubles as the failure message, so a wrong host is shown when the assertion
        // fails.
        assertTrue(url, url.startsWith(TestBackend.server.baseUrl()))
        // `readText` makes a real HTTP request to the test backend and checks the served page.
        assertTrue(URL(url).readText().contains("用户注册协议"))
    }

    @Test
    fun cancelEndsTheApp() {
        val guide = startGuide()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(guide.isFinishing)
        // Cancelling leaves the first-use flag set, so the dialog would show again on the next
        // start.
        assertTrue(SP.get().isFirstUseApp)
        assertNull(nextStarted(guide))
    }
}
