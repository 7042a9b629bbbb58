/*
 * Drives the old app's release tab end to end under Robolectric against the TestBackend server.
 * Each test logs a phone in and opens MainActivity on that tab. It then walks the event or reward
 * form by tapping views, turning picker wheels and handing activity results back by hand, and
 * checks the toasts and what the server stored. Started activities are never run by the framework:
 * next(), receiveResult and resultIntent carry intents and results across. The helpers find picker
 * wheels, photo files and dialogs by fixed child positions, so they break if those layouts change.
 */
package com.telrator.release

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.telrator.MainActivity
import com.telrator.base.AMapActivity
import com.telrator.base.PayInputDialog
import com.telrator.base.PromptDialog
import com.telrator.release.dialog.AgeDialog
import com.telrator.release.dialog.NumDialog
import com.telrator.release.view.ReleaseEventWithCheckFriendActivity
import com.telrator.release.view.ReleaseEventsActivity
import com.telrator.release.view.ReleaseFragment
import com.telrator.release.view.ReleaseRewardActivity
import com.telrator.release.view.ReleaseRewardWithPayActivity
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.entity.MapEntity
import com.telrator.retrofit.entity.RemarkEntity
import com.telrator.testing.OldLogin.logIn
import com.telrator.testing.OldSession
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.WeChat
import com.telrator.testing.pauseBeforeTappingAgain
import com.telrator.utils.MD5Utils
import com.telrator.view.PayPwdEditText
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.ReleaseTestData
import java.io.File
import java.time.Duration

/**
 * The old line's release tab: publish an event with invitees, publish a
 * reward and pay it, and the tab's real-name gate, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseTest {

    /**
     * These are getters, not stored values, so each read of toast gives the most recent toast at
     * that moment rather than one captured earlier.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * Around every test this rule starts the server, resets the RxAndroid main scheduler and
     * clears the community WeChat helper; afterwards it forgets the stored login.
     */
    @get:Rule
    val session = OldSession()

    @Before
    fun setUp() {
        // Granted up front so location, storage and camera checks on the form and map screens pass
        // without a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
    }

    /** The old main screen with its release tab chosen. */
    private fun releaseTab(): Pair<MainActivity, ReleaseFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The tab switch only posts its fragment work; idle() runs it so the ReleaseFragment is
        // attached before single() looks for it, and single() fails on zero or several.
        main.findViewById<View>(com.telrator.R.id.rb_hint).performClick()
        idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<ReleaseFragment>().single()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Consumes the next intent started from this activity, asserts it targets A, and builds A with
     * that same intent so its extras arrive; a null intent fails on the next line.
     */
    private inline fun <reified A : Activity> Activity.next(): A {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Every tap waits in pauseBeforeTappingAgain first and idles the main looper afterwards, so
     * posted work from the click has run before the test reads the screen.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).also { pauseBeforeTappingAgain() }.performClick().also { idle() }
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The top bar and wheels of the picker laid over the screen. */
    private fun Activity.picker(): ViewGroup {
        // The picker is the last child added to the content frame; two levels down is its panel,
        // whose child 0 is the top bar and child 1 holds the wheels.
        val content = findViewById<ViewGroup>(android.R.id.content)
        return ((content.getChildAt(content.childCount - 1) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
    }

    /**
     * Wheel i is the i-th NumberPicker in the picker's wheel row; index 0 is the leftmost.
     */
    private fun Activity.wheel(i: Int = 0) = (picker().getChildAt(1) as ViewGroup).getChildAt(i) as NumberPicker

    /** Turns the picker's wheels to [index] and taps its "确定". */
    private fun Activity.pick(vararg index: Int) {
        // Wheel i gets index[i]; with no arguments nothing turns and the tap keeps the picker's
        // current choice. Child 1 of the top bar is the confirm button.
        index.forEachIndexed { i, v -> wheel(i).value = v }
        (picker().getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        idle()
    }

    /** The add tile of a photo grid → the picker stand-in over a folder → file/upload. */
    private fun Activity.addPhoto(grid: RecyclerView) {
        // A throwaway folder holding one 16-byte file, shown to the photo picker through the
        // stub.pick.dir system property while it runs.
        val gallery = java.nio.file.Files.createTempDirectory("gallery").toFile()
        File(gallery, "park.png").writeBytes(ByteArray(16) { it.toByte() })
        System.setProperty("stub.pick.dir", gallery.absolutePath)
        // The property is cleared in finally so a failing step cannot leak the folder into later
        // tests.
        try {
            // Without a measure and layout the RecyclerView has no view holders, so position 0
            // (the add tile) would be null.
            grid.measure(0, 0)
            grid.layout(0, 0, 1080, 1920)
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
            val pick = shadowOf(this).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(MatisseActivity::class.java, pick.intent).setup().get()
            // The picker screen's root list: child 1 is the file list and child 2 the button that
            // returns the ticked files.
            val files = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
            (files.getChildAt(1) as ListView).setItemChecked(0, true)
            files.getChildAt(2).performClick()
            // The picker's result code and intent are passed back to this activity as if it had
            // finished.
            shadowOf(this).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        } finally {
            System.clearProperty("stub.pick.dir")
        }
        // Polled because the upload to the server is asynchronous; the count reaches 2 only once
        // the uploaded photo sits beside the add tile.
        waitUntil { grid.adapter!!.itemCount == 2 } // the photo and the add tile
    }

    /** The dialog a picker's "自定义" opens 300 ms after the picker closes. */
    private inline fun <reified D : androidx.fragment.app.Fragment> FragmentActivity.dialogAfterPicker(): D {
        // 400 ms of looper time covers the 300 ms delay, so the dialog fragment has been added
        // before single() looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return supportFragmentManager.fragments.filterIsInstance<D>().single()
    }

    /** Takes the first start and end times that the pickers offer. */
    private fun Activity.pickFirstTimes() {
        // pick() with no index confirms each wheel's current values, which are the first times
        // offered.
        click(R.id.tv_start_time)
        pick()
        click(R.id.tv_end_time)
        pick()
    }

    /**
     * The unchecked cast matches the Java API's java.util.Map parameter; the call blocks for the
     * first response and returns the stored location's id, failing if data is null.
     */
    private fun uploadPlace(map: Map<String, String>): String =
        RetrofitManager.releaseAPi.uploadLocation(map as java.util.Map<String, String>).toBlocking().first().data!!

    @Test
    fun unverifiedUserIsSentToTheRealNameFirst() {
        // This phone is never verified on the server, so the real-name gate applies.
        logIn("13900000003")
        val (main, release) = releaseTab()
        release.requireView().findViewById<View>(R.id.cl_release_home).performClick()
        assertEquals("开发中...", toast)
        release.requireView().findViewById<View>(R.id.cl_release_activity).performClick()
        idle()
        // The gate must not start the form; instead a PromptDialog appears in the fragment's child
        // manager.
        assertNull(shadowOf(main).nextStartedActivity)
        val prompt = release.childFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        assertEquals("您还未实名认证，请先去实名", prompt.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        prompt.requireView().findViewById<View>(R.id.tv_submit).performClick()
        idle()
        // The identity screen is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        assertEquals("com.telrator.mine.view.IdentityApproveActivity", shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun publishAnEvent() {
        // Verified before logging in so the profile that logIn fetches and stores already carries
        // the real name.
        ReleaseTestData.verify(server, "13900000001")
        logIn("13900000001")
        val (main, release) = releaseTab()
        release.requireView().findViewById<View>(R.id.cl_release_activity).performClick()
        val form = main.next<ReleaseEventsActivity>()
        // Picking before the activity/initialize reply has filled the choices would find empty
        // wheels.
        waitUntil { form.mActivitySexPickData != null } // the choices of activity/initialize
        assertEquals("个人", form.text(R.id.tv_person))
        form.click(R.id.tv_push)
        assertEquals("活动标题不可为空", toast)

        form.type(R.id.et_title, "江边羽毛球")
        form.click(R.id.tv_theme)
        // Second wheel at index 1 gives the theme stored later as subjectId "12".
        form.pick(0, 1)
        assertEquals("羽毛球", form.text(R.id.tv_theme))
        // the place: the map screen (opened with the device's fix) answers with the chosen place
        // and the user's position, both stored by app/location/upload
        form.click(R.id.tv_location)
        var map: Intent? = null
        // Polled because the map screen is opened only after the device's location fix comes in.
        waitUntil { map = shadowOf(form).nextStartedActivityForResult?.intent; map != null }
        assertEquals(AMapActivity::class.java.name, map!!.component?.className)
        // Both ids are real server location ids: here from the fix in the "map" extra, place from
        // a built POI.
        val here = uploadPlace(MapEntity.create(map!!.getParcelableExtra<AMapLocation>("map")!!))
        val place = uploadPlace(MapEntity.create(PoiItem("p1", LatLonPoint(30.5050, 114.4000), "测试广场", "北门").apply {
            provinceName = "湖北省"; cityName = "武汉市"; adName = "洪山区"; cityCode = "027"; adCode = "420111"
        }))
        // Intent(map) copies the request and adds the reply. As the asserts show, the place id
        // sent under mActivityPushLocationId is stored as activityLocationId, and here, sent under
        // mActivityLocationId, is stored as activityPushLocationId.
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, Intent(map)
            .putExtra("mActivityPushLocationId", place).putExtra("mActivityLocationId", here).putExtra("name", "测试广场"))
        assertEquals("测试广场", form.text(R.id.tv_location))
        form.type(R.id.et_content, "周六早上在测试广场打羽毛球，自带球拍，欢迎新手一起来")
        form.addPhoto(form.findViewById(R.id.rv_photo))
        form.click(R.id.sb_num)
        form.pick(1) // 自定义 → NumDialog
        form.dialogAfterPicker<NumDialog>().requireView().apply {
            // An 11-digit count must be refused with a toast and the dialog kept open; "12" is
            // then accepted and shown as 12人.
            findViewById<EditText>(R.id.et_num).setText("12345678901")
            findViewById<View>(R.id.tv_submit).performClick()
            assertEquals("\u6d3b\u52a8\u4eba\u6570\u5fc5\u987b\u572810000\u4ee5\u5185", toast)
            findViewById<EditText>(R.id.et_num).setText("12")
            findViewById<View>(R.id.tv_submit).performClick()
        }
        assertEquals("12人", form.text(R.id.sb_num))
        form.click(R.id.tv_sex)
        form.pick(1)
        assertEquals("男", form.text(R.id.tv_sex))
        form.click(R.id.tv_age)
        form.pick(1) // 自定义 → AgeDialog
        form.dialogAfterPicker<AgeDialog>().requireView().apply {
            findViewById<EditText>(R.id.et_min_age).setText("18")
            findViewById<EditText>(R.id.et_max_age).setText("30")
            findViewById<View>(R.id.tv_submit).performClick()
        }
        assertEquals("18岁 至 30岁", form.text(R.id.tv_age))
        form.pickFirstTimes()
        form.click(R.id.tv_push)
        // Publishing is asynchronous; the form finishes only after the server accepted it.
        waitUntil { form.isFinishing }
        assertEquals("发布成功", toast)

        val stored = ReleaseTestData.lastActivity(server, "13900000001")
        assertEquals("江边羽毛球", stored["title"])
        assertEquals("12", stored["subjectId"])
        assertEquals("测试广场", ReleaseTestData.location(server, stored["activityLocationId"]!!)["aoiname"])
        assertEquals(here, stored["activityPushLocationId"])
        // 男 is the old line's sex "0"
        assertEquals(listOf("12", "0", "18", "30", "0"), listOf("totalNumber", "sex", "minAge", "maxAge", "ownerIdentity").map { stored[it] })
        // The photo was uploaded, so its URL points at the server.
        assertTrue(stored["imageUrl"]!!.startsWith(server.baseUrl()))
    }

    @Test
    fun aMerchantPublishesAsThePublisherPickedOnTheForm() {
        val phone = "13900003701"
        // The first login registers the new phone by SMS; the second, after verify and identity
        // "1", stores a profile that reflects both.
        logIn(phone) // registers the phone
        ReleaseTestData.verify(server, phone)
        ReleaseTestData.identity(server, phone, "1")
        logIn(phone)
        val (main, release) = releaseTab()
        release.requireView().findViewById<View>(R.id.cl_release_activity).performClick()
        val form = main.next<ReleaseEventsActivity>()
        waitUntil { form.mActivitySexPickData != null }
        form.click(R.id.tv_person)
        // With identity "1" the publisher wheel offers two entries; index 1 is 个人, stored as
        // ownerIdentity "0" below.
        form.pick(1) // 商家, 个人
        assertEquals("个人", form.text(R.id.tv_person))
        form.type(R.id.et_title, "周末读书会")
        form.click(R.id.tv_theme)
        form.pick(0, 1)
        form.click(R.id.tv_location)
        var map: Intent? = null
        waitUntil { map = shadowOf(form).nextStartedActivityForResult?.intent; map != null }
        val here = uploadPlace(MapEntity.create(map!!.getParcelableExtra<AMapLocation>("map")!!))
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, Intent(map)
            .putExtra("mActivityPushLocationId", here).putExtra("mActivityLocationId", here).putExtra("name", "这里"))
        form.type(R.id.et_content, "周日下午一起读书交流，每人带一本喜欢的书来分享")
        // Index 0 on the count, sex and age wheels is the no-limit choice.
        for (id in listOf(R.id.sb_num, R.id.tv_sex, R.id.tv_age)) { form.click(id); form.pick(0) } // 不限
        form.pickFirstTimes()
        form.click(R.id.tv_push)
        waitUntil { form.isFinishing }
        assertEquals("0", ReleaseTestData.lastActivity(server, phone)["ownerIdentity"])
    }

    @Test
    fun onlyVerifiedFriendsCanBeInvited() {
        ReleaseTestData.verify(server, "13900000001")
        logIn("13900000001")
        val (main, release) = releaseTab()
        release.requireView().findViewById<View>(R.id.cl_release_activity).performClick()
        val form = main.next<ReleaseEventsActivity>()
        // Choosing this event type reveals the invitee row.
        form.click(R.id.rb_event_type_pwd)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.ll_choose).visibility)

        // Opens the friend chooser from the form, ticks its only row and submits; it returns the
        // chooser so the caller can see whether it closed.
        fun chooser(): ReleaseEventWithCheckFriendActivity {
            form.click(R.id.tv_choose)
            val choose = form.next<ReleaseEventWithCheckFriendActivity>()
            val list = choose.findViewById<RecyclerView>(R.id.recyclerview)
            waitUntil { list.adapter!!.itemCount == 1 } // 小红, the one friend (mutual follow)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
            choose.click(R.id.tv_submit)
            return choose
        }
        // The first chooser stays open; the second call starts a new one from the form.
        val refused = chooser() // 小红 has no real name yet: her row can't be ticked
        assertEquals("请选择活动对象", toast)
        assertFalse(refused.isFinishing)

        ReleaseTestData.verify(server, "13900000002")
        val choose = chooser()
        assertTrue(choose.isFinishing)
        // The friend's user id comes back as the "id" extra; passing it to the form fills the
        // invitee name.
        assertEquals("2", shadowOf(choose).resultIntent.getStringExtra("id"))
        shadowOf(form).receiveResult(choose.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        assertEquals("小红", form.text(R.id.tv_choose))
    }

    @Test
    fun publishAReward() {
        ReleaseTestData.verify(server, "13900000001")
        logIn("13900000001")
        val (main, release) = releaseTab()
        release.requireView().findViewById<View>(R.id.cl_release_reward).performClick()
        val form = main.next<ReleaseRewardActivity>()
        // An empty form is stopped at the title check before anything is sent.
        form.click(R.id.tv_next)
        assertEquals("标题不可为空", toast)
        form.type(R.id.et_title, "寻找黑色双肩包")
        form.click(R.id.tv_theme)
        // The subject choices load from reward/subject/list, so the wheel is polled until they
        // appear.
        waitUntil { form.wheel().displayedValues?.contains("寻物") == true } // reward/subject/list
        form.pick(0, 1)
        assertEquals("寻找物品", form.text(R.id.tv_theme))
        form.type(R.id.et_content, "周五晚在测试广场遗失黑色双肩包一个，内有证件")
        form.addPhoto(form.findViewById(R.id.rv_photo))
        form.pickFirstTimes()
        form.type(R.id.et_money, "50")
        form.click(R.id.tv_next)
        // Amounts under 100 are refused; 200 passes.
        assertEquals("悬赏金额最小100", toast)
        form.type(R.id.et_money, "200")
        form.click(R.id.tv_next)

        var pay: Intent? = null
        // The reward is stored unpaid (status "0") before the pay screen opens, and the
        // RemarkEntity under "map" carries its id.
        waitUntil { pay = shadowOf(form).nextStartedActivityForResult?.intent; pay != null }
        val remark = pay!!.getSerializableExtra("map") as RemarkEntity
        val stored = ReleaseTestData.reward(server, remark.id!!)
        // The server's totalAmount is expected at amount plus 5%: 200.00 gives 210.00, matching
        // the pay button.
        assertEquals(listOf("寻找黑色双肩包", "12", "200.00", "210.00", "0"),
            listOf("title", "subjectId", "amount", "totalAmount", "status").map { stored[it] })
        assertTrue(stored["imageUrl"]!!.startsWith(server.baseUrl()))
        val screen = Robolectric.buildActivity(ReleaseRewardWithPayActivity::class.java, pay).setup().get()
        assertEquals("去支付 ￥210.00", screen.text(R.id.tv_pay))
    }

    /** A 100-yuan reward the logged-in user published (release's API, as the form sends it), and the pay screen it opens. */
    private fun payScreenOfANewReward(title: String, content: String): Pair<RemarkEntity, ReleaseRewardWithPayActivity> {
        // Publishes through the same API as the form so that pay tests skip it; the amount 100
        // gives 105.00 to pay.
        val reward = RetrofitManager.releaseAPi.publishRemark(mapOf("title" to title, "subjectId" to "12",
            "content" to content, "imageUrl" to "", "beginTime" to "2026-12-17 00:00:00",
            "endTime" to "2026-12-31 23:59:59", "isPush" to "0", "isTop" to "0", "amount" to "100", "topAmount" to "0",
            "pushAmount" to "0") as java.util.Map<String, String>).toBlocking().first().data!!
        return reward to Robolectric.buildActivity(ReleaseRewardWithPayActivity::class.java,
            Intent(app, ReleaseRewardWithPayActivity::class.java).putExtra("map", reward)).setup().get()
    }

    @Test
    fun payARewardWithWeChatThenFromTheBalance() {
        logIn("13900000003")
        // Sets the MD5 of 135790 as the payment password that the balance dialog later checks.
        RetrofitManager.mineAPi.editDealPwd("", "", MD5Utils.md5("135790"), MD5Utils.md5("135790")).toBlocking().first()
        ReleaseTestData.credit(server, "13900000003", "500.00")
        val (reward, pay) = payScreenOfANewReward("寻找钥匙", "测试广场附近丢了一串钥匙，挂着蓝色钥匙扣")
        assertEquals("105.00元", pay.text(R.id.tv_all_money))

        // WeChat Pay: no WeChat app here, so nothing is paid
        pay.click(R.id.ll_pay_by_wx)
        pay.click(R.id.tv_pay)
        waitUntil { toast == "未检测到微信客户端" }
        // The failed WeChat attempt must leave the reward unpaid.
        assertEquals("0", ReleaseTestData.reward(server, reward.id!!)["status"])

        pay.click(R.id.ll_pay_by_balance)
        pay.click(R.id.tv_pay)
        val dialog = pay.supportFragmentManager.fragments.filterIsInstance<PayInputDialog>().single()
        // Typing the six digits into the pay field is enough to submit; no confirm tap follows.
        dialog.requireView().findViewById<PayPwdEditText>(R.id.pay_input).setText("135790")
        waitUntil { pay.isFinishing }
        assertEquals("发布成功", toast)
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals("1", ReleaseTestData.reward(server, reward.id!!)["status"])
        // 500.00 credited minus 105.00 paid leaves 395.00.
        assertEquals("395.00", ReleaseTestData.balance(server, "13900000003"))
    }

    @Test
    fun payARewardWithWeChat() {
        logIn("13900000003")
        WeChat.install()
        val (reward, pay) = payScreenOfANewReward("寻找雨伞", "测试广场长椅上落下一把黑色长柄伞")

        // the order is made and handed to WeChat, where the user first cancels: nothing changes
        pay.click(R.id.ll_pay_by_wx)
        pay.click(R.id.tv_pay)
        // Polled because the pay order is created on the server first, and only then is WeChat
        // launched and refused.
        waitUntil { toast == "启动微信支付失败" } // this WeChat is not signed as the real one
        // A cancel from WeChat must leave the screen open and the reward at status "0".
        WeChat.pay("remark", BaseResp.ErrCode.ERR_USER_CANCEL)
        assertFalse(pay.isFinishing)
        assertEquals("0", ReleaseTestData.reward(server, reward.id!!)["status"])

        // paid in WeChat: WeChat Pay tells the backend, and WeChat's reply closes the pay screen
        ReleaseTestData.paidInWeChat(server, reward.id!!)
        WeChat.pay("remark")
        assertTrue(pay.isFinishing)
        assertEquals("发布成功", toast)
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals("1", ReleaseTestData.reward(server, reward.id!!)["status"])
    }
}
