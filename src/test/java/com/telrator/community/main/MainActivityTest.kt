/*
 * Checks MainActivity's bottom navigation. It covers the starting tab, switching tabs by hiding
 * fragments rather than replacing them, status-bar padding, double back to exit and the mine tab's
 * red point. Each test logs in with its own phone number through CommunityLogin. tap clicks a
 * tab's item view by index, and shownTab finds the single visible fragment in the nav host
 * container. One test instead starts cold from the launcher, through the guide screen, with a
 * stored login.
 */
package com.telrator.community.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.telrator.community.app.view.TelratorActivity
import com.telrator.community.base.util.SP
import com.telrator.community.guide.view.GuideActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrator.community.R
import com.telrator.community.home.view.HomeFragment
import com.telrator.community.main.view.MainActivity
import com.telrator.community.message.view.MessageFragment
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.pauseBeforeTappingAgain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The community main screen: tabs, the mine tab's red point, double back to leave. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    private val MainActivity.nav get() = findViewById<BottomNavigationView>(R.id.nav_view)

    /** Taps the tab at index (home, find, release, message, mine). */
    private fun MainActivity.tap(index: Int) {
        pauseBeforeTappingAgain()
        (nav.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        // Lets the work queued by the tab switch run before the next check.
        TestBackend.waitUntil { true }
    }

    /** The tab fragment now on screen. */
    private fun MainActivity.shownTab(): Fragment? =
        supportFragmentManager.fragments.singleOrNull { it.id == R.id.nav_host_fragment && !it.isHidden }

    @Test
    fun afterLoginTheMainScreenOpensOnHome() {
        val main = CommunityLogin.openMain("13800000021")
        assertEquals(R.id.menu_item_home, main.nav.selectedItemId)
        assertTrue(main.shownTab() is HomeFragment)
    }

    @Test
    fun aStoredLoginStartsOnTheMainScreen() {
        // The login from openMain stays in SP. With isFirstUseApp set false, the cold start below
        // runs as a returning user.
        CommunityLogin.openMain("13800000025")
        SP.get().isFirstUseApp = false
        val launcher = Robolectric.buildActivity(TelratorActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The launcher's first started intent is built as GuideActivity.
        val guide = Robolectric.buildActivity(GuideActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // Skipping the guide with a stored login leads to MainActivity rather than login.
        guide.findViewById<TextView>(R.id.tv_skip).performClick()
        TestBackend.waitUntil { guide.isFinishing }
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.id.menu_item_home, main.nav.selectedItemId)
    }

    @Test
    fun eachTabCanBeChosenAndKeepsItsFragment() {
        val main = CommunityLogin.openMain("13800000022")
        // Message is opened first, so its fragment exists and can be checked as hidden on every
        // other tab.
        main.tap(3)
        assertEquals(R.id.menu_item_message, main.nav.selectedItemId)
        val message = main.shownTab()
        assertTrue(message is MessageFragment)
        listOf(0 to R.id.menu_item_home, 1 to R.id.menu_item_find, 2 to R.id.menu_item_release, 4 to R.id.menu_item_mine)
            .forEach { (index, id) ->
                main.tap(index)
                assertEquals(id, main.nav.selectedItemId)
                // The same instance stays hidden, not removed, while each other tab is shown.
                assertTrue(message!!.isHidden)
            }
        main.tap(3)
        // Coming back shows the very same fragment instance.
        assertSame(message, main.shownTab())
    }

    @Test
    fun eachTabsBarFollowsTheStatusBar() {
        val main = CommunityLogin.openMain("13800000026")
        main.tap(1)
        // Home is hidden but still attached, so its view can still be read.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView().findViewById<View>(R.id.toolbar)
        val find = main.shownTab()!!.requireView().findViewById<View>(R.id.ll_top)
        // Dispatches system-bar insets with the given top to the decor view, as a status bar
        // change would.
        fun statusBar(top: Int) = ViewCompat.dispatchApplyWindowInsets(main.window.decorView, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, top, 0, 0)).build())
        statusBar(40)
        val before = home.paddingTop to find.paddingTop
        statusBar(60)
        // Raising the top inset from 40 to 60 adds 20 px to both bars' top padding. Comparing
        // differences ignores any base padding.
        assertEquals(before.first + 20 to before.second + 20, home.paddingTop to find.paddingTop)
    }

    @Test
    fun aSecondBackWithinTheIntervalLeaves() {
        val main = CommunityLogin.openMain("13800000023")
        // The first back press only shows the toast.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // An immediate second press falls inside the interval and finishes the screen.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theMineTabShowsARedPointWhileOrdersWait() {
        val main = CommunityLogin.openMain("13800000024")
        // Index 4 is the mine tab's item view, and its last child is the red point.
        val mineTab = (main.nav.getChildAt(0) as ViewGroup).getChildAt(4) as ViewGroup
        val redPoint = mineTab.getChildAt(mineTab.childCount - 1)
        assertEquals(View.GONE, redPoint.visibility)
        // what MineFragment posts to its parent when its order counts arrive
        main.supportFragmentManager.setFragmentResult("red1", bundleOf("count" to 2))
        assertEquals(View.VISIBLE, redPoint.visibility)
        main.supportFragmentManager.setFragmentResult("red1", bundleOf("count" to 0))
        assertEquals(View.GONE, redPoint.visibility)
    }
}
