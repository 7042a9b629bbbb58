package com.telrator.community.mine

import android.Manifest
import android.view.View
import androidx.core.view.children
import androidx.startup.AppInitializer
import com.telrator.community.base.route.intentShopHomeActivity
import com.telrator.community.guide.init.GuideInitializer
import com.telrator.testing.CommunityLogin
import org.robolectric.RuntimeEnvironment
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.mine.MineTestKit.get
import com.telrator.community.mine.MineTestKit.mine
import com.telrator.community.mine.MineTestKit.next
import com.telrator.community.mine.MineTestKit.openMine
import com.telrator.community.mine.MineTestKit.post
import com.telrator.community.mine.view.MineAttentionListActivity
import com.telrator.community.mine.view.ShopHomeActivity
import com.telrator.community.service.ServiceScreens
import com.telrator.community.service.ServiceScreens.containsText
import com.telrator.community.service.view.MerchantListActivity
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.CommunityTestData

/** Homes (a person's from my follows, a shop's, my own) with the sections they host, and my posts: other packages' fragments. */
@RunWith(RobolectricTestRunner::class)
class ShopHomeTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    /** The home's sections are other packages' fragments, found by name: the page needs them. */
    private fun assumeSections(vararg names: String) = names.forEach {
        assumeTrue(it, runCatching { Class.forName("com.telrator.community.$it") }.isSuccess)
    }

    private fun assumeAllSections() = assumeSections("service.view.SimpleServiceListFragment",
        "evaluate.view.SimpleEvaluateListFragment", "dynamic.view.DynamicListFragment")

    private fun View.find(text: String): View? = if (this is TextView && this.text.toString() == text) this
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }

    /** The list laid out tall enough for all its rows (on screen it shares its height with other views). */
    private fun RecyclerView.allRows() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
    }

    @Test
    fun aPersonsHomeShowsTheirCountsAndOffersFollowAndChat() {
        assumeAllSections()
        val main = openMine("13800000061") {
            post("follow2") // this user follows 李师傅
        }
        waitUntil { main.mine<TextView>(R.id.tv_follow_count).text.toString() == "关注 1" }
        main.mine<View>(R.id.tv_follow_count).performClick()
        val follows = next(main) as MineAttentionListActivity
        val list = follows.findViewById<RecyclerView>(R.id.rv_fans)
        waitUntil { list.find("李师傅") != null }
        list.getChildAt(0).performClick()
        waitUntil { shadowOf(follows).peekNextStartedActivity() != null }
        val home = next(follows) as ShopHomeActivity
        waitUntil { home.binding.tvName.text.toString() == "李师傅" }
        assertEquals("已关注", home.binding.tvFollow.text.toString())
        // his fans: at least this user
        assertTrue(home.binding.tvFans.text.toString().matches(Regex("粉丝 [1-9]\\d*")))
        // the sections: services, evaluations and posts are hosted
        waitUntil { home.supportFragmentManager.fragments.size >= 3 }
        // chat with him (the TUIKit stand-in's chat screen)
        home.binding.tvChant.performClick()
        val chat = shadowOf(home).nextStartedActivity
        assertEquals("com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity", chat.component!!.className)
        assertEquals("c2", chat.getStringExtra("chatId"))
        // unfollow from his home
        home.binding.tvFollow.performClick()
        waitUntil { get("member/detail").contains("\"followsCount\":\"0\"") }
    }

    @Test
    fun myPostsAreListed() {
        assumeSections("dynamic.view.DynamicListFragment")
        val main = openMine("13800000063") {
            post("publish/dynamic/info", "content" to "我的第一条动态", "locationId" to "1")
        }
        waitUntil { main.mine<TextView>(R.id.tv_dynamic_count).text.toString() == "动态 1" }
        main.mine<View>(R.id.tv_dynamic_count).performClick()
        val mine = next(main) as com.telrator.community.mine.view.MineDynamicListActivity
        waitUntil { mine.findViewById<View>(R.id.fl_fragment).find("我的第一条动态") != null }
    }

    @Test
    fun aShopsHomeListsItsActivities() {
        assumeAllSections()
        // what the guide screen runs at start (the location client among them), then a shop's home
        // the way the merchant list opens it
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(GuideInitializer::class.java)
        CommunityLogin.openMain("13800000064")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // its opening hour not set: counted from 0:00, so open all day (the shop opens every day)
        CommunityTestData.shopHours(TestBackend.server, "13800000003", null, "23:59")
        val home = MineTestKit.start(intentShopHomeActivity("3", "3")) as ShopHomeActivity
        waitUntil { home.binding.tvShopName.text.toString() == "示例家政服务店" }
        assertEquals("营业中", home.binding.tvIsWork.text.toString())
        CommunityTestData.shopHours(TestBackend.server, "13800000003", "08:00", "20:00")
        assertEquals("活动", home.binding.tvItemEvent.text.toString())
        // its activities (the seed's two; the first row is on screen)
        waitUntil { listOf("开业酬宾", "换季洗衣节").any { home.binding.llItemEvent.find(it) != null } }
    }

    @Test
    fun aShopsEmployeesTabListsItsOwnEmployees() {
        ServiceScreens.startWithLocation()
        val main = CommunityLogin.openMain("13800000067")
        // the home tab's 保洁清洗 industry: both shops offer cleaning services
        val grid = main.findViewById<RecyclerView>(R.id.rv_service)
        waitUntil { grid.allRows().containsText("保洁清洗") }
        grid.allRows().children.first { it.containsText("保洁清洗") }.performClick()
        val merchants = next(main) as MerchantListActivity
        val rows = merchants.findViewById<RecyclerView>(R.id.rv_merchant_service)
        waitUntil { rows.allRows().containsText("示例家政服务店") && rows.containsText("样板洗衣坊") }
        for ((shop, employees, others) in listOf(
            Triple("示例家政服务店", listOf("张阿姨", "赵师傅"), listOf("李师傅")),
            Triple("样板洗衣坊", listOf("李师傅"), listOf("张阿姨", "赵师傅")))) {
            rows.allRows().children.first { it.containsText(shop) }.performClick()
            val home = next(merchants) as ShopHomeActivity
            waitUntil { home.binding.tvShopName.text.toString() == shop }
            home.binding.tvItemEmployee.performClick()
            assertTrue(home.binding.tvItemEmployee.isSelected)
            waitUntil { employees.all { home.binding.llItemEmployee.find(it) != null } }
            assertTrue(others.none { home.binding.llItemEmployee.find(it) != null })
        }
    }

    @Test
    fun myOwnHomeOffersEditingInsteadOfChat() {
        assumeAllSections()
        val main = openMine("13800000062")
        waitUntil { main.mine<TextView>(R.id.tv_name).text.isNotEmpty() }
        main.mine<View>(R.id.iv_icon).performClick()
        val home = next(main) as ShopHomeActivity
        waitUntil { home.binding.tvName.text.toString() == "用户0062" }
        // a person's home: no shop hours, and the age label this user has not set shows as nothing, not "null"
        fun View.shownTexts(): List<String> = if (this is TextView) listOfNotNull(text.toString().takeIf { isShown })
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).shownTexts() } }.orEmpty()
        assertEquals(emptyList<String>(), home.window.decorView.shownTexts().filter { it.contains("null") })
        assertEquals(View.VISIBLE, home.binding.tvInfo.visibility)
        assertEquals(View.GONE, home.binding.tvChant.visibility)
        home.binding.tvInfo.performClick()
        assertEquals("com.telrator.community.mine.view.EditUserInfoActivity",
            shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
    }
}
