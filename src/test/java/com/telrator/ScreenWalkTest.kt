/*
 * Walks both app lines by touch under Robolectric, from each launcher through the first screens
 * and login to every bottom tab of the main screen, and checks each screen reached with
 * Screen.faults. Each test builds its first activity, then moves on with open(), which takes the
 * next started Intent, checks its target class and builds that activity from the same Intent.
 * touch() and type() find controls by resource name through shown(), so a test names controls as
 * strings and never needs the R class. The old-line test replaces the RxJava schedulers before its
 * splash starts, and tearDown undoes those hooks and clears the stored login, so tests do not
 * depend on their order.
 */
package com.telrator

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.telrator.testing.Screen
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.pauseBeforeTappingAgain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.Scheduler
import rx.android.plugins.RxAndroidPlugins
import rx.android.plugins.RxAndroidSchedulersHook
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

/**
 * Both lines walked by touch from their launchers on a phone of 360 × 740 dp: the start, login and
 * each main tab. Every control that the code uses must have a size, lie on the screen and take the
 * touch at its centre.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    /**
     * The application under test, used to resolve id names, to grant permissions and to collect
     * activities started from the application context.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Undoes the scheduler hooks set in theOldLineFromItsSplash; otherwise a later test in the
        // same JVM would keep its TestScheduler and immediate schedulers.
        RxJavaHooks.reset()
        RxAndroidPlugins.getInstance().reset()
        // Clears the stored session and profile, so a test that logged in does not leave the next
        // one starting as that user.
        com.telrator.manager.LoginManager.getInstance().login(null)
        com.telrator.manager.LoginManager.getInstance().userInfo(null)
    }

    @Test
    fun theCommunityLineFromItsLauncher() {
        // Read only for its side effect, so the backend is up before the launcher sends any
        // request.
        TestBackend.server
        // setup() takes the activity through create, start and resume, as the system does when it
        // launches the app.
        val launcher = Robolectric.buildActivity(com.telrator.community.app.view.TelratorActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val guide = open<com.telrator.community.guide.view.GuideActivity>(launcher)
        touch(guide, "tv_skip")
        // The skip opens a dialog; its decor view is searched because the dialog is a separate
        // window that the activity's view tree does not contain.
        touch(ShadowDialog.getLatestDialog().window!!.decorView, "tv_submit")

        val login = open<com.telrator.community.login.view.LoginActivity>(guide)
        type(login, "et_phone", "13800000992")
        touch(login, "tv_send_code")
        // The code is only known once the backend has recorded it for this number, so the test
        // polls before typing it.
        waitUntil { TestBackend.server.smsCode("13800000992") != null }
        type(login, "et_code", TestBackend.server.smsCode("13800000992")!!)
        touch(login, "cb_agreement")
        touch(login, "tv_login")
        // The login screen finishing itself is the sign that login succeeded; open() below then
        // expects the main screen as the next start.
        waitUntil { login.isFinishing }

        val main = open<com.telrator.community.main.view.MainActivity>(login)
        // Each tab is tapped in order, and touch() checks the screen for faults after every tap.
        for (tab in listOf("menu_item_home", "menu_item_find", "menu_item_release", "menu_item_message", "menu_item_mine")) {
            touch(main, tab)
        }
    }

    @Test
    fun theOldLineFromItsSplash() {
        TestBackend.server
        // Timers on the computation scheduler, such as the splash delay, now fire only when this
        // clock is advanced by hand.
        val clock = TestScheduler()
        RxJavaHooks.setOnComputationScheduler { clock }
        // IO and main-thread work run at once on the calling thread, so requests and their results
        // finish inside each tap.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        // RxAndroidPlugins accepts only one schedulers hook and throws if another is already
        // registered, so it is reset first.
        RxAndroidPlugins.getInstance().reset()
        RxAndroidPlugins.getInstance().registerSchedulersHook(object : RxAndroidSchedulersHook() {
            override fun getMainThreadScheduler(): Scheduler = Schedulers.immediate()
        })
        // Granting these up front makes the app's checks on them succeed.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE)
        val splash = Robolectric.buildActivity(AdActivity::class.java, Intent(Intent.ACTION_MAIN).setClass(app, AdActivity::class.java)).setup().get()
        // Runs the main-looper work posted during setup, so the dialog exists before
        // getLatestDialog is read.
        idle()
        touch(ShadowDialog.getLatestDialog().window!!.decorView, "tv_submit")
        // The splash is checked while the clock is still at zero, before the timer can move it on.
        assertNoFaults(splash.window.decorView)
        // Moves the clock three seconds, firing every computation-scheduler action due by then on
        // this thread, so the splash goes on to the login screen.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)

        val login = open<com.telrator.login.view.LoginActivity>(splash)
        touch(login, "tv_go")
        type(login, "tv_phone", "13900000001")
        type(login, "tv_password", "123456")
        touch(login, "tv_login")

        val main = open<MainActivity>(login)
        for (tab in listOf("tv_home", "tv_activity", "rb_hint", "tv_message", "tv_mine")) {
            touch(main, tab)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen of type T that the app started last (from [from] or through a route), set up. */
    private inline fun <reified T : Activity> open(from: Activity): T {
        // Stays null until the poll below finds a start; the !! after it relies on waitUntil
        // returning only once the condition is true.
        var next: Intent? = null
        try {
            waitUntil {
                // the system's permission screen is started too; it is not one of the app's screens
                next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                // Every permission request in a row is skipped, and the next Intent is then taken
                // only from the application's queue.
                while (next?.action == "android.content.pm.action.REQUEST_PERMISSIONS") next = shadowOf(app).nextStartedActivity
                next != null
            }
        } catch (e: IllegalStateException) {
            // The failure names the expected screen and carries the latest toast text, which may
            // show why navigation stopped.
            throw AssertionError("${T::class.java.simpleName} not started; last toast: ${ShadowToast.getTextOfLatestToast()}", e)
        }
        // Comparing the exact component class makes a wrong screen fail here; an Intent with no
        // component fails on the !!.
        assertEquals(T::class.java.name, next!!.component!!.className)
        // Built from the same Intent, so the screen receives the extras its caller set.
        val screen = Robolectric.buildActivity(T::class.java, next).setup().get()
        idle()
        assertNoFaults(screen.window.decorView)
        return screen
    }

    private fun type(activity: Activity, id: String, text: String) {
        val field = shown(activity.window.decorView, id) as EditText
        // The field is tapped first like any control, which also checks the screen for faults, and
        // only then is the text set.
        touch(field)
        field.setText(text)
    }

    private fun touch(activity: Activity, id: String) = touch(activity.window.decorView, id)

    private fun touch(root: View, id: String) = touch(shown(root, id))

    /** The shown view with that id: a screen may hold a hidden fragment's view under the same id. */
    private fun shown(root: View, id: String): View =
        Screen.controls(root).firstOrNull { it.id == id(id) && it.isShown } ?: root.requireViewById(id(id))

    /** A finger's tap on the control, then the screen it leaves must have no faults. */
    private fun touch(control: View) {
        // Called before every tap, so two taps in a row are separated as pauseBeforeTappingAgain
        // requires.
        pauseBeforeTappingAgain()
        Screen.touch(control)
        // The condition is already true, so waitUntil returns after its first pass.
        waitUntil { true }
        // Gives work started off the main thread time to post its results, which the idle() after
        // it then runs.
        Thread.sleep(200)
        idle()
        // A tap that closed its screen leaves the control detached, and there is then no screen
        // left to check.
        if (control.isAttachedToWindow) assertNoFaults(control.rootView)
    }

    /**
     * Comparing with an empty list makes a failure print every fault found.
     */
    private fun assertNoFaults(root: View) = assertEquals(emptyList<String>(), Screen.faults(root))

    /**
     * An unknown name gives 0, which matches no control, so shown() ends in requireViewById and
     * fails there.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)
}
