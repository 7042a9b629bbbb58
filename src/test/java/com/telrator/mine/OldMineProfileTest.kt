/*
 * Drives the old mine tab's profile screens in Robolectric against the test backend. Each test
 * logs in a fresh phone, follows every started Intent by building that activity itself, fills the
 * fields, then checks the toast and the values the backend stored. Screens opened for a result are
 * answered by building the child activity, letting it finish, and feeding its result code and
 * Intent back to the host. The photo steps need setUp to point stub.pick.dir at a temp folder
 * holding one picture and to grant the permissions; tearDown clears the property again.
 */
package com.telrator.mine

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telrator.MainActivity
import com.telrator.activity.view.KnowNeighborDetailsActivity
import com.telrator.manager.getUserInfo
import com.telrator.mine.dialog.AuthenticationMerchantDialog
import com.telrator.mine.view.AuthenticationMerchantActivity
import com.telrator.mine.view.AuthenticationPersonageActivity
import com.telrator.mine.view.EditorMineActivity
import com.telrator.mine.view.IdentityApproveActivity
import com.telrator.mine.view.InputActivity
import com.telrator.mine.view.MineFragment
import com.telrator.mine.view.ProblemFeedbackActivity
import com.telrator.mine.view.SetCenterActivity
import com.telrator.router.RouterUtils
import com.telrator.testing.OldLogin
import com.telrator.testing.OldLogin.logIn
import com.telrator.testing.OldSession
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.pauseBeforeTappingAgain
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import stubserver.OldProfileTestData
import stubserver.OldWalletTestData
import java.io.File
import java.security.Permission

/**
 * The old mine tab's profile editor, real-name check, merchant verification and
 * problem feedback, and the forced-update exit, from the old main screen against the
 * backend stand-in. Each test signs in a phone of its own (a code login registers it).
 */
@RunWith(RobolectricTestRunner::class)
class OldMineProfileTest {

    /**
     * Evaluated on each access, so every use sees the application of the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Evaluated per access, giving the latest toast text shown in this test; a check right after a
     * click sees an older toast if that click raised none.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()
    private val server get() = TestBackend.server

    /**
     * Applied as a JUnit rule around every test of the class.
     */
    @get:Rule
    val session = OldSession()

    @Before
    fun setUp() {
        // A new temp folder per test with a single 32-byte file (bytes 0 to 31), so the picker
        // lists exactly one entry and row 0 in pickPhoto is that file.
        val gallery = java.nio.file.Files.createTempDirectory("gallery").toFile()
        File(gallery, "photo.png").writeBytes(ByteArray(32) { it.toByte() })
        System.setProperty("stub.pick.dir", gallery.absolutePath)
        // Granted before any screen opens, so the photo flows go on without waiting for a
        // permission grant.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // Cleared after each test so the folder setting does not carry over into later tests in
        // the same JVM.
        System.clearProperty("stub.pick.dir")
    }

    /**
     * The signature text being filled is the sign that the user profile has reached the fragment,
     * so no test clicks on it before that.
     */
    private fun mineTab(): Pair<MainActivity, MineFragment> {
        val (main, mine) = OldLogin.mineTab()
        waitUntil { mine.requireView().findViewById<TextView>(R.id.tv_signature).text.isNotEmpty() }
        return main to mine
    }

    /** The screen started next (screens without a component, such as permission requests, are passed over). */
    private inline fun <reified A : Activity> next(): A {
        // Polls the application's started-activity queue; each poll takes one Intent off it, so
        // non-matching ones are dropped for good and the last one taken is the match.
        var intent: Intent? = null
        waitUntil { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == A::class.java.name }
        // setup() runs create, start, resume and visible, so the returned screen can be clicked at
        // once.
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** The screen started next for a result, as the Intent it was started with. */
    private inline fun <reified A : Activity> Activity.nextForResult(): Intent {
        // Reads this activity's for-result queue rather than the application's, keeping the exact
        // Intent that answer() must hand back.
        var started: Intent? = null
        waitUntil { started = shadowOf(this).nextStartedActivityForResult?.intent; started?.component?.className == A::class.java.name }
        return started!!
    }

    /** Hands the result of the screen it started back to the host. */
    private fun Activity.answer(from: Activity, started: Intent) =
        shadowOf(this).receiveResult(started, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    private fun Activity.click(id: Int) = findViewById<View>(id).also { pauseBeforeTappingAgain() }.performClick()
    /**
     * setText fires the field's text watchers as typing would.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Answers the gallery (Matisse) the host opened with the picture of stub.pick.dir. */
    private fun Activity.pickPhoto() {
        val pick = nextForResult<MatisseActivity>()
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, pick).setup().get()
        // Relies on the picker's layout: child 1 of its root is the ListView of files and child 2
        // the view that confirms the choice.
        val files = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        (files.getChildAt(1) as ListView).setItemChecked(0, true)
        files.getChildAt(2).performClick()
        // In the merchant form the host then opens the crop screen, which crop() answers next.
        answer(picker, pick)
    }

    /** Answers the crop screen (uCrop) the host opened. */
    private fun Activity.crop() {
        val crop = nextForResult<UCropActivity>()
        // The crop screen is answered straight after setup with no gesture; whatever result code
        // and data it holds then are passed back.
        answer(Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get(), crop)
    }

    /** Taps the add tile of a photo grid and picks a photo. */
    private fun Activity.addPhoto() {
        val grid = findViewById<RecyclerView>(R.id.recycler)
        // The RecyclerView gets no layout pass on its own here, so it is measured and laid out by
        // hand; without this findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
        // The add tile is the last adapter item; with no photos yet it is position 0.
        grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick()
        // Runs the main-looper work queued by the click so the picker start is recorded before
        // pickPhoto looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        pickPhoto()
        waitUntil { grid.adapter!!.itemCount == 2 } // the uploaded photo, then the add tile
    }

    /** Confirms the picker laid over the screen, after setting its wheels. */
    private fun Activity.pickWheels(vararg values: Int) {
        // Flattens the view tree depth-first, each group before its children, so the wheels are
        // met in layout order.
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        val views = all(window.decorView)
        // Wheel i takes values[i] and extra wheels keep their value; pickWheels(1996, 5, 20) sets
        // the first three wheels, and the editor then shows 1996-05-20.
        views.filterIsInstance<NumberPicker>().forEachIndexed { i, w -> if (i < values.size) w.value = values[i] }
        // Only a shown confirm label counts, since the window tree can hold hidden ones; first()
        // throws if none is shown.
        views.filterIsInstance<TextView>().first { it.text == "确定" && it.isShown }.performClick()
    }

    /**
     * Same flattening as pickWheels; true if any wheel is on screen, which proves whether a tap
     * opened a picker.
     */
    private fun Activity.hasPicker(): Boolean {
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        return all(window.decorView).any { it is NumberPicker && it.isShown }
    }

    @Test
    fun profileIsEditedFromMyHomePage() {
        // A phone of its own keeps this test's backend records apart from the other tests.
        val phone = "13900000151"
        logIn(phone)
        val (_, mine) = mineTab()
        mine.requireView().findViewById<View>(R.id.ll_name).performClick()
        val home = next<KnowNeighborDetailsActivity>()
        // The edit entry is visible on one's own home page.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tv_edit).visibility)
        home.click(R.id.tv_edit)
        val editor = next<EditorMineActivity>()
        // With no nickname set yet, submitting is answered by a toast.
        editor.click(R.id.tv_submit)
        assertEquals("昵称不可为空", toast)

        editor.click(R.id.tv_input_nick_name)
        // The nickname is typed on a separate input screen started for a result and handed back to
        // the editor.
        val asked = editor.nextForResult<InputActivity>()
        val input = Robolectric.buildActivity(InputActivity::class.java, asked).setup().get()
        input.type(R.id.et_content, "新邻居")
        input.click(R.id.tv_submit)
        editor.answer(input, asked)
        assertEquals("新邻居", editor.text(R.id.tv_input_nick_name))
        editor.click(R.id.tv_sex)
        // Wheel value 1 picks the second sex option, which the backend stores as "1" (checked
        // below).
        editor.pickWheels(1)
        assertEquals("女", editor.text(R.id.tv_sex))
        editor.click(R.id.tv_birthday)
        editor.pickWheels(1996, 5, 20)
        assertEquals("1996-05-20", editor.text(R.id.tv_birthday))
        // Height and weight are plain text fields, so typing sets them without a picker.
        editor.type(R.id.sb_height, "172")
        editor.type(R.id.sb_weight, "60")
        editor.click(R.id.tv_professional)
        // Wheel value 2 selects the third job entry, which the field then shows.
        editor.pickWheels(2)
        assertEquals("d", editor.text(R.id.tv_professional))
        editor.addPhoto() // the grid's add tile opens the picker, the photo goes up (file/upload)
        editor.click(R.id.tv_submit)
        // Success finishes the editor; waiting on isFinishing makes sure the save has returned
        // before the backend is read.
        waitUntil { editor.isFinishing }
        assertEquals("修改成功", toast)
        // Values are read back from the backend's record for this phone, not from the screen.
        assertEquals("新邻居", OldWalletTestData.field(server, phone, "nickname"))
        assertEquals("1", OldWalletTestData.field(server, phone, "sex"))
        assertEquals("1996-05-20", OldWalletTestData.field(server, phone, "birthday"))
        assertEquals("172", OldWalletTestData.field(server, phone, "height"))
        assertEquals("d", OldWalletTestData.field(server, phone, "memJob"))
        val photos = OldWalletTestData.field(server, phone, "lifePhoto")!!
        // The stored value must start with the test server's base URL, so it came from the upload,
        // and end with a comma, which stays even after the last photo.
        assertTrue(photos, photos.startsWith(server.baseUrl()) && photos.endsWith(","))
    }

    @Test
    fun sexAndBirthdayStayLockedOnceVerified() {
        val phone = "13900000152"
        // The first login creates the account so the backend can mark it verified; logging in
        // again loads user info with that status.
        logIn(phone) // registers the phone
        OldWalletTestData.verified(server, phone, "李四")
        logIn(phone)
        // Opened through the router instead of the mine tab.
        RouterUtils.startEditorMineActivity()
        val editor = next<EditorMineActivity>()
        // No arrow drawables on the sex field: it is shown as not editable.
        assertTrue(editor.findViewById<TextView>(R.id.tv_sex).compoundDrawables.all { it == null })
        editor.click(R.id.tv_sex)
        editor.click(R.id.tv_birthday)
        // Taps on both fields opened no wheel picker.
        assertTrue(!editor.hasPicker())
    }

    @Test
    fun realNameIsCheckedThroughAlipay() {
        val phone = "13900000153"
        logIn(phone)
        val (main, mine) = mineTab()
        mine.requireView().findViewById<View>(R.id.tv_real).performClick()
        val identity = next<IdentityApproveActivity>()
        // The merchant entry refuses until the personal check is done.
        identity.click(R.id.tv_authentication_merchant)
        assertEquals("请先实名认证", toast)
        identity.click(R.id.tv_authentication_personage)
        val started = identity.nextForResult<AuthenticationPersonageActivity>()
        val controller = Robolectric.buildActivity(AuthenticationPersonageActivity::class.java, started).setup()
        val personage = controller.get()
        // An empty name is refused on the screen before any request.
        personage.click(R.id.submit)
        assertEquals("请输入您真实姓名", toast)
        personage.type(R.id.et_name, "王五")
        personage.type(R.id.et_code, "11010119900307001X")
        personage.click(R.id.submit)
        // With no Alipay package installed the screen stops before any face check.
        assertEquals("未检测到支付宝客户端", toast)

        // with the Alipay app: alipay/auth gives a certify id, the check goes to Alipay (the test plays
        // its passing face check), and Alipay's return link makes the screen ask alipay/auth/query
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        personage.click(R.id.submit)
        // Reflection reads the private certify id; once it is non-empty, alipay/auth has answered,
        // and only then is the face check marked as passed.
        val certifyId = AuthenticationPersonageActivity::class.java.getDeclaredField("mCertifyId").apply { isAccessible = true }
        waitUntil { (certifyId.get(personage) as String).isNotEmpty() }
        // Marks the phone's face check as passed on the backend before the return link arrives, so
        // the query that follows finds it passed.
        OldProfileTestData.passFaceCheck(server, phone)
        // Delivers the return link through onNewIntent, as if the user came back from Alipay.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("scheme://face/certify")))
        waitUntil { personage.isFinishing }
        assertEquals("1", OldWalletTestData.field(server, phone, "authStatus"))
        // The locally cached user info must be updated too, not only the backend.
        assertEquals("1", getUserInfo()?.authStatus)
        identity.answer(personage, started) // the result carries "data": the page shows verified
        assertEquals("已认证", identity.text(R.id.tv_authentication_personage))
    }

    @Test
    fun merchantVerificationIsAppliedForWithThreePhotos() {
        val phone = "13900000154"
        logIn(phone) // registers the phone
        // Verified on the backend between the two logins, so the second login loads a verified
        // user.
        OldWalletTestData.verified(server, phone, "赵六")
        logIn(phone)
        val (main, mine) = mineTab()
        mine.requireView().findViewById<View>(R.id.tv_real).performClick()
        val identity = next<IdentityApproveActivity>()
        assertEquals("已认证", identity.text(R.id.tv_authentication_personage))
        // never applied (member/business/status is empty): the entry opens the form
        waitUntil { identity.click(R.id.tv_authentication_merchant); shadowOf(identity).peekNextStartedActivityForResult()?.intent?.component?.className == AuthenticationMerchantActivity::class.java.name }
        val started = identity.nextForResult<AuthenticationMerchantActivity>()
        val form = Robolectric.buildActivity(AuthenticationMerchantActivity::class.java, started).setup().get()
        form.type(R.id.et_phone, phone)
        form.type(R.id.et_subject, "示例小店")
        form.type(R.id.et_name, "赵六")
        form.type(R.id.et_code, "110101199003070011")
        form.type(R.id.et_address, "示例路1号")
        form.click(R.id.tv_submit)
        // All fields are filled but no photo is uploaded yet, so the first missing photo, the ID
        // front, is reported.
        assertEquals("请上传身份证正面照", toast)
        // Each tile runs picker then crop; the tiles go in the order front, back, licence,
        // matching the fields read below.
        for (id in listOf(R.id.ll_upload_1, R.id.ll_upload_2, R.id.ll_upload_3)) {
            form.click(id)
            form.pickPhoto()
            form.crop()
        }
        val photos = listOf("mIdentityFrontPhoto", "mIdentityReversePhoto", "mBusinessLicensePhoto")
            .map { AuthenticationMerchantActivity::class.java.getDeclaredField(it).apply { isAccessible = true } }
        // The fields are set only when each upload answers, so submitting before that would still
        // see a photo missing.
        waitUntil { photos.all { it.get(form) != null } } // the three uploads (file/upload) are back
        form.click(R.id.tv_submit)
        // Submit opens an SMS dialog as a fragment instead of finishing the form.
        waitUntil { form.supportFragmentManager.fragments.any { it is AuthenticationMerchantDialog } }
        val dialog = form.supportFragmentManager.fragments.first { it is AuthenticationMerchantDialog }.requireView()
        dialog.findViewById<View>(R.id.tv_send).performClick()
        waitUntil { toast == "发送成功" }
        dialog.findViewById<EditText>(R.id.et_code).setText("000000")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // A wrong code is refused and the form stays open.
        waitUntil { toast == "验证码错误" }
        // the code typed in the dialog is what is verified, not the ID number field
        dialog.findViewById<EditText>(R.id.et_code).setText(server.smsCode(phone))
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { form.isFinishing }
        assertEquals("上传成功", toast)
        val applied = OldProfileTestData.business(server, phone)
        assertEquals("110101199003070011", applied["identity"])
        assertEquals("示例小店", applied["subjectName"])
        // A new application is stored with checkStatus "0".
        assertEquals("0", applied["checkStatus"])
        for (key in listOf("idPositiveImage", "idOppositeImage", "businessLicenseImage")) {
            assertTrue(key, (applied[key] as String).startsWith(server.baseUrl()))
        }
        identity.answer(form, started)
        // The host shows the pending state after getting the form's result.
        assertEquals("认证中", identity.text(R.id.tv_authentication_merchant))
    }

    @Test
    fun problemFeedbackIsSentWithAPhoto() {
        val phone = "13900000155"
        logIn(phone)
        val (main, mine) = mineTab()
        mine.requireView().findViewById<View>(R.id.iv_set).performClick()
        val set = next<SetCenterActivity>()
        set.click(R.id.ll_problem)
        val feedback = next<ProblemFeedbackActivity>()
        // Empty content is refused with a toast.
        feedback.click(R.id.tv_confirm)
        assertEquals("请输入反馈信息", toast)
        // This option is stored as type "2" (checked below).
        feedback.click(R.id.rb_issue)
        feedback.type(R.id.et_content, "首页偶尔加载很慢")
        feedback.addPhoto()
        feedback.click(R.id.tv_confirm)
        waitUntil { feedback.isFinishing }
        assertEquals("反馈成功", toast)
        // single() also proves the feedback was stored exactly once.
        val (type, content, images) = OldProfileTestData.feedback(server, phone).single()
        assertEquals("2", type)
        assertEquals("首页偶尔加载很慢", content)
        assertTrue(images!!, images.startsWith(server.baseUrl()) && images.endsWith(","))
    }

    /** Refusing a forced update closes every screen and ends the process (System.exit is held back here). */
    @Test
    fun refusingAForcedUpdateExits() {
        // Version 100 is published as forced; the outer finally publishes version 1 again so later
        // tests see no update.
        logIn("13900000156")
        val (main, mine) = mineTab()
        mine.requireView().findViewById<View>(R.id.iv_set).performClick()
        val set = next<SetCenterActivity>()
        server.publishAppVersion(100, "10.0.0", "必须更新", ByteArray(10), true)
        try {
            set.click(R.id.ll_version)
            waitUntil { set.supportFragmentManager.fragments.any { it is com.telrator.base.UpdateTipsDialog } }
            val tips = set.supportFragmentManager.fragments.first { it is com.telrator.base.UpdateTipsDialog }.requireView()
            var exitStatus: Int? = null
            // The manager records the status given to System.exit and throws to stop it; both
            // checkPermission overrides let every other check pass, including setting the manager
            // back to null.
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: Permission?) {}
                override fun checkPermission(perm: Permission?, context: Any?) {}
                override fun checkExit(status: Int) {
                    exitStatus = status
                    throw SecurityException("exit held back by the test")
                }
            })
            try {
                // The cancel tap reaches the exit call within the click; the SecurityException
                // ends the click and is caught below.
                tips.findViewById<View>(R.id.tv_cancel).performClick()
            } catch (expected: SecurityException) {
            } finally {
                // Removed in finally so no later code runs under this manager.
                System.setSecurityManager(null)
            }
            assertEquals(0, exitStatus)
            // ShadowProcess records the kill of this process instead of carrying it out.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
            // Both the settings screen and the main screen were closed.
            assertTrue(set.isFinishing && main.isFinishing)
        } finally {
            server.publishAppVersion(1, "1.0.0", "当前已是最新版本", ByteArray(10), false)
        }
    }
}
