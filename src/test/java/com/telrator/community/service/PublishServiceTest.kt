/*
 * Walks the service publishing flow from the Release tab to a submitted form, then checks what the
 * backend stores for the service. openForm logs in, opens the industry screen, picks a group and
 * an industry, checks the industryId the started intent carries and builds
 * CreateOrEditServiceActivity from it. The tests then fill the form through ServiceScreens
 * helpers. Text fields are set directly, and pickers and sheets are answered as dialogs. The place
 * picker, merchant list and gallery are answered by handing results back to the form. Each test
 * uses a different phone number.
 */
package com.telrator.community.service

import android.app.Activity
import android.content.Intent
import android.view.View
import com.telrator.community.R
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrator.community.service.ServiceScreens.answerGallery
import com.telrator.community.service.ServiceScreens.click
import com.telrator.community.service.ServiceScreens.clickText
import com.telrator.community.service.ServiceScreens.dialog
import com.telrator.community.service.ServiceScreens.findText
import com.telrator.community.service.ServiceScreens.pickFlow
import com.telrator.community.service.ServiceScreens.pickWheels
import com.telrator.community.service.ServiceScreens.text
import com.telrator.community.service.ServiceScreens.type
import com.telrator.community.service.api.serviceApi
import com.telrator.community.service.view.BindMerchantListActivity
import com.telrator.community.service.view.CreateOrEditServiceActivity
import com.telrator.community.service.view.ServiceIndustryActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Publishing a personal service (Release → industry → the service form). */
@RunWith(RobolectricTestRunner::class)
class PublishServiceTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    /** Release tab → 发布服务 → an industry on the right → the form the industry screen opens. */
    private fun openForm(phone: String, group: String = "家政维修", name: String = "维修", id: String = "16"): CreateOrEditServiceActivity {
        val main = CommunityLogin.openMain(phone)
        (main.findViewById<BottomNavigationView>(R.id.nav_view).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // The Release tab was tapped as the bottom bar menu view's third item (index 2); the
        // create button shows only once that tab is drawn.
        waitUntil { main.findViewById<View>(R.id.ll_create_service)?.isShown == true }
        main.findViewById<View>(R.id.ll_create_service).performClick()
        // The industry screen is built by hand from the intent that main recorded.
        val industry = Robolectric.buildActivity(ServiceIndustryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the first industry's own list arrives first; a tap before it would race its answer
        waitUntil { industry.window.decorView.findText("保洁清洗") != null }
        industry.clickText(group)
        industry.clickText(name)
        val form = shadowOf(industry).nextStartedActivity
        // The default pair 家政维修 / 维修 carries id 16; the unit test below picks 生活服务 / 保洁清洗, which
        // carries 17.
        assertEquals(id, form.getStringExtra("industryId"))
        return Robolectric.buildActivity(CreateOrEditServiceActivity::class.java, form).setup().get()
    }

    @Test
    fun publishAServiceWithOptionsTimesPlaceUnitMerchantAndCover() {
        val form = openForm("13800000801")
        form.type(R.id.et_title, "上门修家具")
        form.type(R.id.et_home_price, "30")
        form.click(R.id.tv_option)
        pickFlow("家具维修", "门窗维修")
        // Two entries were picked, so the label counts 2.
        assertEquals("共选中2项", form.findViewById<android.widget.TextView>(R.id.tv_option).text.toString())
        form.click(R.id.tv_week)
        // Monday, Wednesday and Friday are stored as 1,3,5, as checked at the end.
        pickFlow("周一", "周三", "周五")
        form.click(R.id.tv_begin_time)
        // Hour 9 and minute 30 are stored as 09:30, and 18 and 0 as 18:00.
        pickWheels(9, 30)
        form.click(R.id.tv_end_time)
        pickWheels(18, 0)
        form.type(R.id.edit_contact, "13800000801")
        // the place picker (SearchLocationActivity) answers with the uploaded place
        form.click(R.id.tv_service_location)
        val place = shadowOf(form).nextStartedActivityForResult
        // The place screen is not run. Its answer is handed back directly: RESULT_OK with a name
        // and locationId 1, and the name later returns as the stored snippet.
        shadowOf(form).receiveResult(place.intent, Activity.RESULT_OK, Intent().putExtra("name", "示例广场").putExtra("locationId", "1"))
        form.type(R.id.et_price, "100")
        form.click(R.id.tv_price_unit)
        dialog().window!!.decorView.clickText("次")
        form.click(R.id.tv_is_appointment)
        // Choosing 否 stores appointment as "0".
        dialog().window!!.decorView.clickText("否")
        assertEquals("否", form.text(R.id.tv_is_appointment))
        // bind a merchant through the merchant list
        form.click(R.id.ll_add_merchant)
        val bindIntent = shadowOf(form).nextStartedActivityForResult
        val bind = Robolectric.buildActivity(BindMerchantListActivity::class.java, bindIntent.intent).setup().get()
        // Tapping the merchant sets the bind screen's result, which the next line passes to the
        // form.
        bind.clickText("示例家政服务店")
        shadowOf(form).receiveResult(bindIntent.intent, shadowOf(bind).resultCode, shadowOf(bind).resultIntent)
        // a cover from the gallery, uploaded
        form.findViewById<View>(R.id.rv_cover).clickText("添加服务封面")
        dialog().window!!.decorView.clickText("从相册选择")
        form.answerGallery()
        // The upload gets a longer wait. One picture makes the cover list count 2, while the
        // stored cover at the end splits into one entry.
        waitUntil(15000) { form.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_cover).adapter!!.itemCount == 2 }
        form.type(R.id.et_content, "家具、门窗上门维修")
        form.click(R.id.tv_submit)
        waitUntil { form.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())

        // Read back through the API; single() also proves this account holds exactly one service.
        val stored = runBlocking { serviceApi.getMineServiceList(mapOf("current" to "1", "size" to "10")) }.result.records.single()
        assertEquals("上门修家具", stored.serviceTitle)
        assertEquals("1,3,5", stored.week)
        assertEquals("09:30", stored.beginTime)
        assertEquals("18:00", stored.endTime)
        assertEquals("家具维修,门窗维修", stored.optionName)
        assertEquals("次", stored.priceUnit)
        assertEquals("13800000801", stored.phone)
        assertEquals("示例家政服务店", stored.merchantName)
        // A home price was typed, so canHome is stored as "1".
        assertEquals("1", stored.canHome)
        assertEquals("0", stored.appointment)
        assertEquals("示例广场", stored.snippet)
        assertEquals(1, stored.serviceCover!!.split(",").size)
    }

    @Test
    fun theUnitPickerOffersTheIndustrysUnits() {
        val form = openForm("13800000803", "生活服务", "保洁清洗", "17")
        // Before any choice, the unit field's hint lists the industry's units, here 次/件 for
        // industry 17.
        assertEquals("次/件", form.findViewById<android.widget.TextView>(R.id.tv_price_unit).hint.toString())
        form.click(R.id.tv_price_unit)
        dialog().window!!.decorView.clickText("件")
        assertEquals("件", form.text(R.id.tv_price_unit))
    }

    @Test
    fun theFormNamesTheFirstEmptyRequiredField() {
        val form = openForm("13800000802")
        form.click(R.id.tv_submit)
        // Submitting an empty form names the title first.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        form.type(R.id.et_title, "上门修家具")
        form.click(R.id.tv_submit)
        // With the title filled, the next prompt asks for the home fee.
        assertEquals("请输入上门费用", ShadowToast.getTextOfLatestToast())
    }
}
