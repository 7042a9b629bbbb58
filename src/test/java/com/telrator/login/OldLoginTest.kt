/*
 * Drives the old login flows end to end under Robolectric against TestBackend.server: each test
 * goes from the launcher AdActivity to LoginActivity, then works the code or password fragment or
 * the screens they start. setUp prepares every test the same way: it touches the backend, replaces
 * RxJava's computation scheduler, sets the first-login flag through HawkUtils and grants the
 * permissions the screens ask for. tearDown undoes the scheduler hook and clears LoginManager, so
 * the next test starts with nobody logged in. Screens are followed by pairing started(), which
 * takes the next recorded start, with open(), which checks its class and builds it. The type and
 * click helpers fill and tap views.
 */
package com.telrator.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telrator.AdActivity
import com.telrator.login.view.BindPhoneActivity
import com.telrator.login.view.ForgetPasswordActivity
import com.telrator.login.view.LoginActivity
import com.telrator.login.view.LoginByCodeFragment
import com.telrator.login.view.LoginByPasswordFragment
import com.telrator.login.view.ResetPasswordActivity
import com.telrator.login.view.SampleInfoActivity
import com.telrator.manager.LoginManager
import com.telrator.manager.getLoginInfo
import com.telrator.manager.getUserInfo
import com.telrator.retrofit.RetrofitManager
import com.telrator.testing.OldLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.WeChat
import com.telrator.testing.TestBackend.waitUntil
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
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler

/**
 * The old line's logging in, each flow from the launcher: AdActivity → the login route →
 * LoginActivity (code and password fragments), and the screens it leads to, against the backend
 * stand-in. The 59-second resend countdowns run on a clock that stays still.
 */
@RunWith(RobolectricTestRunner::class)
class OldLoginTest {

    /**
     * A getter, so each access returns the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Accessed only so the backend object exists before any screen sends its first request.
        // The value itself is not used.
        TestBackend.server
        // Each computation-scheduler lookup gets a new TestScheduler, and nothing ever advances
        // it. Timers and intervals scheduled there stay pending for the whole test instead of
        // firing or blocking.
        RxJavaHooks.setOnComputationScheduler { TestScheduler() }
        HawkUtils.putFirstLogin()
        // Granted up front, so the screens find location, storage and phone-state access already
        // allowed.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    @After
    fun tearDown() {
        // Puts RxJava's default schedulers back, so the frozen scheduler does not carry into other
        // test classes.
        RxJavaHooks.reset()
        // LoginManager is a process-wide singleton; forget this test's member.
        LoginManager.getInstance().login(null)
        LoginManager.getInstance().userInfo(null)
    }

    /** The next screen started (the system's permission screen is none). */
    private fun started(): Intent {
        // Robolectric records a permission request as a started activity with the
        // REQUEST_PERMISSIONS action. Such entries are popped and thrown away until a real screen
        // turns up.
        var intent = shadowOf(app).nextStartedActivity
        while (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS") intent = shadowOf(app).nextStartedActivity
        // The !! fails the test at once when no screen was started at all.
        return intent!!
    }

    /**
     * Comparing class names first means a wrong route fails with a readable mismatch instead of a
     * cast error. setup() then takes the screen through create, start and resume.
     */
    private inline fun <reified A : Activity> open(intent: Intent): A {
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** The launcher, skipped: with nobody stored it takes the login route. */
    private fun launch() {
        // A launcher intent built the way the system sends it, so AdActivity sees the same action
        // and category as on a cold start.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, AdActivity::class.java)
        // Tapping tv_tips skips the ad right away, without waiting for it.
        Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
            .findViewById<TextView>(com.telrator.R.id.tv_tips).performClick()
    }

    /**
     * Launch, then build whatever AdActivity started, asserting on the way that it is
     * LoginActivity.
     */
    private fun openLogin(): LoginActivity {
        launch()
        return open(started())
    }

    /**
     * single() fails when the activity holds no fragment of type F or more than one, so each
     * lookup pins down exactly one code or password fragment.
     */
    private inline fun <reified F : Fragment> LoginActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    /**
     * The type helpers pass the text straight to setText. The click helpers call
     * pauseBeforeTappingAgain before each tap, so the screens' guard against quick repeat taps
     * does not drop it.
     */
    private fun Fragment.type(id: Int, text: String?) = requireView().findViewById<EditText>(id).setText(text)
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).also { pauseBeforeTappingAgain() }.performClick()
    private fun Activity.type(id: Int, text: String?) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).also { pauseBeforeTappingAgain() }.performClick()

    /**
     * Re-read on each access. It keeps the last text until a new toast appears, which is why the
     * waits compare against one exact message.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /** Sends a login code to the phone from the code fragment and types it in. */
    private fun LoginByCodeFragment.enterPhoneAndCode(phone: String) {
        // The code is read from the backend only after the send-success toast, that is, once the
        // send request has been answered.
        type(R.id.tv_phone, phone)
        click(R.id.tv_send_code)
        waitUntil { toast == "发送成功" }
        type(R.id.tv_password, TestBackend.server.smsCode(phone))
    }

    /** Fills in the basic profile: a nickname, then the first entry of each picker (the residence's too, unless told not). */
    private fun SampleInfoActivity.fillIn(nickname: String, residence: Boolean = true) {
        type(R.id.et_nickname, nickname)
        // Calling pick with no wheel values confirms each picker on its current entries. take(2)
        // leaves out the residence picker, so a test can check the empty-residence error.
        for (picker in listOf(R.id.iv_show_age_pick, R.id.iv_show_sex_pick, R.id.iv_show_address_pick).take(if (residence) 3 else 2)) pick(picker)
    }

    /** Opens a picker laid over the screen, turns its wheels to the given entries and confirms. */
    private fun SampleInfoActivity.pick(picker: Int, vararg wheels: Int) {
        // The picker is added as the last child of the content view, so the newest child is taken
        // as the open overlay.
        click(picker)
        val content = findViewById<ViewGroup>(android.R.id.content)
        val frame = content.getChildAt(content.childCount - 1)
        // A depth-first walk that lists each group before its children, so the wheels come out in
        // layout order.
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        // Wheels beyond the values given keep their current entry. For example, pick(id, 2, 0, 1)
        // sets the first three wheels to 2, 0 and 1.
        all(frame).filterIsInstance<NumberPicker>().forEachIndexed { i, w -> if (i < wheels.size) w.value = wheels[i] }
        val ok = ArrayList<View>()
        frame.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT)
        // single() requires exactly one 确定 button inside the overlay.
        ok.single().performClick()
    }

    @Test
    fun smsCodeLogIn() {
        val login = openLogin()
        login.fragment<LoginByCodeFragment>().apply {
            enterPhoneAndCode("13900000002")
            click(R.id.tv_login)
        }
        // The login screen finishes only once the login has been answered.
        waitUntil { login.isFinishing }
        assertEquals("登录成功", toast)
        // The stored profile belongs to the backend member for this phone, whose id is "2".
        assertEquals("2", getUserInfo()?.id)
        // The token held in memory must equal the one persisted through HawkUtils, and it must not
        // be empty.
        assertEquals(getLoginInfo()?.token, HawkUtils.getLocalLoginInfo()?.token)
        assertFalse(getLoginInfo()?.token.isNullOrEmpty())
    }

    @Test
    fun passwordLogIn() {
        val login = openLogin()
        // tv_go brings up the password fragment. The wait covers the fragment transaction, which
        // does not finish at once.
        login.fragment<LoginByCodeFragment>().click(R.id.tv_go)
        waitUntil { !login.fragment<LoginByPasswordFragment>().isHidden }
        login.fragment<LoginByPasswordFragment>().apply {
            type(R.id.tv_phone, "13900000001")
            type(R.id.tv_password, "123456")
            click(R.id.tv_login)
        }
        waitUntil { login.isFinishing }
        assertEquals("1", getUserInfo()?.id)
        assertEquals("演示用户", getUserInfo()?.nickname)
    }

    @Test
    fun loginRefusesAnEmptyPhoneAWrongCodeAndAnUntickedAgreement() {
        val login = openLogin()
        login.fragment<LoginByCodeFragment>().apply {
            // With the phone field empty, send is refused by a toast right away.
            click(R.id.tv_send_code)
            assertEquals("手机号码不可为空", toast)
            enterPhoneAndCode("13900000003")
            // A wrong code built from the real one: add 1 and wrap within six digits. For example,
            // 123456 becomes 123457 and 999999 becomes 000000.
            val wrong = "%06d".format((TestBackend.server.smsCode("13900000003").toInt() + 1) % 1000000)
            type(R.id.tv_password, wrong)
            click(R.id.tv_login)
            waitUntil { toast == "验证码错误" }
            // After this tap on tv_agree, login is refused locally with the agreement toast, so
            // the tap leaves the agreement unticked.
            click(R.id.tv_agree)
            click(R.id.tv_login)
            assertEquals("请同意用户协议", toast)
        }
        // None of the three refused attempts may finish the screen or store a login.
        assertFalse(login.isFinishing)
        assertNull(getLoginInfo())
    }

    @Test
    fun weChatLoginWithoutWeChatSaysSo() {
        // Without WeChat.install() the app reports that no WeChat client is present.
        openLogin().fragment<LoginByCodeFragment>().click(R.id.tv_wx_login)
        assertEquals("未检测到微信客户端", toast)
    }

    @Test
    fun anUnknownWeChatBindsAPhoneAndLogsIn() {
        // install makes the client present. agree answers the app's request with the state and
        // code given and returns the callback activity, which finishes once it has handed the
        // answer on.
        WeChat.install()
        openLogin().fragment<LoginByCodeFragment>().click(R.id.tv_wx_login)
        val entry = WeChat.agree("login_telrator", "wx-6")
        waitUntil { entry.isFinishing }
        // WeChat's answer for this member carries no token: the phone must be bound first.
        val bind = open<BindPhoneActivity>(started())
        // The bind screen carries the unionid that the backend returned for this WeChat code.
        assertEquals("union-wx-6", bind.intent.getStringExtra("unionid"))
        assertNull(getLoginInfo())
        bind.type(R.id.tv_phone, "13900000003")
        bind.click(R.id.tv_send_code)
        waitUntil { toast == "发送成功" }
        bind.type(R.id.tv_password, TestBackend.server.smsCode("13900000003"))
        bind.click(R.id.tv_next)
        waitUntil { bind.isFinishing }
        assertEquals("绑定成功", toast)
        assertEquals("3", getUserInfo()?.id)
        // Once the account is bound, the same WeChat code logs in directly and gets a token.
        assertNotNull(RetrofitManager.loginAPi.wxLogin("wx-6").toBlocking().first().data!!.token)
    }

    @Test
    fun aBoundWeChatLogsStraightIn() {
        // the demo user bound this WeChat to the account earlier
        OldLogin.logIn()
        // The bind call runs under the demo user's login, which is then cleared so the app starts
        // logged out.
        RetrofitManager.loginAPi.wxBind("wx-1").toBlocking().first()
        LoginManager.getInstance().login(null)
        LoginManager.getInstance().userInfo(null)
        WeChat.install()
        val login = openLogin()
        login.fragment<LoginByCodeFragment>().click(R.id.tv_go)
        waitUntil { !login.fragment<LoginByPasswordFragment>().isHidden }
        login.fragment<LoginByPasswordFragment>().click(R.id.tv_wx_login)
        val entry = WeChat.agree("login_telrator", "wx-1")
        waitUntil { entry.isFinishing }
        assertEquals("登录成功", toast)
        assertEquals("1", getUserInfo()?.id)
        assertEquals(getLoginInfo()?.token, HawkUtils.getLocalLoginInfo()?.token)
        // A bound WeChat login goes straight on to the old main screen.
        assertEquals(com.telrator.MainActivity::class.java.name, started().component?.className)
    }

    @Test
    fun aForgottenPasswordIsResetBySmsCode() {
        val login = openLogin()
        login.fragment<LoginByCodeFragment>().click(R.id.tv_go)
        waitUntil { !login.fragment<LoginByPasswordFragment>().isHidden }
        login.fragment<LoginByPasswordFragment>().click(R.id.tv_forget_password)
        val forget = open<ForgetPasswordActivity>(started())
        forget.type(R.id.tv_phone, "13900000002")
        forget.click(R.id.tv_send_code)
        waitUntil { toast == "发送成功" }
        forget.type(R.id.tv_password, TestBackend.server.smsCode("13900000002"))
        forget.click(R.id.tv_next)
        waitUntil { forget.isFinishing }
        // The reset screen opens only after the code check has finished the forgot-password
        // screen.
        val reset = open<ResetPasswordActivity>(started())
        reset.type(R.id.tv_password, "newpass88")
        reset.type(R.id.tv_password_sure, "newpass88")
        reset.click(R.id.tv_submit)
        waitUntil { reset.isFinishing }
        assertEquals("修改成功", toast)
        // The new password is checked against the backend directly: code "200" means it is now
        // accepted.
        assertEquals("200", RetrofitManager.loginAPi.loginByPassword("13900000002", "newpass88").toBlocking().first().code)
    }

    @Test
    fun aNewMemberCompletesTheBasicProfile() {
        val login = openLogin()
        login.fragment<LoginByCodeFragment>().apply {
            enterPhoneAndCode("13900000018")
            click(R.id.tv_login)
        }
        waitUntil { login.isFinishing }
        val sample = open<SampleInfoActivity>(started())
        // The residence picker is left out first, so the next tap is refused with the
        // empty-residence toast.
        sample.fillIn("小新", residence = false)
        sample.click(R.id.tv_next)
        assertEquals("常住地不可为空", toast)
        // home in Wuhan, where the stand-in's members and its default location are
        sample.pick(R.id.iv_show_address_pick, 2, 0, 1)
        // The birthday is whatever the age picker's first entry gave. It is read from the screen
        // rather than computed, so the check does not depend on today's date.
        val birthday = sample.findViewById<TextView>(R.id.tv_age).text.toString()
        // The first sex entry shows 男 and is stored as "0".
        assertEquals("男", sample.findViewById<TextView>(R.id.tv_sex).text.toString())
        assertEquals("湖北省/武汉市/江汉区", sample.findViewById<TextView>(R.id.tv_address).text.toString())
        sample.click(R.id.tv_next)
        waitUntil { sample.isFinishing }
        // Both profiles must match: the one the server stores and the one LoginManager holds. The
        // cityId is the code of the district picked.
        val stored = RetrofitManager.mineAPi.getUserInfo().toBlocking().first().data!!
        for (user in listOf(stored, getUserInfo()!!)) {
            assertEquals("小新", user.nickname)
            assertEquals(birthday, user.birthday)
            assertEquals("0", user.sex)
            assertEquals("420103", user.cityId)
        }
    }

    @Test
    fun anExpiredTokenLogsOutToTheLoginRoute() {
        // A new member logged in without completing the profile; the server has since dropped the token.
        val phone = "13900000019"
        // Logs in through the API, stores the login in LoginManager as the login screen would, and
        // then logs out on the server so the stored token no longer works.
        RetrofitManager.loginAPi.send("LOGIN", phone).toBlocking().first()
        val entity = RetrofitManager.loginAPi.loginByCode(phone, TestBackend.server.smsCode(phone)).toBlocking().first().data!!
        LoginManager.getInstance().login(entity)
        LoginManager.getInstance().userInfo(RetrofitManager.mineAPi.getUserInfo().toBlocking().first().data)
        RetrofitManager.mineAPi.loginOut().toBlocking().first()

        // With a stored login whose profile is incomplete, the launcher leads to
        // SampleInfoActivity and not to the login screen.
        launch()
        val sample = open<SampleInfoActivity>(started())
        sample.fillIn("小新")
        sample.click(R.id.tv_next)
        // Submitting with the dead token makes the app drop its stored login.
        waitUntil { getLoginInfo() == null }
        assertEquals("登录已过期，请重新登录。", toast)
        assertNull(getUserInfo())
        val route = started()
        // The route back to login carries the extra task=true.
        assertTrue(route.getBooleanExtra("task", false))
        open<LoginActivity>(route)
        // LoginActivity shows its own expiry toast, whose punctuation differs from the first one.
        assertEquals("登录已过期,请重新登录", toast)
    }
}
