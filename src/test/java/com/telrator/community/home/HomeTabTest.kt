/*
 * Checks the Home tab of the main screen against the test backend. Each test logs in with its own
 * phone number, waits for the tab to load, taps an entry and checks the started intent, dialog or
 * toast. The helpers share one pattern: click spaces taps and lets work settle, nextStarted waits
 * for and removes the next started intent, and confirmTip checks the latest AlertDialog's message
 * before accepting it. Some tests change backend data mid-run through CommunityTestData; the
 * supermarket test restores the shop page in a finally block so later tests see the original.
 */
package com.telrator.community.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.huawei.hms.hmsscankit.ScanKitActivity
import com.huawei.hms.ml.scan.HmsScan
import com.telrator.community.R
import com.telrator.community.base.http.getHttpUrl
import com.telrator.community.base.view.WebViewActivity
import com.telrator.community.community.view.CommunityHomeActivity
import com.telrator.community.home.api.homeApi
import com.telrator.community.main.view.MainActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import java.net.URL
import com.telrator.testing.pauseBeforeTappingAgain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import stubserver.CommunityTestData

/** The community Home tab, from the main screen after login. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @Before
    fun setUp() {
        // Only evaluates TestBackend.server, so the backend exists before any screen calls it.
        TestBackend.server
    }

    /** Logs in and waits until the Home tab has loaded its categories and activities. */
    private fun openHome(phone: String): MainActivity {
        val main = CommunityLogin.openMain(phone)
        // The service grid and the community name load asynchronously. Tests that read either one
        // before both have arrived could see an empty tab.
        waitUntil {
            main.findViewById<RecyclerView>(R.id.rv_service).adapter!!.itemCount > 0 &&
                main.findViewById<TextView>(R.id.tv_community_name).text.isNotEmpty()
        }
        return main
    }

    private fun MainActivity.click(id: Int) {
        pauseBeforeTappingAgain()
        findViewById<View>(id).performClick()
        waitUntil { true }
    }

    /** The row at position, laid out in a plain width (the list sits in a scroll view). */
    private fun RecyclerView.row(position: Int): View {
        // Inside a scroll view the list may not have been laid out. Measuring at 1080 px wide with
        // unbounded height and laying out at that size creates holders for all rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        // Throws if no holder exists for the position after layout, for example a position past
        // the last item.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Activity.nextStarted(): Intent {
        // peekNextStartedActivity leaves the queue unchanged while polling. Only the following
        // call removes the intent, so a later call sees the one after it.
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    private fun confirmTip(message: String) {
        // The dialog appears after an asynchronous check. The as? cast makes a missing dialog, or
        // one of another type, count as not yet shown instead of failing.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Accepting the tip lets the caller check what follows, such as a started screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { true }
    }

    /** The text of the QR code shown in the image view. */
    private fun ImageView.qrText(): String {
        // Assumes the image view holds a BitmapDrawable; the cast fails otherwise.
        val bitmap = (drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Copies the pixels as ARGB ints with a row stride equal to the width, the layout
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // ZXing binarizes the luminance and decodes a QR code; decode throws if none is found.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /** Plays the scanner: answers the scan screen that Home started with the scanned text. */
    private fun MainActivity.scan(text: String) {
        click(R.id.tv_scan)
        val started = nextStarted()
        assertEquals(ScanKitActivity::class.java.name, started.component!!.className)
        // The Parcel holds one string and is rewound to the start before CREATOR reads it, so the
        // scan result is built from that text.
        val parcel = Parcel.obtain().apply { writeString(text); setDataPosition(0) }
        // The scan is returned under the SCAN_RESULT extra with RESULT_OK, as if the scan screen
        // had answered.
        val result = Intent().putExtra("SCAN_RESULT", HmsScan.CREATOR.createFromParcel(parcel))
        shadowOf(this).receiveResult(started, Activity.RESULT_OK, result)
        waitUntil { true }
    }

    @Test
    fun myCommunityIsShownAndOpens() {
        val main = openHome("13800000001")
        assertEquals("示例花园小区", main.findViewById<TextView>(R.id.tv_community_name).text.toString())
        main.click(R.id.ll_community)
        val intent = main.nextStarted()
        assertEquals("com.telrator.community.community.view.CommunityHomeActivity", intent.component!!.className)
        // The community id and name travel as string extras; the CommunityHomeActivity built from
        // them shows that name.
        assertEquals("1", intent.getStringExtra("communityId"))
        assertEquals("示例花园小区", intent.getStringExtra("communityName"))
        val home = Robolectric.buildActivity(CommunityHomeActivity::class.java, intent).setup().get()
        assertEquals("示例花园小区", home.findViewById<TextView>(R.id.tv_community_name).text.toString())
    }

    @Test
    fun aServiceCategoryOpensTheMerchantList() {
        val main = openHome("13800000061")
        val grid = main.findViewById<RecyclerView>(R.id.rv_service)
        // This user's community lists four service categories. The tapped one's id is passed on as
        // the industryId string extra.
        assertEquals(4, grid.adapter!!.itemCount)
        val first = grid.row(0)
        assertEquals("保洁清洗", first.findViewById<TextView>(R.id.tv_name).text.toString())
        first.performClick()
        val intent = main.nextStarted()
        assertEquals("com.telrator.community.service.view.MerchantListActivity", intent.component!!.className)
        assertEquals("17", intent.getStringExtra("industryId"))
    }

    @Test
    fun anActivityOpensItsDetailPage() {
        val main = openHome("13800000062")
        val list = main.findViewById<RecyclerView>(R.id.rv_activity)
        // Waiting for at least two rows lets the list settle before it is compared with the API.
        waitUntil { list.adapter!!.itemCount >= 2 }
        // Fetches the same first page straight from homeApi, so the expected title and id come
        // from the backend.
        val first = runBlocking { homeApi.getDynamicList(1, 10).result.records.first() }
        val row = list.row(0)
        assertEquals(first.title, row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("样板商业街", row.findViewById<TextView>(R.id.tv_address).text.toString())
        row.performClick()
        val intent = main.nextStarted()
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra("url")!!
        // The detail URL is the shop activity detail path with the activity id as the query. It
        // must point at the test server and serve a page containing the title.
        assertEquals(getHttpUrl().shopActivityDetailPath + "?id=${first.id}", url)
        assertTrue(url.startsWith(TestBackend.server.baseUrl()))
        // readText performs a real HTTP GET against the test server.
        assertTrue(URL(url).readText().contains(first.title!!))
    }

    @Test
    fun memberCodeForVipElseTheTipToBuyVip() {
        val phone = "13800000063"
        val main = openHome(phone)
        main.click(R.id.tv_mem_code)
        // A non-VIP tap shows this tip, and accepting it opens OpenVipActivity.
        confirmTip("您还不是会员。")
        val open = main.nextStarted()
        assertEquals("com.telrator.community.vip.view.OpenVipActivity", open.component!!.className)

        // Makes the user a paid VIP on the backend, so the next tap on the same control shows the
        // code instead.
        CommunityTestData.paidVip(TestBackend.server, phone, "2099-12-31 23:59:59")
        // Waits just over 500 ms before tapping the same control again; the scan test below does
        // the same between scans.
        Thread.sleep(510)
        main.click(R.id.tv_mem_code)
        // The code dialog fills in asynchronously, so this waits until the latest dialog contains
        // the code image.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.iv_code) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("会员到期时间:2099-12-31 23:59:59", dialog.findViewById<TextView>(R.id.tv_end_time).text.toString())
        val me = runBlocking { com.telrator.community.base.api.userInfoApi.getUserInfo().result.id }
        // The QR payload is JSON with type TYPE_VIP and the user's id, which is taken from the
        // user info API.
        assertEquals("""{"type":"TYPE_VIP","result":{"id":"$me"}}""", dialog.findViewById<ImageView>(R.id.iv_code).qrText())
    }

    @Test
    fun providerCentreForProvidersElseTheTip() {
        // In the test data this number is a provider, so the tap opens the provider centre
        // directly.
        val provider = openHome("13800000002")
        provider.click(R.id.tv_promotion_code)
        assertEquals("com.telrator.community.vip.view.FacilitatorCenterActivity", provider.nextStarted().component!!.className)

        // A second login in the same test. A non-provider gets the tip and, once it is accepted,
        // the page to become one.
        val main = openHome("13800000064")
        main.click(R.id.tv_promotion_code)
        confirmTip("您还不是服务商。")
        val open = main.nextStarted()
        assertEquals("com.telrator.community.vip.view.OpenFacilitatorActivity", open.component!!.className)
    }

    @Test
    fun scanAnInviteAPaymentOrAnotherCode() {
        // Granting CAMERA first lets the scan tap go straight to the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Creates an order awaiting payment between two users; the logged-in user 13800000004 is
        // the second party.
        val order = CommunityTestData.orderAwaitingPayment(TestBackend.server, "13800000001", "13800000004")
        val main = openHome("13800000004")

        // a customer's offline payment: confirmed after the tip
        main.scan("""{"type":"TYPE_ORDER_PAY","result":{"id":"$order"}}""")
        confirmTip("确认已付款？")
        waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功" }
        // The backend reports the order's status as "3" after the confirmation.
        assertEquals("3", CommunityTestData.orderStatus(TestBackend.server, order))

        // a provider's invite: its code goes on to opening VIP or provider
        Thread.sleep(510)
        main.scan("""{"type":"SERVICE_PROVIDER","result":{"code":"C2"}}""")
        // The invite opens a bottom sheet, and its options are searched under the Material
        // design_bottom_sheet view.
        val choices = ShadowDialog.getLatestDialog()
        val options = (choices.findViewById<View>(R.id.design_bottom_sheet) as android.view.ViewGroup)
        // Depth-first search for a TextView whose text equals the given text; it returns the first
        // match or null.
        fun find(v: View, text: String): View? = when {
            v is TextView && v.text == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
            else -> null
        }
        find(options, "开通vip")!!.performClick()
        confirmTip("您还不是会员。")
        val open = main.nextStarted()
        assertEquals("com.telrator.community.vip.view.OpenVipActivity", open.component!!.className)
        // The invite code from the scanned JSON is passed on to OpenVipActivity.
        assertEquals("C2", open.getStringExtra("code"))

        // anything else
        Thread.sleep(510)
        // Text that matches none of the JSON codes above gets the unsupported-code toast.
        main.scan("https://example.invalid/not-ours")
        assertEquals("不支持的二维码", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSupermarketPageOrItsToastWhenTheAddressIsBlank() {
        val main = openHome("13800000065")
        // ll_supermarket becomes visible only after the tab has loaded its data.
        waitUntil { main.findViewById<View>(R.id.ll_supermarket).visibility == View.VISIBLE }
        main.click(R.id.ll_supermarket)
        val intent = main.nextStarted()
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        // The URL opened is the shop page address the test backend holds for community 1.
        assertEquals(TestBackend.server.baseUrl() + "web/shop.html", intent.getStringExtra("url"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertTrue(page.findViewById<View>(R.id.toolbar) != null)

        // Blanks the shop page address for community 1; a fresh login then loads it blank.
        CommunityTestData.shopPage(TestBackend.server, "1", "")
        try {
            val other = openHome("13800000066")
            waitUntil { other.findViewById<View>(R.id.ll_supermarket).visibility == View.VISIBLE }
            other.click(R.id.ll_supermarket)
            // With a blank address, the tap shows the maintenance toast and starts no activity.
            assertEquals("页面正在维护中...", ShadowToast.getTextOfLatestToast())
            assertEquals(null, shadowOf(other).nextStartedActivity)
        } finally {
            // Restores the address even if an assertion fails, so tests after this one find the
            // shop page again.
            CommunityTestData.shopPage(TestBackend.server, "1", TestBackend.server.baseUrl() + "web/shop.html")
        }
    }
}
