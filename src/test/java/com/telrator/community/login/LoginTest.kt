/*
 * Covers login under Robolectric: phone plus SMS code, the agreement and input checks, WeChat
 * login with and without WeChat present, binding a phone after WeChat login, and the dialog an
 * expired token brings up. Codes are read back from the test server with smsCode. A login counts
 * as successful when SP holds a non-empty token and MainActivity is the next started screen. Taps
 * go through click, which waits first so the screen does not drop them as repeats.
 */
package com.telrator.community.login

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.startup.AppInitializer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrator.community.R
import com.telrator.community.base.util.SP
import com.telrator.community.guide.init.GuideInitializer
import com.telrator.community.login.view.BindWxActivity
import com.telrator.community.login.view.LoginActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.WeChat
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.pauseBeforeTappingAgain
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

/** Community line: phone + SMS code login, WeChat login, binding a phone to WeChat; an expired login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Class name of the main screen, compared with the started intent after each successful login.
     */
    private val main = "com.telrator.community.main.view.MainActivity"

    @Before
    fun setUp() {
        TestBackend.server
    }

    /**
     * A fresh LoginActivity, taken through create, start and resume with setup().
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Taps a button; the screen drops a tap within 100 ms of the one before. */
    private fun LoginActivity.click(id: Int) {
        // 110 ms is just over the 100 ms window in which the screen drops a tap.
        Thread.sleep(110)
        pauseBeforeTappingAgain()
        findViewById<TextView>(id).performClick()
    }

    @Test
    fun phoneAndSmsCodeLogIn() {
        val activity = login()
        activity.type(R.id.et_phone, "13800000011")
        activity.click(R.id.tv_send_code)
        // The code is sent asynchronously, so this waits until the server has issued one for this
        // number.
        waitUntil { TestBackend.server.smsCode("13800000011") != null }
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码发送成功" }
        // Types the exact code the server issued.
        activity.type(R.id.et_code, TestBackend.server.smsCode("13800000011"))
        // The agreement box must be ticked, or login only shows a toast, as the next test checks.
        activity.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        activity.click(R.id.tv_login)
        // A successful login finishes this screen after saving the token.
        waitUntil { activity.isFinishing }
        assertFalse(SP.get().token.isNullOrEmpty())
        assertEquals(main, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginChecksTheAgreementThePhoneAndTheCode() {
        val activity = login()
        activity.type(R.id.et_phone, "13800000012")
        // First check: with the agreement unticked, the agreement toast wins even though a phone
        // number is entered.
        activity.click(R.id.tv_login)
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        activity.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        // Second check: an empty phone number.
        activity.type(R.id.et_phone, "")
        activity.click(R.id.tv_login)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        activity.type(R.id.et_phone, "13800000012")
        // Third check: a wrong code. The server's reply replaces the toast, the screen stays open
        // and no token is saved.
        activity.type(R.id.et_code, "000000")
        activity.click(R.id.tv_login)
        // Waits for any toast other than the previous one, which is the reply to the wrong code.
        waitUntil { ShadowToast.getTextOfLatestToast() != "请输入手机号" }
        assertFalse(activity.isFinishing)
        assertNull(SP.get().token)
    }

    @Test
    fun weChatLoginWithoutWeChatInstalledSaysSo() {
        val activity = login()
        activity.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        // Without WeChat installed, the tap only shows a toast.
        activity.findViewById<android.view.View>(R.id.iv_login_wx).performClick()
        assertEquals("你还未安装微信！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bindingAPhoneToWeChatLogsIn() {
        // what the guide screen runs at start (SP, WeChat, Alipay, map, ZXing), as the app's start does
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(GuideInitializer::class.java)
        // Makes WeChat appear installed, so the login tap goes on to request authorisation.
        WeChat.install()
        val login = login()
        login.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        login.findViewById<android.view.View>(R.id.iv_login_wx).performClick()
        // Answers the WeChat auth request with code abc; the returned entry activity finishes
        // after passing the answer on.
        val entry = WeChat.agree("auth", "abc")
        var intent: Intent? = null
        // The assignment inside the lambda keeps the first intent the login screen starts, and
        // polling continues until one exists.
        waitUntil { intent = shadowOf(login).nextStartedActivity; intent != null }
        assertTrue(entry.isFinishing)
        // The bind screen receives a unionId built from the code abc given above.
        assertEquals("union-abc", intent!!.getStringExtra("unionId"))
        val activity = Robolectric.buildActivity(BindWxActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_phone).setText("13800000013")
        activity.findViewById<TextView>(R.id.tv_send_code).performClick()
        waitUntil { TestBackend.server.smsCode("13800000013") != null }
        activity.findViewById<EditText>(R.id.et_code).setText(TestBackend.server.smsCode("13800000013"))
        // Binding logs in: a token is saved and MainActivity is started.
        activity.findViewById<TextView>(R.id.tv_bind).performClick()
        waitUntil { activity.isFinishing }
        assertFalse(SP.get().token.isNullOrEmpty())
        assertEquals(main, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anExpiredLoginAsksToLogInAgain() {
        val main = CommunityLogin.openMain("13800000014")
        // Replacing the token after login makes the next request fail authorisation.
        SP.get().token = "expired-token" // a token the server no longer knows
        // the message tab asks for the unread count on opening
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        (tabs.getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        // The message tab's request fails with the replaced token, and the app answers with this
        // dialog.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("登录已失效，请重新登录。", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val login = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("登录", login.text.toString())
        login.performClick()
        // Runs the work the dialog click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
