/*
 * Exercises the industry list screen, with its merchant and person-service lists, and the
 * person-service list opened from its more button, against the test backend. Each test logs in,
 * opens MerchantListActivity for industry 17 through the app's route intent, and waits for the
 * lists to fill before using the search panel. Filters are set in popups and the keyword in an
 * input dialog. Each change is checked by which rows remain and by the label the screen shows.
 * Setup grants location permission and runs the guide initializer before any list is built.
 */
package com.telrator.community.service

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.base.route.intentMerchantListActivity
import com.telrator.community.service.ServiceScreens.all
import com.telrator.community.service.ServiceScreens.answerInput
import com.telrator.community.service.ServiceScreens.click
import com.telrator.community.service.ServiceScreens.clickText
import com.telrator.community.service.ServiceScreens.containsText
import com.telrator.community.service.ServiceScreens.dialog
import com.telrator.community.service.ServiceScreens.findText
import com.telrator.community.service.ServiceScreens.popup
import com.telrator.community.service.ServiceScreens.publish
import com.telrator.community.service.ServiceScreens.text
import com.telrator.community.service.view.MerchantListActivity
import com.telrator.community.service.view.PersonServiceListActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Merchants and person services of an industry, the search panel's filters and the keyword. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen, so the plain layouts show every row
class ServiceListsTest {

    @Before
    fun setUp() {
        TestBackend.server
        // Runs the app-start initializer, with the location permissions granted, before any list
        // screen is built.
        ServiceScreens.startWithLocation()
    }

    /** Home tab's service grid opens the list of an industry with this intent. */
    private fun merchants(industry: String) =
        Robolectric.buildActivity(MerchantListActivity::class.java, intentMerchantListActivity(industry)).setup().get()

    /**
     * Both lists sit on one screen; each helper picks one by its id.
     */
    private fun MerchantListActivity.merchantRows() = findViewById<RecyclerView>(R.id.rv_merchant_service)
    private fun MerchantListActivity.personRows() = findViewById<RecyclerView>(R.id.rv_person_service)

    @Test
    fun merchantsAndPersonServicesOfAnIndustryFilteredAndSearched() {
        CommunityLogin.openMain("13800000831")
        val list = merchants("17")
        // Industry 17 has the one shop and the one person service that the checks below rely on.
        waitUntil { list.merchantRows().containsText("示例家政服务店") && list.personRows().containsText("日常保洁 2小时") }
        // The header names industry 17 as 保洁清洗.
        assertEquals("保洁清洗", list.text(R.id.tv_industry))
        // 筛选: an option the shop does not offer leaves only the person service
        list.click(R.id.ll_screen)
        popup().clickText("日常保洁")
        waitUntil { popup().findText("日常保洁")!!.isSelected } // the panel's list updates after its diff
        waitUntil { popup().findViewById<View>(R.id.tv_submit) != null }
        popup().findViewById<View>(R.id.tv_submit).performClick()
        // Applying the filter drops the shop's row, while the person service stays.
        waitUntil { !list.merchantRows().containsText("示例家政服务店") && list.personRows().containsText("日常保洁 2小时") }
        // With a filter applied, the 筛选 label reads 已选.
        assertEquals("已选", list.text(R.id.tv_screen))
        // the panel's reset and confirm bring the shop back
        list.click(R.id.ll_screen)
        popup().findViewById<View>(R.id.tv_reset).performClick()
        // Reset clears the selection; the wait covers the panel's list redrawing it.
        waitUntil { !popup().findText("日常保洁")!!.isSelected }
        popup().findViewById<View>(R.id.tv_submit).performClick()
        // Confirming with nothing selected lists the shop again.
        waitUntil { list.merchantRows().containsText("示例家政服务店") }
        // a keyword, typed as text (not digits only)
        list.click(R.id.tv_search)
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so flags added to the text class
        // still pass, while a number field would fail.
        assertEquals(InputType.TYPE_CLASS_TEXT, dialog().window!!.decorView.all().filterIsInstance<EditText>().single().inputType and InputType.TYPE_MASK_CLASS)
        answerInput("日常")
        // The keyword 日常 keeps the person service and drops the shop.
        waitUntil { list.personRows().containsText("日常保洁 2小时") && !list.merchantRows().containsText("示例家政服务店") }
        // The search field shows the keyword afterwards.
        assertEquals("日常", list.text(R.id.tv_search))
    }

    @Test
    fun allPersonServicesFromTheMoreButtonWithDistanceAndKeyword() {
        CommunityLogin.openMain("13800000832")
        // A second person service in industry 17, published for this account.
        publish("擦玻璃（测试）", industry = "17")
        val merchants = merchants("17")
        waitUntil { merchants.personRows().containsText("日常保洁 2小时") }
        merchants.click(R.id.tv_more)
        // The more button starts PersonServiceListActivity, which is built here from that recorded
        // intent.
        val list = Robolectric.buildActivity(PersonServiceListActivity::class.java, shadowOf(merchants).nextStartedActivity).setup().get()
        // This screen reuses the id rv_merchant_service for its person services.
        val rows = list.findViewById<RecyclerView>(R.id.rv_merchant_service)
        waitUntil { rows.containsText("日常保洁 2小时") && rows.containsText("擦玻璃（测试）") }
        assertFalse(rows.containsText("全屋深度保洁")) // a merchant's service
        list.click(R.id.ll_distance)
        popup().clickText("10km")
        waitUntil { true }
        // The distance label takes the chosen range.
        assertEquals("10km", list.text(R.id.tv_distance))
        list.click(R.id.tv_search)
        answerInput("玻璃")
        // Only the service with 玻璃 in its title stays.
        waitUntil { rows.containsText("擦玻璃（测试）") && !rows.containsText("日常保洁 2小时") }
        assertFalse(rows.containsText("null")) // its provider, a new account, has set no age label
    }
}
