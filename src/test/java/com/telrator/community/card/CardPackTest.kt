/*
 * Tests the card pack screen opened from the Home tab. It checks that each of the two tabs lists
 * exactly the cards the backend holds for the account, own or received. It also checks that
 * tapping a row opens a detail screen with that card's name and merchant. A second test checks
 * that an account with no cards shows the empty view.
 */
package com.telrator.community.card

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.telrator.community.R
import com.telrator.community.card.view.CardDetailActivity
import com.telrator.community.card.view.CardListActivity
import com.telrator.community.vip.WalletKit.fromHome
import com.telrator.community.vip.WalletKit.rows
import com.telrator.community.vip.WalletKit.text
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.CommunityTestData

/** The community Home tab's 卡包, its two lists and a card's detail. */
@RunWith(RobolectricTestRunner::class)
class CardPackTest {

    @Test
    fun cardPackListsOwnAndReceivedCardsAndOpensOne() {
        val phone = "13800000001"
        // Read for its side effect, before the card screen is built.
        TestBackend.server
        // a screen that no activity declares can't be started, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // `fromHome` gives the intent the Home tab's card pack entry starts for this account.
        val pack = Robolectric.buildActivity(CardListActivity::class.java, fromHome(phone, R.id.tv_card_pack)).setup().get()
        val tabs = pack.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("我的卡券", "收到的卡券"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Each pair holds a tab index and whether that tab lists received cards; the flag selects
        // the backend data to compare against.
        for ((tab, received) in listOf(0 to false, 1 to true)) {
            tabs.getTabAt(tab)!!.view.performClick()
            val expected = CommunityTestData.cards(TestBackend.server, phone, received)
            // The comparison is only meaningful when the backend holds cards for that tab.
            assertTrue(expected.isNotEmpty())
            // Re-read on every call; the fragment's view is null until that tab's page has been
            // created, hence the safe calls.
            fun list() = pack.mFragmentList[tab].view?.findViewById<RecyclerView>(R.id.rv_card)
            waitUntil { list()?.rows().orEmpty().isNotEmpty() }
            // Each backend entry is destructured into four fields and formatted into the exact row
            // text; order and count must both match.
            assertEquals(expected.map { (name, merchant, begin, end) -> "$name $merchant 有效期：$begin 至 $end" }, list()!!.rows())

            list()!!.getChildAt(0).performClick()
            // With activity checking on, starting an undeclared detail screen would fail here
            // rather than silently succeed.
            val intent = shadowOf(pack).nextStartedActivity
            val detail = Robolectric.buildActivity(CardDetailActivity::class.java, intent).setup().get()
            // Index 0 is the card name and index 1 its merchant, matching the first row that was
            // tapped.
            assertEquals(expected[0][0], detail.text(R.id.tv_name))
            assertEquals(expected[0][1], detail.text(R.id.tv_merchant))
        }
    }

    @Test
    fun aNewUsersCardPackShowsTheEmptyView() {
        val phone = "13800000210" // registered on logging in, holding no cards
        val pack = Robolectric.buildActivity(CardListActivity::class.java, fromHome(phone, R.id.tv_card_pack)).setup().get()
        assertTrue(CommunityTestData.cards(TestBackend.server, phone, false).isEmpty())
        fun list() = pack.mFragmentList[0].view?.findViewById<RecyclerView>(R.id.rv_card)
        // The wait ends once the empty-state tip inside the list reads the no-data message.
        waitUntil { list()?.also { it.rows() }?.findViewById<TextView>(R.id.tv_tip)?.text?.toString() == "暂无数据" }
        // While only the tip is shown, `rows()` must report no card rows.
        assertEquals(emptyList<String>(), list()!!.rows())
    }
}
