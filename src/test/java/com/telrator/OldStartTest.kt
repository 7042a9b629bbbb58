/*
 * Tests the launcher AdActivity under Robolectric with RxJava hooks installed in setUp. The
 * computation scheduler is the TestScheduler clock, so the splash countdown only advances when a
 * test moves the clock. IO and main-thread work run immediately, so callbacks finish within the
 * call that triggers them. Tests set the first-launch flag, the stored user and the granted
 * permissions, launch the splash, then act on the privacy dialog, the skip label or the enter
 * button. They check the countdown text, whether the activity finishes, and which screen its route
 * started; tearDown resets the hooks and the stored user.
 */
package com.telrator

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.telrator.base.BaseWebView
import com.telrator.base.TipsDialog
import com.telrator.im.IMM
import com.telrator.login.view.SampleInfoActivity
import com.telrator.manager.ExitManager
import com.telrator.manager.LoginManager
import com.telrator.retrofit.entity.LoginEntity
import com.telrator.retrofit.entity.UserEntity
import com.telrator.testing.pauseBeforeTappingAgain
import com.telrator.utils.HawkUtils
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
import rx.Scheduler
import rx.android.plugins.RxAndroidPlugins
import rx.android.plugins.RxAndroidSchedulersHook
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

/**
 * The old line's start: the launcher AdActivity (privacy guide, 3-second countdown, permissions)
 * and where it leads. The splash's clock is a TestScheduler, so "3 seconds" pass on demand.
 *
 * The Application is the declared community TelratorApplication, which extends the old set-up.
 */
@RunWith(RobolectricTestRunner::class)
class OldStartTest {

    /**
     * Time on this scheduler moves only through advanceTimeBy or triggerActions, so countdown
     * steps happen exactly when a test asks.
     */
    private val clock = TestScheduler()

    /**
     * The Robolectric application, read anew on each access.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The permissions the splash requests, in the order the refused-permissions test expects to
     * see in the request.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    )

    @Before
    fun setUp() {
        // Interval timers default to the computation scheduler, so routing it to clock puts the
        // countdown under test control.
        RxJavaHooks.setOnComputationScheduler { clock }
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        // RxAndroidPlugins accepts a schedulers hook only once until reset, so the reset must come
        // before registering.
        RxAndroidPlugins.getInstance().reset()
        RxAndroidPlugins.getInstance().registerSchedulersHook(object : RxAndroidSchedulersHook() {
            override fun getMainThreadScheduler(): Scheduler = Schedulers.immediate()
        })
    }

    @After
    fun tearDown() {
        RxJavaHooks.reset()
        RxAndroidPlugins.getInstance().reset()
        // LoginManager is a process-wide singleton; forget the user of this test.
        LoginManager.getInstance().userInfo(null)
    }

    /** Starts the launcher the way the system does. */
    private fun launch(): AdActivity {
        // A MAIN/LAUNCHER intent like the one the system sends to the launcher activity.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, AdActivity::class.java)
        val activity = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun tipsDialog(activity: AdActivity): TipsDialog? =
        activity.supportFragmentManager.findFragmentByTag("TipsDialog") as? TipsDialog

    private fun logIn(user: UserEntity) {
        // Stores a fixed token and sign key, then the profile, as a login would.
        LoginManager.getInstance().login(LoginEntity().apply { token = "t"; appSignKey = "k" })
        LoginManager.getInstance().userInfo(user)
    }

    private fun completeUser() = UserEntity().apply {
        // Every profile field the start flow looks at is set. The incomplete-profile test clears
        // cityId from this.
        id = "1"; nickname = "Ann"; sex = "1"; birthday = "1990-01-02"; cityId = "110101"
    }

    /** The splash navigated through ARouter to the screen [className] that its route opens. */
    private fun assertRouted(className: String) {
        shadowOf(Looper.getMainLooper()).idle()
        // Permission request screens are skipped, and the first remaining started intent must be
        // the route's target.
        var started = shadowOf(app).nextStartedActivity
        // the system's permission screen is started too; it is not a route
        while (started?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
            started = shadowOf(app).nextStartedActivity
        }
        assertEquals(className, started?.component?.className)
    }

    @Test
    fun applicationSetUpRunsAndTracksActivities() {
        // Starting the application installs the exit handler and the IMM managers.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is com.telrator.community.ExitHandle)
        assertNotNull(IMM.connectionManager)
        assertNotNull(IMM.getMsgManager())
        val activity = launch()
        // The launched activity is registered with ExitManager, so removing all activities
        // finishes it.
        ExitManager.getInstance().removeAllActivity()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstStartShowsThePrivacyGuideAndAgreeingLeadsToLogin() {
        shadowOf(app).grantPermissions(*permissions)
        val activity = launch()
        val dialog = tipsDialog(activity)!!
        assertEquals("个人信息保护指引", dialog.view.findViewById<TextView>(R.id.tv_title).text.toString())
        // While the guide is open no countdown runs, so even five seconds finish nothing.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertFalse("no countdown before agreeing", activity.isFinishing)

        dialog.view.findViewById<TextView>(R.id.tv_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Agreeing clears the first-launch flag and dismisses the dialog.
        assertFalse(HawkUtils.isFirstLogin())
        assertNull(tipsDialog(activity))
        // One second into the three-second countdown, the label shows two remaining.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals("跳过（2S）", activity.findViewById<TextView>(R.id.tv_tips).text.toString())
        assertFalse(activity.isFinishing)

        // The countdown reaches zero, the splash finishes, and with no stored user it routes to
        // login.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        assertRouted("com.telrator.login.view.LoginActivity")
    }

    @Test
    fun decliningThePrivacyGuideFinishesTheSplash() {
        val activity = launch()
        // Declining finishes the splash and leaves the first-launch flag set.
        tipsDialog(activity)!!.view.findViewById<TextView>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(HawkUtils.isFirstLogin())
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        // No countdown was started, so advancing the clock starts no screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theGuideLinksOpenTheAgreementPages() {
        // Reading server makes sure the backend serving the agreement pages exists.
        com.telrator.testing.TestBackend.server // the pages' server (telrator.baseUrl)
        val activity = launch()
        val content = tipsDialog(activity)!!.view.findViewById<TextView>(R.id.tv_content)
        // The spans are sorted by start offset, so index 0 and 1 follow the order of the links in
        // the text.
        val spans = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
            .sortedBy { (content.text as Spanned).getSpanStart(it) }
        // Characters 13 up to 19 of the guide text are the first link's text.
        assertEquals("《用户协议》", content.text.subSequence(13, 19).toString())

        val pages = spans.map { span ->
            span.onClick(content)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(BaseWebView::class.java.name, intent.component?.className)
            val page = Robolectric.buildActivity(BaseWebView::class.java, intent).setup().get()
            val url = shadowOf(page.findViewById<WebView>(com.telrator.base.R.id.webView)).lastLoadedUrl
            intent.getStringExtra("title") to url
        }
        assertEquals("用户协议", pages[0].first)
        assertTrue(pages[0].second, pages[0].second.endsWith("/web/userprotocol.html"))
        // The expected title keeps its trailing space, just as the intent extra holds it.
        assertEquals("隐私政策 ", pages[1].first)
        assertTrue(pages[1].second, pages[1].second.endsWith("/web/privacypolicy.html"))
        // the backend stand-in serves both pages, each with its title
        assertTrue(java.net.URL(pages[0].second).readText().contains("<title>用户协议</title>"))
        assertTrue(java.net.URL(pages[1].second).readText().contains("<title>隐私政策</title>"))
    }

    @Test
    fun aStoredCompleteUserLeadsToTheMainScreen() {
        // Marks the guide as already accepted, so no dialog appears and the countdown starts at
        // launch.
        HawkUtils.putFirstLogin()
        logIn(completeUser())
        shadowOf(app).grantPermissions(*permissions)
        val activity = launch()
        assertNull(tipsDialog(activity))
        // Runs the emission due at time zero, which shows the full three seconds.
        clock.triggerActions()
        assertEquals("跳过（3S）", activity.findViewById<TextView>(R.id.tv_tips).text.toString())
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        assertRouted("com.telrator.MainActivity")
    }

    @Test
    fun skippingWithAnIncompleteProfileOpensSampleInfo() {
        HawkUtils.putFirstLogin()
        logIn(completeUser().apply { cityId = null })
        shadowOf(app).grantPermissions(*permissions)
        val activity = launch()
        // Tapping the skip label routes at once instead of waiting for the countdown.
        activity.findViewById<TextView>(R.id.tv_tips).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(SampleInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // the stopped countdown does not jump a second time
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun refusedPermissionsKeepTheSplashUntilGranted() {
        HawkUtils.putFirstLogin()
        val activity = launch()
        // Without granted permissions, the enter button requests them all in one request.
        activity.findViewById<android.widget.ImageView>(R.id.tv_in).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(permissions.size) { -1 })
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        shadowOf(app).grantPermissions(*permissions)
        // Waits out the tap guard since the first tap on tv_in, so the second tap is not dropped.
        // With permissions now granted it routes to login.
        pauseBeforeTappingAgain()
        activity.findViewById<android.widget.ImageView>(R.id.tv_in).performClick()
        assertTrue(activity.isFinishing)
        assertRouted("com.telrator.login.view.LoginActivity")
    }
}
