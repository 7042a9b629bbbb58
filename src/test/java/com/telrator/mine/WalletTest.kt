/*
 * Drives the app's wallet, bank-card and membership screens under Robolectric against
 * TestBackend's server and asserts both what the screens show and what the server has recorded.
 * Each test first calls user to log a phone in and prepare money, a pay password, bound cards and
 * a verified name through the mine API. It then opens a screen from the mine tab and follows each
 * started activity by rebuilding it from its Intent. Screen data loads asynchronously, so checks
 * use waitUntil or idle the main looper before reading views. The helpers row, rows and dialogIn
 * pull RecyclerView rows and dialog fragments out once they exist.
 */
package com.telrator.mine

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telrator.MainActivity
import com.telrator.base.PayInputDialog
import com.telrator.base.PromptDialog
import com.telrator.base.WithdrawDialog
import com.telrator.manager.LoginManager
import com.telrator.mine.dialog.SelectCardDialog
import com.telrator.mine.view.AddBankCardActivity
import com.telrator.mine.view.MembersActivity
import com.telrator.mine.view.MembersSVipFragment
import com.telrator.mine.view.MembersVipFragment
import com.telrator.mine.view.MineBankCardListActivity
import com.telrator.mine.view.MineBankCardListFragment
import com.telrator.mine.view.MineFragment
import com.telrator.mine.view.MineWalletActivity
import com.telrator.mine.view.TradingDetailsActivity
import com.telrator.mine.view.TradingDetailsListActivity
import com.telrator.mine.view.TradingDetailsListFragment
import com.telrator.mine.view.WalletInOrOutActivity
import com.telrator.mine.view.WithdrawalRecordListActivity
import com.telrator.retrofit.RetrofitManager
import com.telrator.testing.OldLogin.logIn
import com.telrator.testing.OldLogin.mineTab
import com.telrator.testing.OldSession
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.WeChat
import com.telrator.testing.pauseBeforeTappingAgain
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.telrator.utils.MD5Utils
import org.junit.Assert.assertEquals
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

/**
 * The old mine tab's money screens from the old main screen against the backend
 * stand-in: wallet balance, WeChat top-up, withdrawal with its fee, withdrawal history,
 * trades and their detail, bank cards (list, unbind, add) and VIP / SVIP. Each test is a new user
 * (a code login registers the phone); money comes in as a WeChat recharge that the test reports paid.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the newest toast again; this lets waitUntil { toast == ... }
     * poll until the expected message appears.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()
    private val server get() = TestBackend.server

    /**
     * OldSession wraps every test as a JUnit rule.
     */
    @get:Rule
    val session = OldSession()

    // ------------------------------------------------------------------ set-up through the API

    /** Logs the phone in the way the login screen stores it; money (a paid WeChat recharge), pay password, cards first. */
    private fun user(phone: String, money: String? = null, payPwd: String? = null, cards: List<String> = emptyList(), realName: String? = null) {
        // Runs first because none of the API calls below take a phone, so they act for whoever is
        // logged in.
        logIn(phone)
        val api = RetrofitManager.mineAPi
        if (money != null) {
            // Creating the recharge order alone does not credit the balance; the next line marks
            // the phone's recharges as paid on the server.
            assertEquals("200", api.pay(0, money).toBlocking().first().code)
            OldWalletTestData.payRecharges(server, phone)
        }
        // Sends the new pay password as its MD5 in both fields; the tests later hash with the same
        // md5 helper when they withdraw through the API.
        if (payPwd != null) assertEquals("200", api.editDealPwd("", "", md5(payPwd), md5(payPwd)).toBlocking().first().code)
        // Cards are bound in list order; the withdrawal test expects the first one to be the card
        // preselected on the withdraw screen.
        cards.forEach { assertEquals("200", api.binding(it).toBlocking().first().code) }
        // Marks the user as verified under this name on the server; the add-card screen then shows
        // the name.
        if (realName != null) OldWalletTestData.verified(server, phone, realName)
        // Loads the server's user info into LoginManager after all the changes above, so screens
        // opened later start from the updated user.
        LoginManager.getInstance().userInfo(api.getUserInfo().toBlocking().first().data!!)
    }

    /**
     * Reads the balance straight from the server's record as a formatted string such as "0.00",
     * not from any screen.
     */
    private fun balance(phone: String) = OldWalletTestData.field(server, phone, "balance")

    // ------------------------------------------------------------------ screens

    /** The mine tab's button, then the screen it starts. */
    private inline fun <reified A : Activity> fromMineTab(button: Int): A {
        // mineTab gives the main activity and its mine fragment; the button lives in the fragment,
        // but the Intent is started from the activity.
        val (main, mine) = mineTab()
        mine.requireView().findViewById<View>(button).performClick()
        return main.next()
    }

    private inline fun <reified A : Activity> Activity.next(): A {
        // Runs posted main-looper work first, so a start triggered by the click has been recorded
        // before nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(this).nextStartedActivity
        // Fails at once if the click opened a different screen than the reified type.
        assertEquals(A::class.java.name, intent.component?.className)
        // Builds the screen from the captured Intent so that its extras reach it; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun wallet(): MineWalletActivity = fromMineTab(R.id.ll_balance)

    /**
     * Every click waits in pauseBeforeTappingAgain before performClick, including the first tap on
     * a screen.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).also { pauseBeforeTappingAgain() }.performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RecyclerView.row(i: Int): View {
        // Waits until the adapter holds more than i items and position i has a bound holder; for
        // example, row(2) needs at least three items laid out.
        waitUntil { (adapter?.itemCount ?: 0) > i && findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun RecyclerView.rows(): List<View> {
        // Only idles once; callers first wait for a later row via row(i) so the list is already
        // filled.
        shadowOf(Looper.getMainLooper()).idle()
        // mapNotNull drops positions that have no bound holder, so the result can hold fewer views
        // than itemCount.
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    private inline fun <reified D : Fragment> dialogIn(crossinline fragments: () -> List<Fragment>): D {
        // Waits for the dialog's view as well as the fragment itself; single() then fails if two
        // dialogs of the same type are attached.
        waitUntil { fragments().any { it is D && it.view != null } }
        return fragments().filterIsInstance<D>().single()
    }

    private fun md5(s: String) = MD5Utils.md5(s)

    // ------------------------------------------------------------------ tests

    @Test
    fun walletShowsTheBalance() {
        user("13900001601", money = "88.50")
        val wallet = wallet()
        // The 88.50 paid in during setup shows with a ¥ sign and two decimals.
        waitUntil { wallet.text(R.id.tv_money) == "¥88.50" }
    }

    @Test
    fun weChatTopUpIsPaidOnlyInWeChat() {
        user("13900001602")
        val wallet = wallet()
        wallet.click(R.id.tv_in)
        val topUp = wallet.next<WalletInOrOutActivity>()
        topUp.click(R.id.tv_action)
        // An empty amount is refused before any request is sent.
        assertEquals("金额不可为空", toast)
        topUp.type(R.id.et_money, "20")
        // The message under the field follows the typed amount.
        assertEquals("充值金额  ¥20元", topUp.text(R.id.tv_msg))
        topUp.click(R.id.tv_action)
        // the order is made (wechat/pay), but there is no WeChat app here: nothing is paid
        waitUntil { toast == "未检测到微信客户端" }
        // The order exists, but the balance stays at zero until the recharge is marked paid.
        assertEquals("0.00", balance("13900001602"))
        // The unpaid order is the only trade listed, with trade type "0" and the typed amount.
        val pending = RetrofitManager.mineAPi.getDealList(0, 1, 10).toBlocking().first().data!!.records.single()
        assertEquals("20.00" to "0", pending.tradeAmount to pending.tradeType)
        // with WeChat: a payment cancelled there changes nothing; a paid one (WeChat Pay tells the backend) shows 支付成功
        WeChat.install()
        topUp.click(R.id.tv_action)
        waitUntil { toast == "启动微信支付失败" } // this WeChat is not signed as the real one
        // A cancelled payment shows no new message, so the newest toast is still the launch
        // failure.
        WeChat.pay("wxPay", BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals("启动微信支付失败", toast)
        // Marks the order paid on the server before WeChat's success reply is delivered to the
        // app.
        OldWalletTestData.payRecharges(server, "13900001602")
        WeChat.pay("wxPay")
        assertEquals("支付成功", toast)
    }

    @Test
    fun withdrawalToTheChosenCardTakesTheFeeFromTheBalance() {
        val phone = "13900001603"
        user(phone, money = "100", payPwd = "135790", cards = listOf("6216610000123456780", "6216610000876543214"))
        val wallet = wallet()
        waitUntil { wallet.text(R.id.tv_money) == "¥100.00" }
        wallet.click(R.id.tv_out)
        val out = wallet.next<WalletInOrOutActivity>()
        // Waits for the first bound card to be preselected and for tv_top1 to be filled before
        // typing.
        waitUntil { out.text(R.id.tv_type_content) == "提现至银行卡（尾号6780）" && out.text(R.id.tv_top1).isNotEmpty() }
        // above the balance: refused before any dialog
        out.type(R.id.et_money, "150")
        out.click(R.id.tv_action)
        assertEquals("提现金额不可大于余额", toast)
        // the second card, from the card sheet
        out.click(R.id.tv_type_content)
        val sheet = dialogIn<SelectCardDialog> { out.supportFragmentManager.fragments }
        // Row 1 of the sheet is the second bound card, so the label switches to the number ending
        // 3214.
        sheet.requireView().findViewById<RecyclerView>(R.id.recycler).row(1).performClick()
        assertEquals("提现至银行卡（尾号3214）", out.text(R.id.tv_type_content))
        // all of it: the dialog shows what is left once the 0.6% fee is taken, and that is what is withdrawn
        out.click(R.id.tv_all_out)
        // The withdraw-all button fills in the whole balance.
        assertEquals("100.00", out.text(R.id.et_money))
        out.click(R.id.tv_action)
        val dialog = dialogIn<WithdrawDialog> { out.supportFragmentManager.fragments }.requireView()
        // 100.00 × 0.6% = 0.60 fee and 100.00 − 0.60 = 99.4 to receive; this total is shown
        // without a trailing zero, while the fee keeps two decimals.
        assertEquals("￥99.4", dialog.text(R.id.tv_sum))
        assertEquals("￥0.60", dialog.text(R.id.tv_service_fee))
        // No confirm button is pressed: typing the six-digit password into the dialog submits the
        // withdrawal.
        dialog.findViewById<EditText>(R.id.pay_input).setText("135790")
        waitUntil { out.isFinishing }
        assertEquals("提现申请成功", toast)
        // The server records (amount, fee, card label); the amount is 99.40 and the card is the
        // one chosen in the sheet.
        assertEquals(listOf(Triple("99.40", "0.60", "BOC(3214)")), OldWalletTestData.withdrawals(server, phone))
        // Amount plus fee equals the whole 100, so nothing remains.
        assertEquals("0.00", balance(phone))
    }

    @Test
    fun withdrawalHistoryListsTheWithdrawal() {
        user("13900001604", money = "50", payPwd = "135790", cards = listOf("6216610000111122220"))
        val card = RetrofitManager.mineAPi.getMineCardList().toBlocking().first().data!!.list.single()
        // Withdraws through the API with the MD5 of the pay password, the same form user() stored.
        assertEquals("200", RetrofitManager.mineAPi.withdrawApply("20", card.id, md5("135790")).toBlocking().first().code)
        val wallet = wallet()
        // Here the fee is added on top of the amount: 50 − 20 − 0.12 (0.6% of 20) = 29.88.
        waitUntil { wallet.text(R.id.tv_money) == "¥29.88" }
        wallet.click(R.id.tv_out)
        val out = wallet.next<WalletInOrOutActivity>()
        out.click(R.id.tv_details)
        val history = out.next<WithdrawalRecordListActivity>()
        val row = history.findViewById<RecyclerView>(R.id.recyclerview).row(0)
        // The history row shows the amount as negative and the request as still pending.
        assertEquals("-20.00", row.text(R.id.tv_money))
        assertEquals("提现中", row.text(R.id.tv_type))
    }

    @Test
    fun tradesListByDirectionAndAWithdrawalOpensItsDetail() {
        user("13900001605", money = "50", payPwd = "135790", cards = listOf("6216610000333344446"))
        val card = RetrofitManager.mineAPi.getMineCardList().toBlocking().first().data!!.list.single()
        assertEquals("200", RetrofitManager.mineAPi.withdrawApply("20", card.id, md5("135790")).toBlocking().first().code)
        val wallet = wallet()
        wallet.click(R.id.tv_details)
        val trades = wallet.next<TradingDetailsListActivity>()
        val all = trades.supportFragmentManager.fragments.filterIsInstance<TradingDetailsListFragment>().single()
        val list = all.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Waits for all three rows so rows() reads a filled list: the fee, the withdrawal and the
        // recharge, newest first.
        list.row(2)
        assertEquals(listOf("提现手续费" to "-0.12", "提现" to "-20.00", "充值" to "+50.00"),
            list.rows().map { it.text(R.id.tv_channel) to it.text(R.id.tv_money) })
        // the income tab: the recharge only
        trades.click(R.id.tv_in)
        // The income tab adds a second TradingDetailsListFragment; the one with type 0 is picked
        // out, because single() on the class alone would now fail.
        waitUntil { trades.supportFragmentManager.fragments.any { it is TradingDetailsListFragment && it.type == 0 && it.view != null } }
        val income = trades.supportFragmentManager.fragments.filterIsInstance<TradingDetailsListFragment>().single { it.type == 0 }
        val inList = income.requireView().findViewById<RecyclerView>(R.id.recycler)
        inList.row(0)
        assertEquals(listOf("充值"), inList.rows().map { it.text(R.id.tv_channel) })
        // a withdrawal row opens its detail
        list.row(1).performClick()
        val detail = trades.next<TradingDetailsActivity>()
        waitUntil { detail.text(R.id.tv_money) == "20.00" }
        // The pending withdrawal shows its initial status.
        assertEquals("提现初始化", detail.text(R.id.tv_status))
        assertEquals("提现", detail.text(R.id.tv_type))
    }

    @Test
    fun bankCardIsUnbindOnlyWithTheRightPayPassword() { // also with a wrong pay password
        val phone = "13900001606"
        user(phone, payPwd = "135790", cards = listOf("6216610000555566668"), realName = "王五")
        val cards = fromMineTab<MineBankCardListActivity>(R.id.tv_bank)
        val fragment = cards.supportFragmentManager.fragments.filterIsInstance<MineBankCardListFragment>().single()
        val row = fragment.requireView().findViewById<RecyclerView>(R.id.recycler).row(0)
        assertEquals("中国银行", row.text(R.id.tv_bank_name))
        assertEquals("储蓄卡", row.text(R.id.tv_card_type))
        // The row shows the last seven digits of the number, as 5566 and 668 separated by two
        // spaces.
        assertEquals("5566  668", row.text(R.id.tv_num))
        assertEquals("我的卡（1）", fragment.requireView().text(R.id.tv_num))
        row.findViewById<View>(R.id.tv_unbind).performClick()
        dialogIn<PayInputDialog> { fragment.childFragmentManager.fragments }.requireView()
            .findViewById<EditText>(R.id.pay_input).setText("000000")
        // A wrong password leaves the card bound on the server.
        waitUntil { toast == "交易密码错误" }
        assertEquals(1, OldWalletTestData.cards(server, phone).size)
        // Waits before the second unbind tap on the same row.
        pauseBeforeTappingAgain()
        row.findViewById<View>(R.id.tv_unbind).performClick()
        dialogIn<PayInputDialog> { fragment.childFragmentManager.fragments }.requireView()
            .findViewById<EditText>(R.id.pay_input).setText("135790")
        // The count in the header drops to zero once the unbind succeeds.
        waitUntil { fragment.requireView().text(R.id.tv_num) == "我的卡（0）" }
        assertEquals(0, OldWalletTestData.cards(server, phone).size)
    }

    @Test
    fun aBocCardIsAddedByItsNumber() {
        val phone = "13900001607"
        user(phone, realName = "赵六")
        val cards = fromMineTab<MineBankCardListActivity>(R.id.tv_bank)
        val fragment = cards.supportFragmentManager.fragments.filterIsInstance<MineBankCardListFragment>().single()
        waitUntil { fragment.requireView().text(R.id.tv_num) == "我的卡（0）" }
        fragment.requireView().findViewById<View>(R.id.ll_addcard).performClick()
        // The add-card screen is started for a result; the test builds it from that request and
        // later delivers its result by hand.
        val request = shadowOf(cards).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddBankCardActivity::class.java, request.intent).setup().get()
        // The name shown comes from the verification done in user().
        assertEquals("赵六", add.text(R.id.tv_name))
        // a number whose check digit is wrong
        add.type(R.id.et_card, "6216610000123456781")
        add.click(R.id.tv_next)
        assertEquals("请输入完整银行卡号", toast)
        add.type(R.id.et_card, "6216610000123456780")
        // The bank name appears only after a complete, valid number is typed.
        waitUntil { add.text(R.id.tv_bank_name) == "中国银行" }
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.ll_bank_name).visibility)
        add.click(R.id.tv_next)
        waitUntil { add.isFinishing }
        assertEquals(listOf("6216610000123456780"), OldWalletTestData.cards(server, phone))
        // Passes the add screen's result code and Intent back to the list activity, which makes
        // the list reload and count the new card.
        shadowOf(cards).receiveResult(request.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        waitUntil { fragment.requireView().text(R.id.tv_num) == "我的卡（1）" }
    }

    @Test
    fun vipIsBoughtWithTheBalanceWhileWeChatStaysUnpaid() {
        val phone = "13900001608"
        user(phone, money = "20", payPwd = "135790")
        val members = fromMineTab<MembersActivity>(R.id.cl_open_vip)
        val vip = members.supportFragmentManager.fragments.filterIsInstance<MembersVipFragment>().single()
        val plans = vip.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertEquals("月度会员", plans.row(0).text(R.id.tv_title))
        // The first plan is selected before anything is tapped.
        assertTrue(plans.row(0).isSelected)
        // WeChat: an order, no WeChat app, nothing paid
        vip.requireView().findViewById<View>(R.id.tv_pay_wx).performClick()
        vip.requireView().findViewById<View>(R.id.tv_pay).performClick()
        waitUntil { toast == "未检测到微信客户端" }
        // Membership type stays "0" while the WeChat order is unpaid.
        assertEquals("0", OldWalletTestData.field(server, phone, "memType"))
        // the balance, with the pay password
        vip.requireView().findViewById<View>(R.id.tv_pay_balance).performClick()
        pauseBeforeTappingAgain()
        vip.requireView().findViewById<View>(R.id.tv_pay).performClick()
        dialogIn<PayInputDialog> { vip.childFragmentManager.fragments }.requireView()
            .findViewById<EditText>(R.id.pay_input).setText("135790")
        // A successful balance payment raises a PromptDialog in the same fragment.
        val done = dialogIn<PromptDialog> { vip.childFragmentManager.fragments }.requireView()
        assertEquals("你已经获得 vip 权限", done.text(R.id.tv_content))
        done.findViewById<View>(R.id.tv_submit).performClick()
        waitUntil { members.text(R.id.tv_end_time).startsWith("有效期至：") }
        // Type "1" after the VIP purchase; 20 paid in − 5.00 left means the first plan cost 15
        // from the balance.
        assertEquals("1", OldWalletTestData.field(server, phone, "memType"))
        assertEquals("5.00", balance(phone))
    }

    @Test
    fun svipByWeChatStaysUnpaidAndAnIssuedCodeActivatesIt() {
        val phone = "13900001609"
        user(phone)
        val members = fromMineTab<MembersActivity>(R.id.cl_open_vip)
        // iv_svip swaps in the SVIP fragment; idling attaches it before it is looked up.
        members.click(R.id.iv_svip)
        shadowOf(Looper.getMainLooper()).idle()
        val svip = members.supportFragmentManager.fragments.filterIsInstance<MembersSVipFragment>().single().requireView()
        waitUntil { svip.text(R.id.tv_new_price) == "￥999.00" }
        svip.findViewById<View>(R.id.tv_pay_wx).performClick()
        svip.findViewById<View>(R.id.tv_pay).performClick()
        waitUntil { toast == "未检测到微信客户端" }
        svip.findViewById<EditText>(R.id.et_code).setText("NO-SUCH-CODE")
        svip.findViewById<View>(R.id.iv_activation).performClick()
        // An unknown code is refused and the membership stays unchanged.
        waitUntil { toast == "激活码无效" }
        assertEquals("0", OldWalletTestData.field(server, phone, "memType"))
        // Issues the code on the server first, so the second activation is accepted and sets type
        // "2".
        OldWalletTestData.issueActivateCode(server, "SVIP-2026-0001")
        svip.findViewById<EditText>(R.id.et_code).setText("SVIP-2026-0001")
        pauseBeforeTappingAgain()
        svip.findViewById<View>(R.id.iv_activation).performClick()
        waitUntil { toast == "激活成功" }
        assertEquals("2", OldWalletTestData.field(server, phone, "memType"))
    }

    @Test
    fun vipAndSvipPaidInWeChatShowTheirSuccessDialogs() {
        user("13900001610")
        WeChat.install()
        val members = fromMineTab<MembersActivity>(R.id.cl_open_vip)
        val vip = members.supportFragmentManager.fragments.filterIsInstance<MembersVipFragment>().single()
        assertEquals("月度会员", vip.requireView().findViewById<RecyclerView>(R.id.recycler).row(0).text(R.id.tv_title))
        vip.requireView().findViewById<View>(R.id.tv_pay_wx).performClick()
        vip.requireView().findViewById<View>(R.id.tv_pay).performClick()
        waitUntil { toast == "启动微信支付失败" } // this WeChat is not signed as the real one
        WeChat.pay("vip", BaseResp.ErrCode.ERR_USER_CANCEL)
        shadowOf(Looper.getMainLooper()).idle()
        // A cancelled WeChat payment raises no success dialog.
        assertTrue(vip.childFragmentManager.fragments.none { it is PromptDialog })
        WeChat.pay("vip")
        assertEquals("你已经获得 vip 权限", dialogIn<PromptDialog> { vip.childFragmentManager.fragments }.requireView().text(R.id.tv_content))

        members.click(R.id.iv_svip)
        shadowOf(Looper.getMainLooper()).idle()
        val svip = members.supportFragmentManager.fragments.filterIsInstance<MembersSVipFragment>().single()
        waitUntil { svip.requireView().text(R.id.tv_new_price) == "￥999.00" }
        // Clears toasts because the VIP attempt already left the same launch-failure text;
        // otherwise the next wait would pass at once.
        ShadowToast.reset()
        svip.requireView().findViewById<View>(R.id.tv_pay_wx).performClick()
        svip.requireView().findViewById<View>(R.id.tv_pay).performClick()
        waitUntil { toast == "启动微信支付失败" }
        WeChat.pay("svip")
        // A paid SVIP order raises its own dialog in the SVIP fragment.
        assertEquals("你已经获得svip 权限", dialogIn<PromptDialog> { svip.childFragmentManager.fragments }.requireView().text(R.id.tv_content))
    }
}
