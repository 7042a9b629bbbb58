/*
 * Exercises the old mine tab's social screens under Robolectric against TestBackend.server. Each
 * test logs users in through the API and sets up data with direct RetrofitManager calls. It then
 * opens a screen from the mine tab, acts on its views, and checks both the views and what the
 * backend stored. logIn keeps one login per phone in logins and re-installs it into LoginManager
 * with a freshly fetched profile, so a test can switch between users at any point. open taps a
 * mine-tab view, and next checks and builds the screen that tap started. row lays out a
 * RecyclerView so that view holders exist before rows are read. The OldSession rule wraps every
 * test.
 */
package com.telrator.mine

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrator.MainActivity
import com.telrator.activity.view.EventDetailsActivity
import com.telrator.base.PromptDialog
import com.telrator.manager.LoginManager
import com.telrator.mine.view.MineActivityListActivity
import com.telrator.mine.view.MineActivityListFragment
import com.telrator.mine.view.MineCollectionListActivity
import com.telrator.mine.view.MineFragment
import com.telrator.mine.view.MineCollectionListFragment
import com.telrator.mine.view.MineFriendFragment
import com.telrator.mine.view.MineFriendsActivity
import com.telrator.mine.view.MineRewardListFragment
import com.telrator.mine.view.PartnerListWithAgentFragment
import com.telrator.mine.view.PartnerListWithPromoterFragment
import com.telrator.mine.view.MinePushCommentActivity
import com.telrator.mine.view.MineRewardListActivity
import com.telrator.mine.view.MineTeamActivity
import com.telrator.mine.view.PartnerActivity
import com.telrator.mine.view.PartnerListActivity
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.entity.LoginEntity
import com.telrator.retrofit.entity.UserEntity
import com.telrator.testing.OldLogin.mineTab
import com.telrator.testing.OldSession
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.utils.MD5Utils
import stubserver.OldWalletTestData
import com.telrator.testing.pauseBeforeTappingAgain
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
import stubserver.ReleaseTestData
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The old mine tab's social screens: team, friends, my events and their
 * evaluation, my rewards, collections, the partner application and lists,
 * each from the old main screen's mine tab against the backend stand-in.
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class MineSocialTest {

    /**
     * A getter, so it always returns the application of the test that is running now.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val toast get() = ShadowToast.getTextOfLatestToast()
    /**
     * JUnit makes a new instance for each test, so within one test each phone is sent a code and
     * logged in once, and that token is reused when switching back.
     */
    private val logins = HashMap<String, LoginEntity>()

    @get:Rule
    val session = OldSession()

    /** Stores the login of an old-line user the way the login screen does: token, then profile. */
    private fun logIn(phone: String): UserEntity {
        // The code is sent before it is read from the server, so smsCode returns the code that
        // belongs to this login.
        val login = logins.getOrPut(phone) {
            RetrofitManager.loginAPi.send("LOGIN", phone).toBlocking().first()
            RetrofitManager.loginAPi.loginByCode(phone, TestBackend.server.smsCode(phone)).toBlocking().first().data!!
        }
        // The token is stored first, because the profile call that follows is made with it.
        LoginManager.getInstance().login(login)
        val user = RetrofitManager.mineAPi.getUserInfo().toBlocking().first().data!!
        LoginManager.getInstance().userInfo(user)
        return user
    }

    /** Taps [id] on the mine tab and builds the screen it starts. */
    private inline fun <reified A : Activity> open(id: Int): A {
        // mineTab gives the main activity and its mine fragment. The screen started by the tap is
        // recorded on the main activity.
        val (main, mine) = mineTab()
        mine.requireView().findViewById<View>(id).performClick()
        return main.next()
    }

    private inline fun <reified A : Activity> Activity.next(): A {
        // Fails with both class names if the tap started a different screen, before anything is
        // built.
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun RecyclerView.row(position: Int): View {
        // measure(0, 0) passes UNSPECIFIED specs. The layout then gives a 1080 by 1920 frame, so
        // only rows that fit inside it get view holders, and the !! fails for a row beyond it.
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the adapter's data list rather than its views, so waits can see loaded entries before
     * any layout.
     */
    private fun RecyclerView.items(): List<*> = (adapter as BaseQuickAdapter<*, *>).data
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Gives the resource id the drawable was created from, as recorded by Robolectric's shadow, so
     * icons can be compared by resource.
     */
    private fun ImageView.res() = shadowOf(drawable).createdFromResId
    private fun Fragment.list(id: Int = R.id.recycler): RecyclerView = requireView().findViewById(id)
    private fun Activity.list(id: Int = R.id.recycler): RecyclerView = findViewById(id)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Formats a time shifted from now in the pattern the backend takes. For example, -3_600_000
     * gives the time one hour ago.
     */
    private fun time(offsetMs: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis() + offsetMs)

    /** Publishes a public event as the logged-in user (what the release screen sends) and gives its id. */
    private fun publish(content: String, endInMs: Long): String {
        // The event starts an hour ago and ends endInMs from now, with 5 places and no push. The
        // cast gives the platform map type the API declares.
        val sent = RetrofitManager.releaseAPi.publishEvent(hashMapOf("activityType" to "0", "title" to content, "subjectId" to "11",
            "activityLocationId" to "11", "content" to content, "beginTime" to time(-3_600_000), "endTime" to time(endInMs),
            "totalNumber" to "5", "sex" to "-1", "ownerIdentity" to "0", "needPush" to "0") as java.util.Map<String, String>).toBlocking().first()
        assertEquals("200", sent.code)
        // The new id is found by matching content within the first page of 50 from
        // getMineActivityList(0, ...).
        return RetrofitManager.mineAPi.getMineActivityList(0, 1, 50).toBlocking().first().data!!.records.first { it.content == content }.id
    }

    @Test
    fun teamShowsTheSubTeamAndFollowsAMember() {
        logIn("13900000001")
        // 阿强 (in 小红's team) starts unfollowed
        if (RetrofitManager.mineAPi.getMineTeamChild("2", 1, 10).toBlocking().first().data!!.records.single().isFollow == "1") {
            RetrofitManager.activityAPi.focus("3").toBlocking().first()
        }
        val team = open<MineTeamActivity>(R.id.tv_team)
        val list = team.list()
        // The team list holds exactly one direct member, whose row has the open arrow.
        waitUntil { list.items().size == 1 }
        val red = list.row(0)
        assertEquals("小红", red.text(R.id.tv_name))
        assertEquals(View.VISIBLE, red.findViewById<View>(R.id.iv_open).visibility)

        // open 小红's sub-team, follow 阿强 there
        red.findViewById<View>(R.id.iv_open).performClick()
        val next = red.findViewById<RecyclerView>(R.id.rv_next)
        // The nested list gets its adapter only after the open tap has loaded the sub-team.
        waitUntil { next.adapter != null && next.items().size == 1 }
        // Lays the outer list out again so that the nested list inside the row is laid out and
        // gets view holders too.
        list.row(0)
        val qiang = next.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("阿强", qiang.text(R.id.tv_name))
        val action = qiang.findViewById<ImageView>(R.id.iv_action)
        // An unfollowed member shows ic_mine_focus. After the tap, the wait lays out again until
        // the icon reads ic_mine_im, and the backend then reports isFollow "1".
        assertEquals(R.drawable.ic_mine_focus, action.res())
        action.performClick()
        waitUntil { list.row(0); next.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_action).res() == R.drawable.ic_mine_im }
        assertEquals("1", RetrofitManager.mineAPi.getMineTeamChild("2", 1, 10).toBlocking().first().data!!.records.single().isFollow)
    }

    @Test
    fun friendsFansAndTheNicknameSearch() {
        logIn("13900000002")
        val friends = open<MineFriendsActivity>(R.id.ll_friend)
        assertEquals("我的好友", friends.findViewById<TextView>(R.id.title_text).text.toString())
        // At first the activity holds exactly one MineFriendFragment.
        val friend = friends.supportFragmentManager.fragments.filterIsInstance<MineFriendFragment>().single()
        waitUntil { friend.list().items().isNotEmpty() }
        assertTrue(friend.list().row(0).text(R.id.tv_name) == "演示用户")
        // The count label always shows the number of entries loaded.
        assertEquals("好友(${friend.list().items().size})", friend.requireView().text(R.id.tv_num))

        // a nickname nobody has finds nothing; part of one finds that friend
        val search = friend.requireView().findViewById<EditText>(R.id.et_search)
        search.setText("没有这个人")
        // The search runs on an ENTER key-down sent to the field. No key-up is sent.
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitUntil { friend.requireView().text(R.id.tv_num) == "好友(0)" }
        assertTrue(friend.list().items().isEmpty())
        search.setText("演示")
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitUntil { friend.requireView().text(R.id.tv_num) == "好友(1)" }

        // the fans tab: 演示用户 follows 小红
        friends.findViewById<View>(R.id.tv_fans).performClick()
        idle()
        assertEquals("我的粉丝", friends.findViewById<TextView>(R.id.title_text).text.toString())
        // After switching tabs there are several MineFriendFragments, and only the visible one is
        // the fans list.
        val fans = friends.supportFragmentManager.fragments.filterIsInstance<MineFriendFragment>().single { it.isVisible }
        waitUntil { fans.list().items().isNotEmpty() }
        // Rows are checked one by one because the order of the fans is not fixed.
        assertTrue((0 until fans.list().items().size).any { fans.list().row(it).text(R.id.tv_name) == "演示用户" })
    }

    /**
     * Opens the events screen and pairs it with its visible MineActivityListFragment.
     */
    private fun myEvents(): Pair<MineActivityListActivity, MineActivityListFragment> {
        val events = open<MineActivityListActivity>(R.id.tv_event)
        return events to events.supportFragmentManager.fragments.filterIsInstance<MineActivityListFragment>().single { it.isVisible }
    }

    private fun RecyclerView.rowOf(content: String): View {
        // Waits until an entry with this content is loaded, then lays the list out and returns its
        // row. The row must fall within the 1920-pixel frame.
        waitUntil { items().any { (it as com.telrator.retrofit.entity.ActivityEntity).content == content } }
        return row(items().indexOfFirst { (it as com.telrator.retrofit.entity.ActivityEntity).content == content })
    }

    @Test
    fun myEventsCancelMineAndCloseAJoinedOne() {
        // The second user publishes and the other joins. Then the other publishes her own event.
        // Both end a week from now (7 * 86_400_000 ms).
        logIn("13900000003")
        val joinedId = publish("我的活动测试：阿强的活动", 7 * 86_400_000L)
        logIn("13900000002")
        assertEquals("200", RetrofitManager.activityAPi.joinActivity(joinedId).toBlocking().first().code)
        val mineId = publish("我的活动测试：小红的活动", 7 * 86_400_000L)

        val all = myEvents().second
        // cancel my own event after the confirmation
        all.list().rowOf("我的活动测试：小红的活动").findViewById<View>(R.id.iv_undo).performClick()
        idle()
        // The confirm dialog is a PromptDialog held in the fragment's child fragment manager.
        val confirm = all.childFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        assertEquals("确定撤销活动？", confirm.requireView().text(R.id.tv_content))
        confirm.requireView().findViewById<View>(R.id.tv_submit).performClick()
        waitUntil { toast == "撤销成功" }
        assertEquals(R.drawable.ic_alreay_undo, all.list().rowOf("我的活动测试：小红的活动").findViewById<ImageView>(R.id.iv_undo).res())
        // The list read with type -1 holds the cancelled event with cancelStatus 1.
        val stored = RetrofitManager.mineAPi.getMineActivityList(-1, 1, 50).toBlocking().first().data!!.records
        assertEquals(1, stored.first { it.id == mineId }.cancelStatus)

        // a joined event is switched from public to private on my list
        val joinedRow = all.list().rowOf("我的活动测试：阿强的活动")
        // a public event carries no private mark, joined or not
        val text = joinedRow.findViewById<TextView>(R.id.tv_content).text
        // A plain, unstyled text and a Spanned with no ImageSpan both count as carrying no mark.
        assertTrue((text as? android.text.Spanned)?.getSpans(0, text.length, android.text.style.ImageSpan::class.java).isNullOrEmpty())
        val open = joinedRow.findViewById<ImageView>(R.id.iv_open)
        assertEquals(R.drawable.ic_event_public, open.res())
        open.performClick()
        // After the tap, the row's icon turns to ic_event_private, and the type 1 list on the
        // backend holds the event with isOpen "0".
        waitUntil { all.list().rowOf("我的活动测试：阿强的活动").findViewById<ImageView>(R.id.iv_open).res() == R.drawable.ic_event_private }
        val joined = RetrofitManager.mineAPi.getMineActivityList(1, 1, 50).toBlocking().first().data!!.records.first { it.id == joinedId }
        assertEquals("0", joined.isOpen)
    }

    @Test
    fun aRowOfMyEventsOpensThatEvent() {
        logIn("13900000002")
        val id = publish("我的活动测试：打开详情", 7 * 86_400_000L)
        // Location permissions are granted before any screen is built in this test.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val (events, all) = myEvents()
        shadowOf(app).checkActivities(true) // an Intent that no declared activity takes throws, as on a device
        all.list().rowOf("我的活动测试：打开详情").performClick()
        val intent = shadowOf(events).nextStartedActivity
        // resolveActivity proves the intent matches a declared activity, EventDetailsActivity, and
        // was not just built with its class.
        assertEquals(EventDetailsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        assertEquals(id, intent.getStringExtra("id"))
        val details = Robolectric.buildActivity(EventDetailsActivity::class.java, intent).setup().get()
        // The title appears only after the details screen has loaded the event by its id.
        waitUntil { details.findViewById<TextView>(R.id.tv_activity_title).text.toString() == "我的活动测试：打开详情" }
    }

    @Test
    fun anEndedJoinedEventIsEvaluatedWithATag() {
        // The profile is kept for the user's id. The second user publishes an event that ends 2.5
        // s from now, the first user joins it, and the publisher calls joinAction for her with
        // "1". A real 3.5 s sleep then lets the event end.
        val red = logIn("13900000002")
        logIn("13900000003")
        val id = publish("评价测试：刚结束的活动", 2_500)
        logIn("13900000002")
        assertEquals("200", RetrofitManager.activityAPi.joinActivity(id).toBlocking().first().code)
        logIn("13900000003")
        assertEquals("200", RetrofitManager.activityAPi.joinAction(id, red.id!!, "1").toBlocking().first().code)
        logIn("13900000002")
        Thread.sleep(3_500) // the event is over

        val (events, _) = myEvents()
        events.findViewById<View>(R.id.tv_participate).performClick()
        idle()
        val joined = events.supportFragmentManager.fragments.filterIsInstance<MineActivityListFragment>().single { it.isVisible }
        val evaluate = joined.list().rowOf("评价测试：刚结束的活动").findViewById<ImageView>(R.id.iv_evaluation)
        assertEquals(R.drawable.ic_to_evaluation, evaluate.res())
        evaluate.performClick()
        // The comment screen is started for a result, so that result can be handed back to the
        // list afterwards.
        var started = shadowOf(events).nextStartedActivityForResult
        var comment = Robolectric.buildActivity(MinePushCommentActivity::class.java, started.intent).setup().get()
        val tags = comment.list()
        // Exactly four tags load before the form is filled in.
        waitUntil { tags.items().size == 4 }
        // a tag is needed, then the text is stored with it
        comment.findViewById<EditText>(R.id.ed_content).setText("组织得很好")
        comment.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请默认选中一个标签", toast)
        // Row 1 is the second tag. The stored comment must then carry that tag and no other.
        tags.row(1).performClick()
        // A pause, so the screen's repeat-tap guard lets the second submit through.
        pauseBeforeTappingAgain()
        comment.findViewById<View>(R.id.tv_submit).performClick()
        waitUntil { comment.isFinishing }
        assertEquals("发布成功", toast)
        val stored = RetrofitManager.mineAPi.getCommentDetails(id).toBlocking().first().data!!
        assertEquals("组织得很好", stored.content)
        assertEquals(listOf("氛围很好"), stored.selectList.map { it.tagName })
        // Robolectric does not deliver the result by itself. Passing the comment screen's result
        // back is what lets the list mark the event as evaluated.
        shadowOf(events).receiveResult(started.intent, shadowOf(comment).resultCode, shadowOf(comment).resultIntent)
        idle()
        assertEquals(R.drawable.ic_already_evaluation, joined.list().rowOf("评价测试：刚结束的活动").findViewById<ImageView>(R.id.iv_evaluation).res())

        // read back: the chosen tag shows selected (the screen marks isSelector, which the adapter reads)
        joined.list().rowOf("评价测试：刚结束的活动").findViewById<View>(R.id.iv_evaluation).performClick()
        started = shadowOf(events).nextStartedActivityForResult
        comment = Robolectric.buildActivity(MinePushCommentActivity::class.java, started.intent).setup().get()
        // The read-back screen lists only the chosen tag.
        waitUntil { comment.list().items().size == 1 }
        val tag = comment.list().row(0).findViewById<TextView>(R.id.tv_tag)
        assertEquals("氛围很好", tag.text.toString())
        assertTrue(tag.isSelected)
        assertEquals("组织得很好", comment.findViewById<EditText>(R.id.ed_content).text.toString())
        // Submit is hidden because the event already has an evaluation.
        assertEquals(View.GONE, comment.findViewById<View>(R.id.tv_submit).visibility)
    }

    @Test
    fun myRewardsListThePublishedOne() {
        // 小红 publishes a reward and pays it from her balance; 阿强 gives it a clue
        logIn("13900000002")
        // Credits 500.00 to the user and sets a payment password with both old fields empty. She
        // then publishes a reward of 100 and pays it, sending the MD5 of that password.
        ReleaseTestData.credit(TestBackend.server, "13900000002", "500.00")
        RetrofitManager.mineAPi.editDealPwd("", "", MD5Utils.md5("135790"), MD5Utils.md5("135790")).toBlocking().first()
        val lost = RetrofitManager.releaseAPi.publishRemark(mapOf("title" to "寻找黑色雨伞", "subjectId" to "12",
            "content" to "公交站台落下一把黑色长柄雨伞", "imageUrl" to "", "beginTime" to time(-3_600_000), "endTime" to time(7 * 86_400_000L),
            "isPush" to "0", "isTop" to "0", "amount" to "100", "topAmount" to "0", "pushAmount" to "0") as java.util.Map<String, String>)
            .toBlocking().first().data!!
        assertEquals("200", RetrofitManager.releaseAPi.payReward(lost.id!!, "2", "4", MD5Utils.md5("135790")).toBlocking().first().code)
        logIn("13900000003")
        // The other user gives a clue on the reward. This is what puts it on his "joined" tab.
        assertEquals("200", RetrofitManager.activityAPi.provideClue("在3路车站看到过", "", lost.id!!, "").toBlocking().first().code)

        val rewards = open<MineRewardListActivity>(R.id.ic_reward)
        val all = rewards.supportFragmentManager.fragments.filterIsInstance<MineRewardListFragment>().single()
        waitUntil { all.list().items().isNotEmpty() }
        // The all tab is searched for a reward whose content starts with the seeded text. It must
        // be present and show an end time.
        val i = all.list().items().indexOfFirst { (it as com.telrator.retrofit.entity.MineRewardEntity).content!!.startsWith("在测试广场附近走失") }
        assertTrue(i >= 0)
        assertTrue(all.list().row(i).text(R.id.tv_end_time).isNotEmpty())
        // the "joined" tab holds only rewards with my clues: 小红's, not my own one
        rewards.findViewById<View>(R.id.tv_participate).performClick()
        idle()
        val joined = rewards.supportFragmentManager.fragments.filterIsInstance<MineRewardListFragment>().single { it.isVisible }
        waitUntil { joined.list().items().isNotEmpty() }
        // The joined tab lists only the reward he gave a clue to.
        assertEquals(listOf("公交站台落下一把黑色长柄雨伞"), joined.list().items().indices.map { joined.list().row(it).text(R.id.tv_content) })
    }

    @Test
    fun collectionsListEventsAndRewardsAndUncollect() {
        logIn("13900000002")
        // Finds a seeded event near the given coordinates and a seeded reward, then collects both.
        // The second argument of collection is "0" for the event and "1" for the reward.
        val event = RetrofitManager.activityAPi.getNearActivityData(hashMapOf("current" to "1", "pageSize" to "50",
            "latitude" to "30.5928", "longitude" to "114.3055")).toBlocking().first().data!!.records.first { it.title == "桌游之夜" }
        val reward = RetrofitManager.activityAPi.getRewardData(hashMapOf("current" to "1", "pageSize" to "10"))
            .toBlocking().first().data!!.records.first { it.title == "寻找走失的橘猫" }
        RetrofitManager.activityAPi.collection(event.id, "0").toBlocking().first()
        RetrofitManager.activityAPi.collection(reward.id, "1").toBlocking().first()

        val collections = open<MineCollectionListActivity>(R.id.tv_collection)
        val list = collections.supportFragmentManager.fragments.filterIsInstance<MineCollectionListFragment>().single().list()
        waitUntil { list.items().size == 2 }
        // newest first: the reward, then the event
        assertEquals("悬赏标题：", list.row(0).text(R.id.tv_title_tip))
        assertEquals("寻找走失的橘猫", list.row(0).text(R.id.tv_activi_title))
        assertEquals("活动标题：", list.row(1).text(R.id.tv_title_tip))
        assertEquals("桌游之夜", list.row(1).text(R.id.tv_activi_title))

        // uncollect the event from the list
        list.row(1).findViewById<View>(R.id.tv_collection).performClick()
        waitUntil { list.items().size == 1 }
        // Only the reward's collection is left on the backend, matched by cid.
        val stored = RetrofitManager.mineAPi.getMineCollectionList(1, 10).toBlocking().first().data!!.records
        assertEquals(listOf(reward.id), stored.map { it.cid })
    }

    /** Taps the partner list's apply button, as a verified user, and builds the form it opens for a result. */
    private fun PartnerListActivity.applyForm(): Pair<PartnerActivity, Intent> {
        // started is set inside the wait. Each try pops the next recorded start until one targets
        // PartnerActivity. The form's intent is returned too, so its result can be handed back to
        // the list.
        findViewById<View>(R.id.tv_submit).performClick()
        var started: Intent? = null
        // the form opens once partner/status answers; the list's own start, also recorded for a result, is passed over
        waitUntil { started = shadowOf(this).nextStartedActivityForResult?.intent; started?.component?.className == PartnerActivity::class.java.name }
        return Robolectric.buildActivity(PartnerActivity::class.java, started).setup().get() to started!!
    }

    /** A new user whose real-name check passed (no stand-in passes it: set on the backend stand-in). */
    private fun verifiedUser(phone: String, realName: String) {
        // The first login creates the user. Then the backend marks the user verified, and the
        // second login re-fetches the profile with the cached token, so LoginManager holds the
        // verified state.
        logIn(phone)
        OldWalletTestData.verified(TestBackend.server, phone, realName)
        logIn(phone)
    }

    @Test
    fun partnerApplicationAsPromoter() {
        logIn("13900000001")
        val unverified = open<PartnerListActivity>(R.id.cl_partner)
        // not real-name verified (no stand-in passes the face check): the screen sends the user there first
        unverified.findViewById<View>(R.id.tv_submit).performClick()
        idle()
        // The refusal shows a PromptDialog in the activity's fragment manager. It is dismissed
        // before the verified user goes on.
        val prompt = unverified.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        assertEquals("您还未实名认证，请先去实名", prompt.requireView().text(R.id.tv_content))
        prompt.dismiss()

        // a verified user's apply button opens the form with the real name and phone of partner/status
        verifiedUser("13900002401", "周推广")
        val partners = open<PartnerListActivity>(R.id.cl_partner)
        val (form, started) = partners.applyForm()
        assertEquals("13900002401", form.findViewById<TextView>(R.id.tv_photo).text.toString())
        assertEquals("周推广", form.findViewById<TextView>(R.id.tv_name).text.toString())
        form.findViewById<View>(R.id.tv_confirm).performClick()
        // An empty reason is refused before any request is sent.
        assertEquals("请填写申请理由", toast)
        form.findViewById<EditText>(R.id.et_content).setText("想推广给身边的朋友")
        // The counter shows the text length out of 200: the reason typed has 9 characters.
        assertEquals("9/200", form.findViewById<TextView>(R.id.tv_num).text.toString())
        pauseBeforeTappingAgain()
        form.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { toast == "申请成功" }
        // After a successful application the form shows ll_auto_ing.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.ll_auto_ing).visibility)
        // On the backend, getPartnerList("1", ...) now totals exactly one application.
        assertEquals(1, RetrofitManager.mineAPi.getPartnerList("1", 1, 10).toBlocking().first().data!!.total)

        // back on the list, the promoter tab reloads and shows the application
        shadowOf(partners).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // Once the result arrives, the promoter fragment reloads and lists the one application.
        val promoters = partners.supportFragmentManager.fragments.filterIsInstance<PartnerListWithPromoterFragment>().single()
        waitUntil { promoters.list(R.id.recyclerview).items().size == 1 }
    }

    @Test
    fun partnerListsShowAgentApplicationsByRegion() {
        verifiedUser("13900002402", "吴代理")
        val partners = open<PartnerListActivity>(R.id.cl_partner)
        val (form, started) = partners.applyForm()
        // rb_identity_2 switches the form to the agent identity, which also needs a region.
        form.findViewById<View>(R.id.rb_identity_2).performClick()
        form.findViewById<EditText>(R.id.et_content).setText("海淀区代理")
        form.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请选择区域", toast)

        // as an agent: the picked area's level and price
        form.findViewById<View>(R.id.tv_address).performClick()
        idle()
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        all(form.window.decorView).filterIsInstance<NumberPicker>()[2].value = 3 // 北京市 / 北京市 / 海淀区
        // The picker's 确定 button is searched over the whole window and must be shown.
        all(form.window.decorView).filterIsInstance<TextView>().first { it.text == "确定" && it.isShown }.performClick()
        // The price appears only after the area's level and price have been answered.
        waitUntil { form.findViewById<TextView>(R.id.tv_price).text.toString() == "20.00万元" }
        assertEquals("北京市/北京市/海淀区", form.findViewById<TextView>(R.id.tv_address).text.toString())
        // The level shown is the picked area's level, 3 here.
        assertEquals("等级 3", form.findViewById<TextView>(R.id.tv_level).text.toString())
        pauseBeforeTappingAgain()
        form.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { toast == "申请成功" }
        shadowOf(partners).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        // the agent tab lists the application with its region and price, in its level's row
        partners.findViewById<View>(R.id.tag_agent).performClick()
        idle()
        val agents = partners.supportFragmentManager.fragments.filterIsInstance<PartnerListWithAgentFragment>().single()
        val list = agents.list(R.id.recyclerview)
        waitUntil { list.items().size == 1 }
        assertEquals("20.00", list.row(0).text(R.id.tv_price))
        // The agent row joins province and city, then adds the district after a space.
        assertEquals("北京市北京市 海淀区", list.row(0).text(R.id.tv_location))
        // The adapter's view type for the row equals the application's level, 3.
        assertEquals(3, list.adapter!!.getItemViewType(0))
    }
}
