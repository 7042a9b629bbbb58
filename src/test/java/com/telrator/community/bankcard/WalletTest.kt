/*
 * Tests the wallet flows of provider accounts under Robolectric: the provider centre, withdrawing,
 * the withdrawal history, and binding, choosing and unbinding bank cards. `providerCentre` opens
 * the centre from the Home tab, and `withdraw` builds on it. `next` builds whichever screen the
 * last tap started. `giveBack` delivers a finished screen's result to the screen that started it
 * for a result. Outcomes are checked both on screen and against backend state read through
 * `WalletTestData`, so the withdraw and card tests change the account data kept by
 * `TestBackend.server`.
 */
package com.telrator.community.bankcard

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telrator.community.R
import com.telrator.community.bankcard.view.AddBankcardActivity
import com.telrator.community.bankcard.view.BankcardManagerActivity
import com.telrator.community.bankcard.view.WithDrawActivity
import com.telrator.community.bankcard.view.WithdrawRecordActivity
import com.telrator.community.vip.WalletKit.fromHome
import com.telrator.community.vip.WalletKit.rows
import com.telrator.community.vip.WalletKit.tap
import com.telrator.community.vip.WalletKit.text
import com.telrator.community.vip.view.FacilitatorCenterActivity
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import stubserver.WalletTestData

/** Community line: the provider centre, withdrawing, the withdrawal history and the bank cards. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * A getter, so each use reads `TestBackend.server` afresh rather than holding a value captured
     * at construction.
     */
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        // Read for its side effect only, so whatever the getter sets up is in place before a
        // screen is built.
        TestBackend.server
    }

    /** The provider centre, from the Home tab's 推广码 (providers go straight there). */
    private fun providerCentre(phone: String): FacilitatorCenterActivity {
        // `fromHome` gives the intent that tapping the given Home-tab view starts for this phone's
        // account.
        val intent = fromHome(phone, R.id.tv_promotion_code)
        val centre = Robolectric.buildActivity(FacilitatorCenterActivity::class.java, intent).setup().get()
        // A non-empty invite code is taken as the sign that the centre's data has loaded.
        waitUntil { centre.text(R.id.tv_code).isNotEmpty() }
        return centre
    }

    /** The screen the last tap started, built from its Intent. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Removes the last started intent from the queue and fails if it targets another class;
        // building from that intent keeps its extras.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The withdraw screen, from the provider centre's 提现. */
    private fun withdraw(phone: String): WithDrawActivity {
        val centre = providerCentre(phone)
        centre.tap(R.id.iv_with_draw)
        val withdraw = next(centre, WithDrawActivity::class.java)
        // The balance label is filled only after the withdraw screen's data arrives, so tests can
        // read it safely afterwards.
        waitUntil { withdraw.text(R.id.tv_all_monty).isNotEmpty() }
        return withdraw
    }

    /** Gives a screen's result back to the screen that asked for it. */
    private fun giveBack(child: Activity, parent: Activity) {
        // `nextStartedActivityForResult` pops the parent's pending request. `receiveResult`
        // matches that request's intent and hands over the child's result code and data. The
        // looper is then idled so views updated from the result are current.
        assertTrue(child.isFinishing)
        val request = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun providerCentreShowsTheCodeQrAndBothLists() {
        val centre = providerCentre("13800000002")
        assertEquals("C2", centre.text(R.id.tv_code))
        assertNotNull(centre.findViewById<ImageView>(R.id.iv_code).drawable) // the invite QR code
        centre.tap(R.id.tv_copy)
        val clipboard = centre.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button must put exactly the shown code into the first clip item.
        assertEquals("C2", clipboard.primaryClip!!.getItemAt(0).text.toString())

        val pager = centre.findViewById<ViewPager2>(R.id.view_pager2)
        // A local function, so every call re-finds the list inside the fragment at the pager's
        // current page; after the page changes it reads the other fragment.
        fun list(id: Int) = centre.mFragmentList[pager.currentItem].requireView().findViewById<RecyclerView>(id)
        waitUntil { list(R.id.rv_promotion).rows().size >= 2 }
        // Only the text before each row's first space is compared, so the rest of the row is free
        // to vary.
        assertEquals(listOf("王老师", "示例家政店"), list(R.id.rv_promotion).rows().take(2).map { it.substringBefore(" ") })
        assertTrue(list(R.id.rv_promotion).rows()[0].endsWith("服务商"))
        pager.currentItem = 1
        waitUntil { list(R.id.rv_income).rows().size >= 2 }
        // The whole first row is the failure message, so a mismatch shows what was actually
        // listed.
        assertTrue(list(R.id.rv_income).rows()[0], list(R.id.rv_income).rows()[0].contains("王老师 开通了服务商 + 400.00"))

        centre.tap(R.id.tv_extend_tip)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_tip).text.startsWith("【推广分佣】"))
    }

    @Test
    fun withdrawingMovesTheBalanceToTheCard() {
        val phone = "13800000002"
        // The balance is read from the backend before withdrawing. For example, with a balance of
        // 300.00 the later check expects "249.50".
        val balance = WalletTestData.field(server, phone, "balance")!!.toDouble()
        val withdraw = withdraw(phone)
        // The label must embed the backend's balance string unchanged.
        assertEquals("当前余额：${WalletTestData.field(server, phone, "balance")}元    全部提现", withdraw.text(R.id.tv_all_monty))
        waitUntil { withdraw.text(R.id.tv_bankcard_code).isNotEmpty() }
        val card = withdraw.text(R.id.tv_bankcard_code)

        withdraw.tap(R.id.tv_apply)
        // Applying with an empty amount gives only a prompt toast; the screen stays open.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast())
        val amount = withdraw.findViewById<EditText>(R.id.et_monty)
        // Per these assertions, the amount field refuses input above the balance or with more than
        // two decimals, and is left empty.
        amount.setText("100000") // more than the balance: the field takes nothing
        assertEquals("", amount.text.toString())
        amount.setText("50.555") // at most two decimals
        assertEquals("", amount.text.toString())
        amount.setText("50.5")
        // `isSelected` on the apply button marks that a valid amount has been entered.
        assertTrue(withdraw.findViewById<TextView>(R.id.tv_apply).isSelected)
        withdraw.tap(R.id.tv_apply)
        waitUntil { withdraw.isFinishing }
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast())
        // Formatted with `%.2f` in the default locale, matching how the backend stores the
        // balance.
        assertEquals(String.format("%.2f", balance - 50.5), WalletTestData.field(server, phone, "balance"))
        // The newest withdrawal record pairs the amount with the card number that was shown on
        // screen.
        assertEquals("50.50" to card, WalletTestData.withdrawals(server, phone).last())
    }

    @Test
    fun withdrawalHistoryListsTheRecords() {
        val withdraw = withdraw("13800000002")
        withdraw.tap(R.id.tv_withdraw_record)
        val record = next(withdraw, WithdrawRecordActivity::class.java)
        val list = record.findViewById<RecyclerView>(R.id.rv_withdraw_record)
        // Waits for any row with the paid status, then asserts on the first such row.
        waitUntil { list.rows().any { it.contains("打款成功") } }
        val row = list.rows().first { it.contains("打款成功") }
        assertTrue(row, row.contains("工商银行    6222020200112233445"))
        assertTrue(row, row.contains("申请提现金额：100.00元"))
    }

    @Test
    fun cardsArePickedSetDefaultAndUnbound() {
        val phone = "13800000002"
        val withdraw = withdraw(phone)
        waitUntil { withdraw.text(R.id.tv_bankcard_code).isNotEmpty() }
        withdraw.tap(R.id.ll_bankcard_info)
        val manager = next(withdraw, BankcardManagerActivity::class.java)
        val list = manager.findViewById<RecyclerView>(R.id.rv_blank)
        // Calls `rows()` before scanning the attached child views, then returns the first child
        // whose `tv_code` matches the number; `first` throws if no such row is attached.
        fun row(cardNo: String) = list.also { it.rows() }.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_code)?.text == cardNo }
        }
        waitUntil { list.rows().size >= 2 }

        // 设为默认 on the 建设银行 card
        row("6217000010001234567").findViewById<ImageView>(R.id.ic_more).performClick()
        // The row's more button opens a dialog; its set-default entry sends the change.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_set_default).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        // The backend maps each card number to its default flag; only the chosen card holds "1"
        // afterwards.
        assertEquals(mapOf("6222020200112233445" to "0", "6217000010001234567" to "1"), WalletTestData.cards(server, phone))

        // 解绑 the 工商银行 card
        waitUntil { list.rows().first().contains("建设银行") }
        row("6222020200112233445").findViewById<ImageView>(R.id.ic_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_unbind).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "解绑成功" }
        // Unbinding removes the card from the backend's map entirely.
        assertEquals(mapOf("6217000010001234567" to "1"), WalletTestData.cards(server, phone))

        // picking a card brings it back to the withdraw screen
        waitUntil { list.rows().size == 1 }
        // Tapping a row itself, not its more button, chooses that card and finishes the manager.
        row("6217000010001234567").performClick()
        giveBack(manager, withdraw)
        assertEquals("建设银行", withdraw.text(R.id.tv_bankcard_name))
        assertEquals("6217000010001234567", withdraw.text(R.id.tv_bankcard_code))
    }

    @Test
    fun addedCardIsFoundByItsNumberAndChosen() {
        // This account is expected to have no bound card, so the withdraw screen shows the add
        // button instead of card info.
        val phone = "13800000004"
        val withdraw = withdraw(phone)
        waitUntil { withdraw.findViewById<TextView>(R.id.add_bankcard).isShown }
        withdraw.tap(R.id.add_bankcard)
        val add = next(withdraw, AddBankcardActivity::class.java)
        fun type(id: Int, text: String) = add.findViewById<EditText>(id).setText(text)
        type(R.id.et_name, "王老师")
        type(R.id.et_id_card, "420102199001011234")
        type(R.id.et_bankcard_code, "6228480012345678901")
        // The bank name is filled in from the typed card number.
        assertEquals("农业银行", add.text(R.id.tv_bank_name))
        // The add button stays disabled while any of the four fields is empty.
        assertFalse(add.findViewById<TextView>(R.id.tv_add).isEnabled) // the phone is still missing
        type(R.id.et_phone, "13800000004")
        assertTrue(add.findViewById<TextView>(R.id.tv_add).isEnabled)
        add.tap(R.id.tv_add)
        waitUntil { add.isFinishing }
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast())
        // A first card, once bound, is stored as the default.
        assertEquals(mapOf("6228480012345678901" to "1"), WalletTestData.cards(server, phone))

        // The added card comes back as a result, and the withdraw screen switches from the add
        // button to the card info.
        giveBack(add, withdraw)
        assertEquals("农业银行", withdraw.text(R.id.tv_bankcard_name))
        assertEquals("6228480012345678901", withdraw.text(R.id.tv_bankcard_code))
        assertTrue(withdraw.findViewById<android.view.View>(R.id.ll_bankcard_info).isShown)
        assertFalse(withdraw.findViewById<android.view.View>(R.id.add_bankcard).isShown)
    }
}
