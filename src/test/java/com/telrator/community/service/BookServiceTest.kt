/*
 * Checks a service's detail page and the booking flow of a person service. A provider publishes a
 * service, then a customer logs in, so all later app requests run as that customer. Activities are
 * built one by one with Robolectric from the intents their callers started. Results between them
 * are handed over by hand through receiveResult. The booked order is finally read back through the
 * app's own retrofit instance, with the Orders interface declared here.
 */
package com.telrator.community.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.telrator.community.R
import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.base.http.retrofit
import com.telrator.community.service.ServiceScreens.click
import com.telrator.community.service.ServiceScreens.clickText
import com.telrator.community.service.ServiceScreens.containsText
import com.telrator.community.service.ServiceScreens.dialog
import com.telrator.community.service.ServiceScreens.pickWheels
import com.telrator.community.service.ServiceScreens.all
import com.telrator.community.service.ServiceScreens.publish
import com.telrator.community.service.ServiceScreens.text
import com.telrator.community.service.ServiceScreens.type
import com.telrator.community.service.view.AppointmentServiceActivity
import com.telrator.community.service.view.ContactsListActivity
import com.telrator.community.service.view.ServiceDetailActivity
import com.telrator.community.service.view.PersonServiceListActivity
import com.telrator.community.service.ServiceScreens.row
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.POST

/** A service's detail page with its merchant's other services; booking a service from the person service list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen, so the plain layouts show every row
class BookServiceTest {

    /** What the order list asks the stand-in for. */
    interface Orders {
        /**
         * Posts a raw JSON body to my/order and reads each record as a name-to-value map, so
         * fields are asserted by key.
         */
        @POST("my/order")
        suspend fun mine(@Body body: RequestBody): ResponseEntity<PageEntity<Map<String, Any?>>>
    }

    @Before
    fun setUp() {
        TestBackend.server
        // Runs after the backend is touched, so whatever it sets up can reach the server.
        ServiceScreens.startWithLocation()
    }

    /** A provider publishes a service bound to the seed merchant; then a customer logs in. */
    private fun servicePublishedBy(provider: String, customer: String, title: String): String {
        // Publishing must run while the provider is logged in; logging the customer in afterwards
        // makes every later request come from the customer.
        CommunityLogin.openMain(provider)
        val id = publish(title, merchantId = "3", industry = "17")
        CommunityLogin.openMain(customer)
        return id
    }

    /** A person service's row opens the detail page with this intent (PersonServiceListActivity, MerchantListActivity). */
    private fun detail(id: String) = Robolectric.buildActivity(ServiceDetailActivity::class.java,
        android.content.Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity::class.java)
            .putExtra("id", id).putExtra("identity", "2")).setup().get()

    @Test
    fun theDetailShowsTheServiceAndItsMerchantsServices() {
        // the page hosts the service evaluations (evaluate package), found by class name
        assumeTrue(runCatching { Class.forName("com.telrator.community.evaluate.view.SimpleEvaluateListFragment") }.isSuccess)
        val id = servicePublishedBy("13800000821", "13800000822", "上门修门窗")
        val page = detail(id)
        // Waiting on the title means the detail reply has been applied, so the fields below are
        // read without further waits.
        waitUntil { page.text(R.id.tv_title) == "上门修门窗" }
        assertEquals("¥100.00", page.text(R.id.tv_price))
        assertEquals("可上门", page.text(R.id.tv_is_call))
        assertEquals("上门费：20元", page.text(R.id.tv_call_price))
        assertEquals("营业中", page.text(R.id.tv_is_work))
        assertEquals("江汉区示例广场", page.text(R.id.tv_location))
        // the provider has set no age label: nothing missing shows as "null"
        assertEquals(emptyList<String>(), page.window.decorView.all().filterIsInstance<TextView>()
            .filter { it.isShown && it.text.contains("null") }.map { it.text.toString() })
        assertEquals("+关注", page.text(R.id.tv_person_follow))
        // The other-services list loads by its own request, so its count is polled rather than
        // read once.
        waitUntil { page.findViewById<RecyclerView>(R.id.rv_else_service).adapter!!.itemCount == 2 }
        assertEquals("示例家政服务店", page.text(R.id.tv_shop_name))
        page.click(R.id.tv_person_follow)
        // The follow label changes only after the follow request is answered.
        waitUntil { page.text(R.id.tv_person_follow) == "已关注" }
    }

    @Test
    fun bookAHomeVisitWithAContactTimeAndRemark() {
        val id = servicePublishedBy("13800000823", "13800000824", "上门修家电")
        runBlocking {
            // The contact is added through the app's service API as the logged-in customer, so the
            // contact list opened later already holds it.
            com.telrator.community.service.api.serviceApi.addContacts("""{"nickname":"张三","phone":"13800000824","province":"湖北省 武汉市 江汉区","detail":"示例路8号"}"""
                .toRequestBody("application/json".toMediaType()))
        }
        // the person service list's 预约 button (MerchantListActivity → 更多 opens the list with this intent)
        val list = Robolectric.buildActivity(PersonServiceListActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), PersonServiceListActivity::class.java).putExtra("industryId", "17")).setup().get()
        // The 预约 button is taken from the row whose text matches the service title, not by
        // position.
        list.findViewById<RecyclerView>(R.id.rv_merchant_service).row("上门修家电").findViewById<android.view.View>(R.id.tv_apply).performClick()
        // The booking screen is built from the intent the list started, so it carries the list's
        // extras.
        val book = Robolectric.buildActivity(AppointmentServiceActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        // a home visit needs a contact first
        book.click(R.id.tv_check)
        dialog().window!!.decorView.clickText("上门")
        // Choosing a home visit before any contact is picked is refused with a toast.
        assertEquals("请先选择联系人", ShadowToast.getTextOfLatestToast())
        // the contact, picked in the contact list
        book.click(R.id.tv_contacts)
        // Taking the started intent also removes it from the queue, so later starts are read
        // fresh.
        val pick = shadowOf(book).nextStartedActivityForResult
        val contacts = Robolectric.buildActivity(ContactsListActivity::class.java, pick.intent).setup().get()
        waitUntil { contacts.findViewById<RecyclerView>(R.id.rv_contacts).containsText("张三") }
        contacts.clickText("姓名：张三")
        // The contact list's result is handed to the booking screen by hand, because the two
        // activities were built separately.
        shadowOf(book).receiveResult(pick.intent, shadowOf(contacts).resultCode, shadowOf(contacts).resultIntent)
        // The label joins name and phone with two spaces.
        assertEquals("张三  13800000824", book.text(R.id.tv_contacts))
        book.click(R.id.tv_check)
        dialog().window!!.decorView.clickText("上门")
        // A home visit fills the address from the contact's region and detail, joined with two
        // spaces.
        assertEquals("湖北省 武汉市 江汉区  示例路8号", book.text(R.id.tv_service_address))
        // no time yet
        book.click(R.id.tv_apply)
        // Applying without a time only toasts and leaves the screen open.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast())
        book.click(R.id.tv_time)
        // The first picker takes year, month and day and the second takes hour and minute. The
        // seconds show as 00, giving "2030-05-20 10:30:00".
        pickWheels(2030, 5, 20)
        pickWheels(10, 30)
        assertEquals("2030-05-20 10:30:00", book.text(R.id.tv_time))
        book.type(R.id.et_remark, "请带工具")
        book.click(R.id.tv_apply)
        // The screen finishes only after the booking reply arrives.
        waitUntil { book.isFinishing }
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast())

        // single() fails unless the fresh customer has exactly one order.
        val order = runBlocking { retrofit.create<Orders>().mine("""{"current":1,"pageSize":10,"orderStatus":""}""".toRequestBody("application/json".toMediaType())) }
            .result.records.single()
        assertEquals(id, order["serviceInfoId"])
        assertEquals("0", order["isStore"])
        // A new booking waits at "2" for the provider to confirm.
        assertEquals("2", order["orderStatus"])
        assertEquals("请带工具", order["remark"])
        // The time on the screen is sent unchanged as the order's appointment time.
        assertEquals(book.text(R.id.tv_time), order["appointmentTime"])
        assertEquals("张三", order["contactName"])
        // The door fee is stored with two decimals.
        assertEquals("20.00", order["serviceDoorPrice"])
    }
}
