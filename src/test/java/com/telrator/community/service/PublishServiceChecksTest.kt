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
import com.telrator.community.service.ServiceScreens.pickFlow
import com.telrator.community.service.ServiceScreens.pickWheels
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

/** Job 33: publishing a personal service (Release → industry → the service form). */
@RunWith(RobolectricTestRunner::class)
class PublishServiceChecksTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    /** Release tab → 发布服务 → an industry on the right → the form the industry screen opens. */
    private fun openForm(phone: String): CreateOrEditServiceActivity {
        val main = CommunityLogin.openMain(phone)
        (main.findViewById<BottomNavigationView>(R.id.nav_view).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        waitUntil { main.findViewById<View>(R.id.ll_create_service)?.isShown == true }
        main.findViewById<View>(R.id.ll_create_service).performClick()
        val industry = Robolectric.buildActivity(ServiceIndustryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        industry.clickText("家政维修")
        industry.clickText("维修")
        val form = shadowOf(industry).nextStartedActivity
        assertEquals("16", form.getStringExtra("industryId"))
        return Robolectric.buildActivity(CreateOrEditServiceActivity::class.java, form).setup().get()
    }

    @Test
    fun theFormNamesTheFirstEmptyRequiredField() {
        val form = openForm("13800000802")
        form.click(R.id.tv_submit)
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        form.type(R.id.et_title, "上门修家具")
        form.click(R.id.tv_submit)
        assertEquals("请输入上门费用", ShadowToast.getTextOfLatestToast())
    }
}
