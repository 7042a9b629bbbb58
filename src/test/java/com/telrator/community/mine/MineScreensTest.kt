/*
 * Exercises the screens reached from the Mine tab under Robolectric against the shared test
 * backend. Each test logs in through MineTestKit.openMine and follows the intents the app records
 * by building each next activity itself. Results are checked both on screen and by querying the
 * backend over HTTP, with the stored token attached by MineTestKit's get and post. Taps go through
 * click, which calls pauseBeforeTappingAgain before the tap and waitUntil afterwards. Choices in
 * bottom sheets are made by searching a dialog's view tree for a row's text.
 */
package com.telrator.community.mine

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import androidx.fragment.app.DialogFragment
import java.io.File
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import androidx.startup.AppInitializer
import com.telrator.community.authentication.view.AuthenticationActivity
import com.telrator.community.guide.init.GuideInitializer
import com.telrator.community.mine.MineTestKit.confirmTip
import com.telrator.community.mine.MineTestKit.get
import com.telrator.community.mine.MineTestKit.mine
import com.telrator.community.mine.MineTestKit.next
import com.telrator.community.mine.MineTestKit.openMine
import com.telrator.community.mine.MineTestKit.post
import com.telrator.community.mine.view.AccountsSecurityActivity
import com.telrator.community.mine.view.EditProfileActivity
import com.telrator.community.mine.view.EditUserInfoActivity
import com.telrator.community.mine.view.MineAttentionListActivity
import com.telrator.community.mine.view.MineFansListActivity
import com.telrator.community.mine.view.SettingActivity
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.WeChat
import com.telrator.testing.pauseBeforeTappingAgain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** The screens the Mine tab opens: real-name check, account security, profile, follows and fans. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    @Before
    fun setUp() {
        // First access initialises the TestBackend object and its server before any request is
        // made.
        TestBackend.server
    }

    /**
     * setText fires the field's text watchers, so views that react to input, such as tv_publish's
     * selected state, update at once.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) {
        pauseBeforeTappingAgain()
        findViewById<View>(id).performClick()
        waitUntil { true }
    }

    @Test
    fun realNameCheckIsNeverPassedHere() {
        val main = openMine("13800000081")
        waitUntil { main.mine<TextView>(R.id.tv_name).text.isNotEmpty() }
        main.mine<View>(R.id.tv_authentication).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val controller = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup()
        val auth = controller.get()
        auth.type(R.id.et_name, "张三")
        auth.type(R.id.et_code, "11010519491231002X")
        auth.click(R.id.tv_publish)
        // Even with both fields filled, the screen stops at this toast when the payment app's
        // package is absent, before any form check runs.
        assertEquals("你还未安装支付宝！", ShadowToast.getTextOfLatestToast())
        // with the Alipay app on the device: the form's own checks
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        auth.type(R.id.et_name, "")
        // A 600 ms pause separates this tap from the previous one; the same pause comes before
        // every repeated tap on tv_publish and ll_wx.
        Thread.sleep(600)
        auth.click(R.id.tv_publish)
        assertEquals("姓名不可为空", ShadowToast.getTextOfLatestToast())
        auth.type(R.id.et_name, "张三")
        auth.type(R.id.et_code, "11010519491231002")
        // An ID number one character short (17 of 18) leaves tv_publish unselected; the full
        // 18-character value on the next lines selects it.
        assertFalse(auth.findViewById<View>(R.id.tv_publish).isSelected)
        auth.type(R.id.et_code, "11010519491231002X")
        assertTrue(auth.findViewById<View>(R.id.tv_publish).isSelected)
        // user/auth, then the check goes to Alipay; its return link asks user/query, which says "F"
        Thread.sleep(600)
        auth.click(R.id.tv_publish)
        // pendingCertify reads the private isWait flag by reflection, so the test proceeds only
        // once the screen is waiting for the return link.
        waitUntil { pendingCertify(auth) }
        // controller.newIntent delivers the link to the same activity instance, as happens when an
        // already-open screen is brought back.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("scheme://face/certify")))
        waitUntil { ShadowToast.getTextOfLatestToast() == "实名认证失败" }
        assertFalse(auth.isFinishing)
        // A failed check keeps the screen open and leaves isAuth unset. This is checked by a plain
        // text search of the member/detail JSON.
        assertFalse(get("member/detail").contains("\"isAuth\":\"1\""))
    }

    /** The screen waits for Alipay's result (it saved the certify id the server gave). */
    private fun pendingCertify(auth: AuthenticationActivity): Boolean =
        AuthenticationActivity::class.java.getDeclaredField("isWait").apply { isAccessible = true }.getBoolean(auth)

    @Test
    fun weChatIsBoundByWeChatsReplyThenUnbound() {
        // what the guide screen runs at start (SP, WeChat, Alipay, map, ZXing), as the app's start does
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(GuideInitializer::class.java)
        WeChat.install()
        val main = openMine("13800000082")
        main.mine<View>(R.id.tv_setting).performClick()
        // next builds whatever the previous screen recorded, so each hop from main to settings to
        // security is built explicitly.
        val setting = next(main) as SettingActivity
        setting.click(R.id.tv_accounts_security)
        val security = next(setting) as AccountsSecurityActivity
        waitUntil { security.findViewById<TextView>(R.id.tv_phone).text.isNotEmpty() }
        assertEquals("13800000082", security.findViewById<TextView>(R.id.tv_phone).text.toString())
        // Before binding, both the real-name row and the WeChat row show their call-to-action
        // texts.
        assertEquals("去认证", security.findViewById<TextView>(R.id.tv_apply).text.toString())
        assertEquals("去绑定", security.findViewById<TextView>(R.id.tv_wx).text.toString())
        security.click(R.id.ll_wx)
        // Binding first asks for confirmation in a tip dialog, and confirmTip presses its positive
        // button.
        confirmTip()
        val entry = WeChat.agree("auth", "m82")
        // The bind is complete only when the entry activity returned by agree has finished and the
        // row shows its unbind text.
        waitUntil { entry.isFinishing && security.findViewById<TextView>(R.id.tv_wx).text.toString() == "解除绑定" }
        // The reply code "m82" ends up stored as unionId "union-m82", so the bind is also verified
        // on the server.
        assertTrue(get("member/detail").contains("\"unionId\":\"union-m82\""))
        Thread.sleep(600)
        // A second tap on the bound row unbinds, again behind a tip dialog, after which the union
        // id is gone from member/detail.
        security.click(R.id.ll_wx)
        confirmTip()
        waitUntil { security.findViewById<TextView>(R.id.tv_wx).text.toString() == "去绑定" }
        assertFalse(get("member/detail").contains("union-m82"))
    }

    /** Picks the row with text in the bottom-sheet list now on screen. */
    private fun pick(text: String) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // Searches depth-first from the latest dialog's decor view and clicks the first TextView
        // whose text equals the label. A missing label fails at the !! on the next line.
        fun find(v: View): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
        waitUntil { true }
    }

    @Test
    fun thePictureSheetClosesWhenTheProfileScreenIsBuiltAgain() {
        val main = openMine("13800000084")
        waitUntil { main.mine<TextView>(R.id.tv_name).text.isNotEmpty() }
        main.mine<View>(R.id.tv_name).performClick()
        // Built through its own controller rather than next, because the test needs recreate() on
        // it later.
        val screen = Robolectric.buildActivity(EditUserInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitUntil { screen.get().findViewById<EditText>(R.id.et_nickname).text.isNotEmpty() }
        screen.get().click(R.id.iv_icon)
        // The sheet is found by its tag; the cast fails if no fragment with that tag was added.
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("TakeOrSelectorDialogFragment") as DialogFragment
        waitUntil { sheet.dialog?.isShowing == true }
        // the gallery is open (its launcher a child of the sheet) when the screen turns
        pick("从相册选择")
        // peek leaves the gallery request queued; the test only needs to know it was started
        // before the screen turns.
        assertNotNull(shadowOf(screen.get()).peekNextStartedActivityForResult())
        // recreate() destroys and rebuilds the activity as a configuration change does; the
        // rebuilt fragment manager must no longer hold the sheet.
        val turned = screen.recreate().get()
        waitUntil { turned.supportFragmentManager.findFragmentByTag("TakeOrSelectorDialogFragment") == null }
    }

    @Test
    fun editingTheProfileIsStored() {
        val main = openMine("13800000083")
        waitUntil { main.mine<TextView>(R.id.tv_name).text.isNotEmpty() }
        main.mine<View>(R.id.tv_name).performClick()
        val edit = next(main) as EditUserInfoActivity
        waitUntil { edit.findViewById<EditText>(R.id.et_nickname).text.isNotEmpty() }
        edit.type(R.id.et_nickname, "新名字")
        // the avatar: from the gallery, uploaded, its address kept
        edit.click(R.id.iv_icon)
        val sheet = edit.supportFragmentManager.findFragmentByTag("TakeOrSelectorDialogFragment") as DialogFragment
        waitUntil { sheet.dialog?.isShowing == true }
        // A local copy of pick's search that starts from this sheet's own dialog instead of the
        // latest one.
        fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        find(sheet.dialog!!.window!!.decorView, "从相册选择")!!.performClick()
        waitUntil { shadowOf(edit).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(edit).nextStartedActivityForResult
        // An 8×8 PNG written to the cache dir is returned as the picker's data Uri, so the upload
        // runs on a real file.
        val photo = File(edit.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The sheet is removed once the picked image has been handled.
        waitUntil { edit.supportFragmentManager.findFragmentByTag("TakeOrSelectorDialogFragment") == null }
        edit.click(R.id.tv_sex)
        // Choosing 女 is stored as sex "0", as the detail assertion at the end checks.
        pick("女")
        edit.click(R.id.tv_age)
        pick("80后")
        edit.click(R.id.tv_profile)
        val started = shadowOf(edit).nextStartedActivity
        // The profile editor is built from the recorded intent, so its result can be handed back
        // to the user-info screen below.
        val profile = MineTestKit.start(started) as EditProfileActivity
        // Save starts disabled while the profile text is empty.
        assertFalse(profile.findViewById<View>(R.id.tv_save).isEnabled)
        profile.type(R.id.et_profile, "  喜欢做饭  ")
        profile.click(R.id.tv_save)
        assertTrue(profile.isFinishing)
        shadowOf(edit).receiveResult(started, shadowOf(profile).resultCode, shadowOf(profile).resultIntent)
        // The saved text comes back trimmed: "  喜欢做饭  " returns as "喜欢做饭" through the result
        // intent passed on by receiveResult.
        assertEquals("喜欢做饭", edit.findViewById<TextView>(R.id.tv_profile).text.toString())
        edit.click(R.id.tv_save)
        waitUntil { edit.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        val detail = get("member/detail")
        assertTrue(detail, detail.contains("\"nickname\":\"新名字\"") && detail.contains("\"sex\":\"0\"")
                && detail.contains("\"ageLabel\":\"80后\"") && detail.contains("\"profile\":\"喜欢做饭\""))
        // The avatar value must start with the test server's baseUrl, which shows the picked file
        // was uploaded there rather than kept as a local path.
        val avatar = Regex("\"avatar\":\"([^\"]+)\"").find(detail)!!.groupValues[1]
        assertTrue(avatar, avatar.startsWith(TestBackend.server.baseUrl()))
    }

    /**
     * Collects the text of every TextView in the list's attached child views, depth-first, so only
     * rows currently laid out are seen.
     */
    private fun RecyclerView.texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
        }
        walk(this)
        return out
    }

    @Test
    fun myFollowsAndFansAreListed() {
        val main = openMine("13800000084") {
            post("follow2") // this user follows 李师傅
        }
        // "关注 1" confirms the follow made before the tab opened has been loaded.
        waitUntil { main.mine<TextView>(R.id.tv_follow_count).text.toString() == "关注 1" }
        main.mine<View>(R.id.tv_follow_count).performClick()
        val follows = next(main) as MineAttentionListActivity
        val list = follows.findViewById<RecyclerView>(R.id.rv_fans)
        waitUntil { list.texts().contains("李师傅") }
        assertTrue(list.texts().contains("已关注"))
        // the row's button unfollows
        list.findViewById<View>(R.id.tv_fans).performClick()
        waitUntil { !list.texts().contains("李师傅") }
        // After the unfollow, member/detail reports followsCount as the string "0".
        assertTrue(get("member/detail").contains("\"followsCount\":\"0\""))
        // 李师傅 (logged in by the login API) follows this user: my one fan
        followedBy("13800000002", JSONObject(get("member/detail")).getJSONObject("result").getString("id"))
        main.mine<View>(R.id.tv_fans_count).performClick()
        val fans = next(main) as MineFansListActivity
        // The ?. keeps the wait going while rv_fans is not yet present.
        waitUntil { fans.findViewById<RecyclerView>(R.id.rv_fans)?.texts()?.contains("李师傅") == true }
    }

    /** The user with this phone, logged in by the login API, follows userId. */
    private fun followedBy(phone: String, userId: String) {
        // Requesting a code with type 1 first lets smsCode(phone) return the code the server
        // issued; the !! fails if none was issued.
        post("verify", "phone" to phone, "type" to "1")
        val login = JSONObject(post("login/mobile", "phone" to phone, "captcha" to TestBackend.server.smsCode(phone)!!))
        val token = login.getJSONObject("result").getString("token")
        // The follow uses the other user's token, so it is sent with OkHttp directly instead of
        // post, which would attach the stored token. For example, userId 2 gives the path
        // "follow2".
        val follow = Request.Builder().url(TestBackend.server.baseUrl() + "follow$userId").header("Authorization", token)
            .post(FormBody.Builder().build()).build()
        assertTrue(OkHttpClient().newCall(follow).execute().use { it.body!!.string() }.contains("\"code\":200"))
    }
}
