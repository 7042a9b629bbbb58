/*
 * Runs the mine tab's own actions and the settings reached from it in Robolectric against the test
 * backend. Each test logs in a numbered user, opens the tab and follows started Intents by
 * building each activity by hand. Results are confirmed on screen or through the app's own
 * Retrofit APIs, called with toBlocking() under the logged-in session. Some tests change backend
 * state that other tests read, such as user 1's login password or the published app version, and
 * put it back at the end.
 */
package com.telrator.mine

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.telrator.MainActivity
import com.telrator.base.ModifyPayPwdActivity
import com.telrator.base.PayInputDialog
import com.telrator.login.view.LoginActivity
import com.telrator.manager.getLoginInfo
import com.telrator.mine.view.AccountSetActivity
import com.telrator.mine.view.MineBankCardListActivity
import com.telrator.mine.view.MineBankCardListFragment
import com.telrator.mine.view.MineCodeActivity
import com.telrator.mine.view.MineFragment
import com.telrator.mine.view.ModifyPasswordActivity
import com.telrator.mine.view.ModifyPayPasswordActivity
import com.telrator.mine.view.SetCenterActivity
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.url_current
import com.telrator.retrofit.entity.UserEntity
import com.telrator.testing.OldLogin.logIn
import com.telrator.testing.OldLogin.mineTab
import com.telrator.testing.OldSession
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.WeChat
import com.telrator.testing.pauseBeforeTappingAgain
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.OldWalletTestData
import java.io.File

/**
 * The old line's mine tab and the settings it leads to: log out, the login and pay
 * passwords, binding WeChat, the security status and the invite QR code,
 * from the old main screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OldMineTest {

    /**
     * Evaluated on each access, so every use sees the application of the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Latest toast text of this test, read anew on each access.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @get:Rule
    val session = OldSession()

    /**
     * Takes this activity's next started Intent at once and fails if it is another screen, so it
     * suits only starts made synchronously by the click; waitStarted polls instead.
     */
    private inline fun <reified A : Activity> Activity.next(): A {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).also { pauseBeforeTappingAgain() }.performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Reads a text view inside the fragment's own view.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * The gear sits in the fragment, so the start is recorded on the hosting main activity.
     */
    private fun settings(main: MainActivity, mine: MineFragment): SetCenterActivity {
        mine.requireView().findViewById<View>(R.id.iv_set).performClick()
        return main.next()
    }

    @Test
    fun mineTabShowsTheProfileAndChangesTheAvatar() {
        val user = logIn("13900000002")
        val (main, mine) = mineTab()
        // The nickname appears only after the user info request has answered.
        waitUntil { mine.text(R.id.iv_name) == "小红" }
        assertEquals(user.signature, mine.text(R.id.tv_signature))

        // the picker (folder stub.pick.dir) → the crop → file/upload → member/upload/icon
        val gallery = java.nio.file.Files.createTempDirectory("gallery").toFile()
        // One picture in a temp folder; the property tells the picker where to list files from.
        File(gallery, "me.png").writeBytes(ByteArray(32) { it.toByte() })
        System.setProperty("stub.pick.dir", gallery.absolutePath)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        // The finally clears the property even if a step fails.
        try {
            mine.requireView().findViewById<ImageView>(R.id.tv_icon).performClick()
            // Runs the click's queued work so the picker start is recorded on the main activity.
            shadowOf(Looper.getMainLooper()).idle()
            val pick = shadowOf(main).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(MatisseActivity::class.java, pick.intent).setup().get()
            val files = picker.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
            (files.getChildAt(1) as ListView).setItemChecked(0, true)
            files.getChildAt(2).performClick()
            shadowOf(main).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
            // The picked file makes the host start the crop screen next.
            val crop = shadowOf(main).nextStartedActivityForResult
            val cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity::class.java, crop.intent).setup().get()
            // The crop result leads to the upload and the icon update; the toast below marks their
            // end.
            shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        } finally {
            System.clearProperty("stub.pick.dir")
        }
        waitUntil { toast == "修改成功" }
        // The icon address must point at the test server's upload.
        val icon = RetrofitManager.mineAPi.getUserInfo().toBlocking().first().data!!.iconAddress
        assertTrue(icon!!.startsWith(TestBackend.server.baseUrl()))
    }

    @Test
    fun logOutGoesBackToTheLoginRoute() {
        logIn("13900000003")
        val (main, mine) = mineTab()
        val set = settings(main, mine)
        set.click(R.id.tv_logout)
        // Cleared login info is the sign that logout has finished; the login screen start is read
        // from the application queue after that.
        waitUntil { getLoginInfo() == null }
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
    }

    @Test
    fun loginPasswordIsChangedAfterTheRulesHold() {
        logIn("13900000001")
        val (main, mine) = mineTab()
        // apply clicks and returns the settings activity, so next() reads that activity's queue.
        val account = settings(main, mine).apply { click(R.id.ll_account) }.next<AccountSetActivity>()
        // The status text is set after the account status request answers.
        waitUntil { account.findViewById<TextView>(R.id.tv_login_pwd).text.toString() == "去修改" }
        account.click(R.id.ll_modify_login_password)
        val modify = account.next<ModifyPasswordActivity>()
        // The old password row is shown because a login password exists.
        assertEquals(View.VISIBLE, modify.findViewById<View>(R.id.ll_need_old).visibility)
        modify.type(R.id.tv_old_password, "123456")
        modify.type(R.id.tv_password, "1234567")
        modify.type(R.id.tv_password_sure, "1234567")
        modify.click(R.id.tv_submit)
        // A 7-character password fails the 8 to 16 length rule before the two entries are
        // compared.
        assertEquals("登录密码必须为 8 到 16 位", toast)
        modify.type(R.id.tv_password, "newpass88")
        modify.type(R.id.tv_password_sure, "newpass89")
        modify.click(R.id.tv_submit)
        // The length passes now, so the mismatch is reported.
        assertEquals("2次密码输入不一致", toast)
        // Only the old password is wrong now, so the refusal comes from the server, hence the
        // wait.
        modify.type(R.id.tv_old_password, "wrongold1")
        modify.type(R.id.tv_password_sure, "newpass88")
        modify.click(R.id.tv_submit)
        waitUntil { toast == "原密码错误" }
        modify.type(R.id.tv_old_password, "123456")
        modify.click(R.id.tv_submit)
        waitUntil { modify.isFinishing }
        assertEquals("修改登录密码成功", toast)
        // Logging in through the API with the new password proves the backend stored it.
        assertEquals("200", RetrofitManager.loginAPi.loginByPassword("13900000001", "newpass88").toBlocking().first().code)
        // put user 1's password back for the other tests
        RetrofitManager.mineAPi.editLoginPwd(md5("newpass88"), md5("123456"), md5("123456")).toBlocking().first()
    }

    @Test
    fun payPasswordIsSetThenResetBySms() {
        // verified, so the mine tab opens the bank cards, whose unbind asks for the pay password
        OldWalletTestData.verified(TestBackend.server, "13900000003", "阿强")
        logIn("13900000003")
        val (main, mine) = mineTab()
        val account = settings(main, mine).apply { click(R.id.ll_account) }.next<AccountSetActivity>()
        // The status text shows no pay password yet.
        waitUntil { account.findViewById<TextView>(R.id.tv_deal_pwd).text.toString() == "去设置" }
        account.click(R.id.ll_pay_login_password)
        val set = account.next<ModifyPayPasswordActivity>()
        // No old-password row, since no pay password is set yet.
        assertEquals(View.GONE, set.findViewById<View>(R.id.ll_need_old).visibility)
        set.type(R.id.tv_password, "12345")
        set.type(R.id.tv_password_sure, "12345")
        set.click(R.id.tv_submit)
        // Five digits fail the six-digit rule.
        assertEquals("支付密码必须是6位纯数字", toast)
        set.type(R.id.tv_password, "135790")
        set.type(R.id.tv_password_sure, "135790")
        set.click(R.id.tv_submit)
        waitUntil { set.isFinishing }
        // Polls the info status until the backend reports a pay password.
        waitUntil { RetrofitManager.mineAPi.getInfoStatus().toBlocking().first().data!!.isDealPwd }

        // a forgotten pay password, at the pay dialog of a card's unbind → ModifyPayPwdActivity (SMS) → ModifyPayPasswordActivity
        // with the code
        assertEquals("200", RetrofitManager.mineAPi.binding("6216610000123456780").toBlocking().first().code)
        mine.requireView().findViewById<View>(R.id.tv_bank).performClick()
        val cards = main.next<MineBankCardListActivity>().supportFragmentManager.fragments
            .filterIsInstance<MineBankCardListFragment>().single()
        val list = cards.requireView().findViewById<RecyclerView>(R.id.recycler)
        waitUntil { (list.adapter?.itemCount ?: 0) == 1 }
        // Laid out by hand so the first row's view holder exists.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_unbind).performClick()
        // Lets the pay dialog fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is a child fragment of the list fragment; single() fails if there is none or
        // more than one.
        val pay = cards.childFragmentManager.fragments.filterIsInstance<PayInputDialog>().single()
        pay.requireView().findViewById<View>(R.id.tv_forget_pwd).performClick()
        val forgot = waitStarted<ModifyPayPwdActivity>(main)
        forgot.click(R.id.tv_next)
        assertEquals("手机号码不可为空", toast)
        forgot.type(R.id.tv_phone, "13900000003")
        forgot.click(R.id.tv_send_code)
        waitUntil { toast == "发送成功" }
        // This screen takes the SMS code in its tv_password field.
        forgot.type(R.id.tv_password, TestBackend.server.smsCode("13900000003"))
        forgot.click(R.id.tv_next)
        // The reset screen is started from the forgot screen once the code is accepted.
        val reset = waitStarted<ModifyPayPasswordActivity>(forgot)
        assertEquals(View.GONE, reset.findViewById<View>(R.id.ll_need_old).visibility)
        reset.type(R.id.tv_password, "246802")
        reset.type(R.id.tv_password_sure, "246802")
        reset.click(R.id.tv_submit)
        waitUntil { reset.isFinishing }
        // the new pay password is the one stored: changing it needs it as the old one
        assertEquals("200", RetrofitManager.mineAPi.editDealPwd("", md5("246802"), md5("111111"), md5("111111")).toBlocking().first().code)
    }

    /**
     * Each poll takes one Intent off the application queue; the assert after it gives a named
     * failure if the wrong screen was taken last.
     */
    private inline fun <reified A : Activity> waitStarted(from: Activity): A {
        var intent: Intent? = null
        // (screens started earlier without a component, such as permission requests, are passed over)
        waitUntil { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == A::class.java.name }
        assertEquals(A::class.java.name, intent!!.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    @Test
    fun myCodeShowsAQrOfTheInviteLink() {
        val user = logIn("13900000002")
        val (main, mine) = mineTab()
        val code = settings(main, mine).apply { click(R.id.ll_my_code) }.next<MineCodeActivity>()
        assertEquals("小红", code.findViewById<TextView>(R.id.tv_name).text.toString())
        // The QR bitmap is decoded with ZXing; its pixels are copied out as ARGB ints for
        // RGBLuminanceSource.
        val qr = (code.findViewById<ImageView>(R.id.iv_code).drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))))
        // The decoded text must be the share base, then the reg page path, then the user's id as
        // memId.
        assertEquals(url_current.shareUrl + "telrator/reg.html?memId=${user.id}", read.text)
    }

    @Test
    fun weChatBindingWithoutWeChatSaysSoAndStatusStays() {
        logIn("13900000002")
        val (main, mine) = mineTab()
        val account = settings(main, mine).apply { click(R.id.ll_account) }.next<AccountSetActivity>()
        waitUntil { account.findViewById<TextView>(R.id.tv_bind_wx).text.toString() == "去绑定" }
        account.click(R.id.ll_bind_wx)
        // With no WeChat client present the tap gives a toast, and the backend status stays
        // unbound.
        assertEquals("未检测到微信客户端", toast)
        assertFalse(RetrofitManager.mineAPi.getInfoStatus().toBlocking().first().data!!.isWechatBinding)
    }

    @Test
    fun weChatIsBoundFromTheAccountScreen() {
        logIn("13900000023")
        // The client is installed before the tab opens, so the bind tap can reach it.
        WeChat.install()
        val (main, mine) = mineTab()
        val set = settings(main, mine).apply { click(R.id.ll_account) }
        // Kept as a controller so the test can pause and resume the screen around the trip to
        // WeChat.
        val account = Robolectric.buildActivity(AccountSetActivity::class.java, shadowOf(set).nextStartedActivity).setup()
        waitUntil { account.get().findViewById<TextView>(R.id.tv_bind_wx).text.toString() == "去绑定" }
        account.get().click(R.id.ll_bind_wx)
        // Paused as if the user had switched to WeChat.
        account.pause()
        // Plays the user's consent in WeChat and returns the entry activity that gets the reply.
        val entry = WeChat.agree("authorization_telrator", "wx-23")
        waitUntil { entry.isFinishing }
        assertEquals("绑定成功", toast)
        // After resuming, the screen is expected to show the new binding status.
        account.resume()
        waitUntil { account.get().findViewById<TextView>(R.id.tv_bind_wx).text.toString() == "已绑定" }
        // A bound entry can no longer be tapped.
        assertFalse(account.get().findViewById<View>(R.id.ll_bind_wx).isEnabled)
        assertTrue(RetrofitManager.mineAPi.getInfoStatus().toBlocking().first().data!!.isWechatBinding)
    }

    @Test
    fun withNothingNewerPublishedNoUpdateIsOfferedAndSettingsSaysSo() {
        logIn("13900000002")
        val (main, mine) = mineTab()
        // Waits until the main activity's view model holds its version answer before settings is
        // opened.
        waitUntil { main.mViewModel.versionLiveData.value != null }
        val set = settings(main, mine)
        set.click(R.id.ll_version)
        // The toast names the current version, 1.0.0.
        waitUntil { toast == "当前 V1.0.0 已是最新版本" }
        assertFalse(main.supportFragmentManager.fragments.any { it is com.telrator.base.UpdateTipsDialog })
        assertFalse(set.supportFragmentManager.fragments.any { it is com.telrator.base.UpdateTipsDialog })
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloaded() {
        logIn("13900000002")
        val (main, mine) = mineTab()
        val set = settings(main, mine)
        // 5000 bytes cycling through 0 to 250, so a download that is cut short or shifted fails
        // contentEquals.
        val apk = ByteArray(5000) { (it % 251).toByte() }
        // Version 99 is published as not forced, so the dialog offers the download.
        TestBackend.server.publishAppVersion(99, "9.9.0", "修复了一些问题", apk, false)
        set.click(R.id.ll_version)
        waitUntil { set.supportFragmentManager.fragments.any { it is com.telrator.base.UpdateTipsDialog } }
        val tips = set.supportFragmentManager.fragments.first { it is com.telrator.base.UpdateTipsDialog }.requireView()
        assertEquals("修复了一些问题", tips.findViewById<TextView>(R.id.tv_content).text.toString())
        tips.findViewById<View>(R.id.tv_submit).performClick()
        var install: Intent? = null
        // Polls the application queue until the install Intent (ACTION_VIEW) is started.
        waitUntil { install = shadowOf(app).nextStartedActivity; install?.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The download is saved in filesDir under a name built from the version.
        assertTrue(apk.contentEquals(File(set.filesDir, "telrator_9.9.0.apk").readBytes()))
        // Publishes version 1 again for the other tests.
        TestBackend.server.publishAppVersion(1, "1.0.0", "当前已是最新版本", ByteArray(10), false)
    }

    /**
     * Passwords sent straight to the API go through md5() here.
     */
    private fun md5(s: String) = com.telrator.utils.MD5Utils.md5(s)
}
