package com.telrator.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telrator.MainActivity
import com.telrator.R
import com.telrator.activity.adapter.EventListAdapter
import com.telrator.activity.dialog.EventScreenDialog
import com.telrator.activity.dialog.NeighborScreenDialog
import com.telrator.activity.view.EventDetailsActivity
import com.telrator.activity.dialog.CommentsFragment
import com.telrator.activity.dialog.InputCommentsDialog
import com.telrator.activity.dialog.JoinActivity
import com.telrator.activity.view.RewardDetailsActivity
import com.telrator.activity.view.RewardCluesActivity
import com.telrator.activity.view.ProvideCluesActivity
import com.telrator.activity.view.KnowNeighborDetailsActivity
import com.telrator.activity.view.KnowNeighborDetailsByDynamicFragment
import com.telrator.activity.view.CluesDetailsActivity
import com.telrator.base.PromptDialog
import android.widget.EditText
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLog
import android.view.KeyEvent
import com.telrator.activity.view.SearchActivity
import com.telrator.base.AMapActivity
import com.telrator.activity.view.EventListFragment
import com.telrator.activity.view.FindFragment
import com.telrator.activity.view.NeighborListFragment
import com.telrator.activity.view.RewardListFragment
import com.telrator.manager.LoginManager
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.entity.UserEntity
import com.telrator.testing.OldLogin.logIn
import com.telrator.testing.TestBackend
import com.telrator.testing.pauseBeforeTappingAgain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.android.schedulers.AndroidSchedulers

/**
 * The old line's find tab, each flow from the main screen's find tab against the
 * backend stand-in: events, neighbours and rewards, their details, comments, joining and clues.
 */
// by name: the adoption (which ends the one seeded reward) runs last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class FindTabTest {

    /**
     * A getter, so each access reads the application Robolectric set up for the current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Read only for its side effect, so the backend is running before any screen makes a
        // request.
        TestBackend.server
        // Drops the cached main-thread scheduler, so this test does not inherit one from an
        // earlier test.
        AndroidSchedulers.reset()
        // Granted before any screen starts, so the permission checks for location, storage and
        // camera succeed.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        LoginManager.getInstance().userInfo(null)
        // Resets again so the next test class starts with a fresh scheduler.
        AndroidSchedulers.reset()
    }

    /** The main screen with its find tab chosen. */
    private fun findTab(): Pair<MainActivity, FindFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Idling after setup lets the main screen attach its first fragments before the tab is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<RadioButton>(R.id.tv_activity).performClick()
        // Idling commits the fragment transaction the tap started; without it the search below
        // finds no FindFragment and first() throws.
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.fragments.first { it is FindFragment } as FindFragment
    }

    private inline fun <reified T : Fragment> FindFragment.child(): T =
        childFragmentManager.fragments.first { it is T } as T

    private fun RecyclerView.row(position: Int): View {
        // Under Robolectric a list has no size until it is measured and laid out, and without
        // layout no view holder is bound and the !! below throws.
        measure(0, 0)
        // Only rows that fit in these 1920 pixels get holders, so a position further down returns
        // null and fails.
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Counts the adapter's data rather than the bound rows, so it also covers rows off screen; it
     * is 0 if the adapter is missing or is not a BaseQuickAdapter.
     */
    private fun RecyclerView.size() = (adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.size ?: 0

    private fun Fragment.list(id: Int = R.id.recycler): RecyclerView = requireView().findViewById(id)

    @Test
    fun eventsNearbyListAndTheFilterNarrowsThem() {
        // Logs in before the main screen is built, so its first requests go out as that user.
        logIn()
        val (_, find) = findTab()
        val events = find.child<EventListFragment>().list()
        // Waits for at least two loaded events, because the seeded list has more than one.
        TestBackend.waitUntil { events.size() >= 2 }
        val titles = (0 until events.size()).map { events.row(it).findViewById<TextView>(R.id.tv_activity_title).text.toString() }
        assertTrue(titles.contains("桌游之夜"))

        // the filter dialog: only organisers that are groups (none of the seeded ones)
        find.requireView().findViewById<View>(R.id.iv_screen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = find.childFragmentManager.fragments.first { it is EventScreenDialog } as EventScreenDialog
        val organisers = dialog.requireView().findViewById<RecyclerView>(R.id.rv_organization)
        // Picks the third organiser option, position 2 in the dialog's list.
        organisers.row(2).findViewById<View>(R.id.tv_txt).performClick()
        dialog.requireView().findViewById<View>(R.id.tv_sure).performClick()
        // The filtered request matches no seeded event, so an empty adapter shows that the filter
        // reached the request.
        TestBackend.waitUntil { (events.adapter as EventListAdapter).data.isEmpty() }
    }

    @Test
    fun rewardsTabListsTheRewards() {
        logIn()
        val (_, find) = findTab()
        find.requireView().findViewById<View>(R.id.tag_reward).performClick()
        // Idling attaches the rewards child fragment that the tag switched to, before child()
        // searches for it.
        shadowOf(Looper.getMainLooper()).idle()
        val rewards = find.child<RewardListFragment>().list()
        TestBackend.waitUntil { rewards.size() >= 1 }
        assertEquals("寻找走失的橘猫", rewards.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun neighboursTabListsPeopleNearby() {
        logIn()
        val (_, find) = findTab()
        find.requireView().findViewById<View>(R.id.tag_neighbor).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val people = find.child<NeighborListFragment>().list()
        // the seed's neighbours, nearest first, at their distance from the device's fix (the location stand-in's default)
        fun shown() = (0 until people.size()).map { people.row(it).findViewById<TextView>(R.id.tv_name).text.toString() to
            people.row(it).findViewById<TextView>(R.id.tv_location).text.toString() }
        // Waits for exactly two rows, so a list that is still loading is not compared too early.
        TestBackend.waitUntil { people.size() == 2 }
        assertEquals(listOf("阿强" to "4.51km", "小红" to "8.97km"), shown())

        // the filter: women only, then members only (阿强 is a VIP)
        fun filter(pick: (NeighborScreenDialog) -> Unit) {
            // Called before each opening of the filter, since the same icon is tapped twice in
            // this test.
            pauseBeforeTappingAgain()
            find.requireView().findViewById<View>(R.id.iv_screen).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = find.childFragmentManager.fragments.first { it is NeighborScreenDialog } as NeighborScreenDialog
            // Reset clears the earlier choice, so the second filter applies only the members
            // switch and not the first filter too.
            dialog.requireView().findViewById<View>(R.id.tv_reset).performClick()
            pick(dialog)
            dialog.requireView().findViewById<View>(R.id.tv_sure).performClick()
        }
        // The third sex option, position 2, is the one picked.
        filter { it.requireView().findViewById<RecyclerView>(R.id.rv_sex).row(2).findViewById<View>(R.id.tv_txt).performClick() }
        TestBackend.waitUntil { shown() == listOf("小红" to "8.97km") }
        filter { it.requireView().findViewById<View>(R.id.iv_only_look_members).performClick() }
        TestBackend.waitUntil { shown() == listOf("阿强" to "4.51km") }
    }

    /** Opens the detail of the event titled [title] from the find tab's list. */
    private fun openEvent(title: String): EventDetailsActivity {
        val (main, find) = findTab()
        val events = find.child<EventListFragment>().list()
        TestBackend.waitUntil { events.size() >= 2 }
        // indexOfFirst gives -1 for a missing title, and row(-1) then fails on its !!.
        val i = (events.adapter as EventListAdapter).data.indexOfFirst { it.title == title }
        events.row(i).findViewById<View>(R.id.iv_inActivity).performClick()
        // The list row starts the detail screen through the main activity, so that activity's
        // queue holds the Intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EventDetailsActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(EventDetailsActivity::class.java, intent).setup().get()
        // Waiting for the title shows the detail request has answered before any control is used.
        TestBackend.waitUntil { details.findViewById<TextView>(R.id.tv_activity_title).text.toString() == title }
        return details
    }

    @Test
    fun eventDetailShowsTheEventAndLikeIsStored() {
        logIn()
        val details = openEvent("桌游之夜")
        val love = details.findViewById<TextView>(R.id.tv_love)
        love.performClick()
        // The heart turns selected only once the like request has returned.
        TestBackend.waitUntil { love.isSelected }
        val id = details.intent.getStringExtra("id")!!
        // Reads the event back from the API, so the test checks what was stored as well as the
        // screen.
        val stored = RetrofitManager.activityAPi.getActivityDetails(id, 1, 10).toBlocking().first().data!!
        assertEquals("1", stored.isLike)
    }

    /** Every fragment under [fm], depth first. */
    private fun all(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun commentOnAnEventRefusesAnEmptyOneAndIsStored() {
        logIn()
        val details = openEvent("桌游之夜")
        details.findViewById<View>(R.id.tv_msg).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The input dialog may sit under a child fragment, so every level is searched.
        val input = all(details.supportFragmentManager).first { it is InputCommentsDialog } as InputCommentsDialog
        input.requireView().findViewById<View>(R.id.tv_send).performClick()
        // Sending with the box empty must only show this toast, with no request made.
        assertEquals("评论不可为空", ShadowToast.getTextOfLatestToast())
        input.requireView().findViewById<EditText>(R.id.ed_input).setText("我也想来")
        input.requireView().findViewById<View>(R.id.tv_send).performClick()
        // The comments list sits in a nested fragment, so it is found through all() as well.
        val comments = (all(details.supportFragmentManager).first { it is CommentsFragment }).list()
        TestBackend.waitUntil { comments.size() >= 1 && comments.row(0).findViewById<TextView>(R.id.tv_content).text.toString() == "我也想来" }
        val id = details.intent.getStringExtra("id")!!
        // The first stored record must be the new comment's text.
        val stored = RetrofitManager.activityAPi.getAllComments(id, "0", 1, 10).toBlocking().first().data!!
        assertEquals("我也想来", stored.records[0].content)
    }

    @Test
    fun replyToACommentShowsUnderItAtOnce() {
        // A second user posts the question through the API, then the test switches back to the
        // default user, who opens the screen and replies.
        logIn("13900000002")
        val id = RetrofitManager.activityAPi.getNearActivityData(hashMapOf("current" to "1", "pageSize" to "10",
            "latitude" to "30.5928", "longitude" to "114.3055")).toBlocking().first().data!!.records.first { it.title == "桌游之夜" }.id!!
        // The backend reports success as the string "200" in code.
        assertEquals("200", RetrofitManager.activityAPi.comment(id, "0", "几点开始？").toBlocking().first().code)
        logIn()
        val details = openEvent("桌游之夜")
        val comments = (all(details.supportFragmentManager).first { it is CommentsFragment }).list()
        // the rows as the screen itself lays them out
        fun first() = comments.findViewHolderForAdapterPosition(0)?.itemView
        TestBackend.waitUntil { first()?.findViewById<TextView>(R.id.tv_content)?.text.toString() == "几点开始？" }
        // Tapping a comment opens the reply input for that comment.
        first()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val input = all(details.supportFragmentManager).first { it is InputCommentsDialog } as InputCommentsDialog
        input.requireView().findViewById<EditText>(R.id.ed_input).setText("晚上七点")
        input.requireView().findViewById<View>(R.id.tv_send).performClick()
        // The reply must appear as the only child row under that comment without the list being
        // reloaded by the test.
        TestBackend.waitUntil {
            first()?.findViewById<android.widget.LinearLayout>(R.id.ll_child_comments)
                ?.let { it.childCount == 1 && it.getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString() == "晚上七点" } == true
        }
        val stored = RetrofitManager.activityAPi.getAllComments(id, "0", 1, 10).toBlocking().first().data!!
        // The stored question must have exactly this one reply.
        assertEquals(listOf("晚上七点"), stored.records.first { it.content == "几点开始？" }.replyList!!.map { it.content })
    }

    @Test
    fun signingUpAsksForTheRealNameFirst() {
        logIn()
        val details = openEvent("桌游之夜")
        details.findViewById<View>(R.id.tv_inActivity).performClick()
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(JoinActivity::class.java.name, intent.component?.className)
        val join = Robolectric.buildActivity(JoinActivity::class.java, intent).setup().get()
        val button = join.findViewById<TextView>(R.id.tv_join)
        // The button reads 报名 only once the join screen has loaded the event's state, so tapping
        // earlier would test nothing.
        TestBackend.waitUntil { button.text.toString() == "报名" }
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the appearance of a PromptDialog is checked, not its text or its buttons.
        assertTrue(join.supportFragmentManager.fragments.any { it is PromptDialog })
    }

    /** The detail of 寻找走失的橘猫, opened from the find tab's rewards. */
    private fun openCatReward(): RewardDetailsActivity {
        val (main, find) = findTab()
        find.requireView().findViewById<View>(R.id.tag_reward).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rewards = find.child<RewardListFragment>().list()
        // Waits for the reward list to load before its row is looked up.
        TestBackend.waitUntil { rewards.size() >= 1 }
        val i = (rewards.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
            .indexOfFirst { (it as com.telrator.retrofit.entity.RewardListEntity).title == "寻找走失的橘猫" }
        rewards.row(i).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RewardDetailsActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(RewardDetailsActivity::class.java, intent).setup().get()
        TestBackend.waitUntil { details.findViewById<TextView>(R.id.tv_title).text.toString() == "寻找走失的橘猫" }
        return details
    }

    /** The reward's clues, from its detail's "show clues". */
    private fun RewardDetailsActivity.openClues(): RewardCluesActivity {
        findViewById<View>(R.id.tv_show_clues).performClick()
        // The clues screen is started for a result, so it sits in the for-result queue, not in
        // nextStartedActivity.
        val clues = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(RewardCluesActivity::class.java.name, clues.component?.className)
        return Robolectric.buildActivity(RewardCluesActivity::class.java, clues).setup().get()
    }

    /** A place the map screen would store, as app/location/upload gives its id. */
    private fun testSquare(poiId: String, snippet: String): String {
        // Each caller passes its own poiId, so the tests store separate places at the same fixed
        // coordinates.
        val place = com.amap.api.services.core.PoiItem(poiId, com.amap.api.services.core.LatLonPoint(30.5930, 114.3050), "测试广场", snippet).apply {
            provinceName = "湖北省"; cityName = "武汉市"; adName = "江岸区"; cityCode = "027"; adCode = "420102"
        }
        // MapEntity.create builds the request map from the PoiItem; the call returns the stored
        // location's id.
        return RetrofitManager.releaseAPi.uploadLocation(
            com.telrator.retrofit.entity.MapEntity.create(place) as java.util.Map<String, String>).toBlocking().first().data!!
    }

    /** The clue texts of a clue list, by row: (nickname, content). */
    private fun clueRows(list: RecyclerView) = (0 until list.size()).map {
        // Both texts are read from bound rows, so only rows that row() can lay out are covered.
        list.row(it).findViewById<TextView>(R.id.tv_nickName).text.toString() to list.row(it).findViewById<TextView>(R.id.tv_content).text.toString()
    }

    @Test
    fun rewardDetailShowsTheRewardAndOpensItsClues() {
        logIn()
        // The reward id is taken from the API, because the clue is posted directly rather than
        // through the screen.
        val reward = RetrofitManager.activityAPi.getRewardData(hashMapOf("current" to "1", "pageSize" to "10"))
            .toBlocking().first().data!!.records.first { it.title == "寻找走失的橘猫" }
        // Posted with an empty image path and its own place, p3.
        assertEquals("200", RetrofitManager.activityAPi.provideClue("橘猫在C口报亭下面", "", reward.id!!, testSquare("p3", "C口"))
            .toBlocking().first().code)
        val clues = openCatReward().openClues()
        val list = clues.findViewById<RecyclerView>(R.id.recyclerview_list)
        TestBackend.waitUntil { list.size() >= 1 }
        // The row must show the poster's nickname with the clue text, so the list needs the user's
        // name as well as the content.
        assertTrue(clueRows(list).contains("演示用户" to "橘猫在C口报亭下面"))
    }

    @Test
    fun provideAClueNeedsTextAPictureAndAPlace() {
        // only a verified user may give a clue
        stubserver.OldWalletTestData.verified(TestBackend.server, "13900000002", "王小红")
        logIn("13900000002")
        val reward = RetrofitManager.activityAPi.getRewardData(hashMapOf("current" to "1", "pageSize" to "10"))
            .toBlocking().first().data!!.records.first { it.title == "寻找走失的橘猫" }
        val clues = openCatReward().openClues()
        clues.findViewById<View>(R.id.ll_provide_clues).performClick()
        val intent = shadowOf(clues).nextStartedActivityForResult.intent
        assertEquals(ProvideCluesActivity::class.java.name, intent.component?.className)
        val provide = Robolectric.buildActivity(ProvideCluesActivity::class.java, intent).setup().get()
        provide.findViewById<EditText>(R.id.et_content).setText("在地铁站出口看到一只橘猫")
        provide.findViewById<View>(R.id.tv_submit).performClick()
        // Text alone is refused, and the photo check comes before the place check.
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast())

        // the add tile opens the picker stand-in over the folder stub.pick.dir; the photo is uploaded
        val gallery = java.nio.file.Files.createTempDirectory("gallery").toFile()
        java.io.File(gallery, "cat.png").writeBytes(ByteArray(16))
        System.setProperty("stub.pick.dir", gallery.absolutePath)
        val photos = provide.findViewById<RecyclerView>(R.id.recyclerview)
        // While no photo is chosen, row 0 is the add tile.
        photos.row(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(provide).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(com.zhihu.matisse.ui.MatisseActivity::class.java, pick.intent).setup().get()
        // The picker's layout is taken as a LinearLayout whose second child is the file list and
        // whose third is the confirm view.
        val files = picker.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.widget.LinearLayout
        (files.getChildAt(1) as android.widget.ListView).setItemChecked(0, true)
        files.getChildAt(2).performClick()
        // Hands the picker's result back to the clue screen as the system would after the picker
        // finishes.
        shadowOf(provide).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Cleared at once, so later tests do not use this folder.
        System.clearProperty("stub.pick.dir")
        TestBackend.waitUntil { photos.size() == 2 } // the photo and the add tile

        pauseBeforeTappingAgain()
        provide.findViewById<View>(R.id.tv_submit).performClick()
        // With a photo present, the missing place is now the reason for refusal.
        assertEquals("请选择线索位置", ShadowToast.getTextOfLatestToast())
        // the place as the map screen answers it: a stored location's id and its name
        val placeId = testSquare("p1", "A口")
        provide.findViewById<View>(R.id.tv_location).performClick()
        var map: Intent? = null
        // The map screen is started after a request, so the queue is polled until the Intent
        // appears.
        TestBackend.waitUntil { map = shadowOf(provide).nextStartedActivity; map != null }
        assertEquals(com.telrator.base.AMapActivity::class.java.name, map!!.component?.className)
        // Answers with the extra keys the clue screen reads: the stored location's id and the
        // place's name.
        shadowOf(provide).receiveResult(map, android.app.Activity.RESULT_OK,
            Intent().putExtra("mActivityPushLocationId", placeId).putExtra("name", "测试广场"))
        pauseBeforeTappingAgain()
        provide.findViewById<View>(R.id.tv_submit).performClick()
        // The screen finishing itself means the clue was submitted.
        TestBackend.waitUntil { provide.isFinishing }
        // The first record in the clue list must be the new clue, and a non-empty imageUrl shows
        // that the photo was uploaded.
        val clue = RetrofitManager.activityAPi.getRewardClueList(reward.id!!, 30.5930, 114.3050, 1, 10).toBlocking().first().data!!.records[0]
        assertEquals("在地铁站出口看到一只橘猫", clue.content)
        assertTrue(clue.imageUrl.isNotEmpty())
    }

    @Test
    fun theOwnerAdoptsAClueAndAClueOpensItsDetail() {
        // user 1 gives a clue to 阿强's reward
        logIn()
        val reward = RetrofitManager.activityAPi.getRewardData(hashMapOf("current" to "1", "pageSize" to "10"))
            .toBlocking().first().data!!.records.first { it.title == "寻找走失的橘猫" }
        // This clue carries an image path and its own place, p2.
        assertEquals("200", RetrofitManager.activityAPi.provideClue("橘猫在B口花坛", "images/cat.png", reward.id!!, testSquare("p2", "B口"))
            .toBlocking().first().code)

        // 阿强 opens the clues from his reward's detail
        logIn("13900000003")
        val clues = openCatReward().openClues()
        val list = clues.findViewById<RecyclerView>(R.id.recyclerview_list)
        TestBackend.waitUntil { list.size() >= 1 }
        val i = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
            .indexOfFirst { (it as com.telrator.retrofit.entity.RewardCluesListEntity).content == "橘猫在B口花坛" }

        // a row opens the clue's detail
        list.row(i).performClick()
        val detailIntent = shadowOf(clues).nextStartedActivity
        assertEquals(CluesDetailsActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(CluesDetailsActivity::class.java, detailIntent).setup().get()
        TestBackend.waitUntil { detail.findViewById<TextView>(R.id.tv_content).text.toString() == "橘猫在B口花坛" }

        // adopt — pick one, confirm
        val adopt = clues.findViewById<TextView>(R.id.tv_adopt)
        adopt.performClick()
        pauseBeforeTappingAgain()
        // The first tap on adopt is followed by a second tap with no row picked, which must give
        // this toast.
        adopt.performClick()
        assertEquals("请选择一个线索", ShadowToast.getTextOfLatestToast())
        // The same row is then tapped again to pick it before adopt is confirmed.
        list.row(i).performClick()
        pauseBeforeTappingAgain()
        adopt.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = clues.supportFragmentManager.fragments.first { it is PromptDialog } as PromptDialog
        prompt.requireView().findViewById<View>(R.id.tv_submit).performClick()
        // Adoption is checked in stored data: the clue's isAdopt must become "1". This ends the
        // one seeded reward, so any test that sorts after this one sees the reward ended.
        TestBackend.waitUntil {
            RetrofitManager.activityAPi.getRewardClueList(reward.id!!, 30.5930, 114.3050, 1, 10).toBlocking().first()
                .data!!.records.first { it.content == "橘猫在B口花坛" }.isAdopt == "1"
        }
    }

    @Test
    fun aNeighboursHomepageShowsTheProfileAndTheirPostsUnderTheirName() {
        logIn()
        val (main, find) = findTab()
        find.requireView().findViewById<View>(R.id.tag_neighbor).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val people = find.child<NeighborListFragment>().list()
        TestBackend.waitUntil { people.size() >= 2 }
        val i = (people.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
            .indexOfFirst { (it as com.telrator.retrofit.entity.NearPersonEntity).nickname == "阿强" }
        people.row(i).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(KnowNeighborDetailsActivity::class.java.name, intent.component?.className)
        // The controller is kept so the page can be recreated below.
        val page = Robolectric.buildActivity(KnowNeighborDetailsActivity::class.java, intent).setup()
        val home = page.get()
        TestBackend.waitUntil { home.findViewById<TextView>(R.id.tv_name).text.toString() == "阿强" }
        // The distance must match what the neighbour list showed for the same user.
        assertEquals("4.51km", home.findViewById<TextView>(R.id.tv_location).text.toString()) // as in the neighbour list
        val posts = all(home.supportFragmentManager).first { it is KnowNeighborDetailsByDynamicFragment }.list()
        TestBackend.waitUntil { posts.size() >= 1 }
        // the profile's name is written onto every post, where the rows read it
        assertEquals("阿强", posts.row(0).findViewById<TextView>(R.id.tv_name).text.toString())

        // turned while a prompt shows: the page is built again with one of each tab, the prompt closed
        PromptDialog.newBuild(home.supportFragmentManager).title("提示").build().showOnly()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() rebuilds the activity as after a configuration change; saved fragments come
        // back and the page adds its own.
        val turned = page.recreate().get()
        TestBackend.waitUntil { turned.findViewById<TextView>(R.id.tv_name).text.toString() == "阿强" }
        val fragments = all(turned.supportFragmentManager)
        // Exactly one posts fragment, so a restored fragment and a newly added one must not both
        // remain.
        assertEquals(1, fragments.count { it is KnowNeighborDetailsByDynamicFragment })
        assertTrue(fragments.none { it is PromptDialog })
    }

    @Test
    fun followTheOrganiserFromTheEventDetail() {
        logIn()
        val details = openEvent("桌游之夜")
        val focus = details.findViewById<TextView>(R.id.tv_focus)
        // The expected text and stored value depend on the starting state, so the test passes from
        // either state: starting unselected it expects 已关注 and isFollow "1".
        val before = focus.isSelected
        focus.performClick()
        TestBackend.waitUntil { focus.isSelected != before }
        assertEquals(if (before) "关注" else "已关注", focus.text.toString())
        val id = details.intent.getStringExtra("id")!!
        val stored = RetrofitManager.activityAPi.getActivityDetails(id, 1, 10).toBlocking().first().data!!
        assertEquals(if (before) "0" else "1", stored.isFollow)
    }

    /** Types [text] into [box] and presses Enter, as the search boxes of the old line wait for. */
    private fun enter(box: EditText, text: String) {
        box.setText(text)
        // Both the down and the up of Enter are sent, since the box waits for Enter before it
        // searches.
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(list: RecyclerView, id: Int) = (0 until list.size()).map { list.row(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun searchFindsEventsAndRewardsAndKeepsTheHistory() {
        logIn()
        val (main, find) = findTab()
        // Each call waits out the tap gap, taps search on the find tab's current tag and builds
        // the screen it starts.
        fun search(): SearchActivity {
            pauseBeforeTappingAgain()
            find.requireView().findViewById<View>(R.id.iv_search).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(SearchActivity::class.java.name, intent.component?.className)
            return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        }
        val events = search()
        // An empty search must only show this toast.
        enter(events.findViewById(R.id.et_search), "")
        assertEquals("搜索条件不可为空", ShadowToast.getTextOfLatestToast())
        enter(events.findViewById(R.id.et_search), "桌游")
        val found = events.supportFragmentManager.fragments.first { it is EventListFragment }.list()
        TestBackend.waitUntil { found.size() == 1 }
        assertEquals("桌游之夜", found.row(0).findViewById<TextView>(R.id.tv_activity_title).text.toString())
        // the history comes back on the next visit
        val again = search().findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitUntil { again.size() == 1 }
        // The saved query comes back on a new search screen as one history row, shown with a
        // leading #.
        assertEquals(listOf("#桌游"), rows(again, R.id.tv_txt))

        // With the rewards tag chosen, the same search icon opens a search that lists rewards.
        find.requireView().findViewById<View>(R.id.tag_reward).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rewards = search()
        enter(rewards.findViewById(R.id.et_search), "橘猫")
        val list = rewards.supportFragmentManager.fragments.first { it is RewardListFragment }.list()
        TestBackend.waitUntil { list.size() == 1 }
        assertEquals("寻找走失的橘猫", list.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun collectAnEventFromTheListAndUncollectIt() {
        logIn()
        val (_, find) = findTab()
        val events = find.child<EventListFragment>().list()
        TestBackend.waitUntil { events.size() >= 2 }
        val i = (events.adapter as EventListAdapter).data.indexOfFirst { it.title == "桌游之夜" }
        val id = (events.adapter as EventListAdapter).data[i].id!!
        // Reads isCollect back through the API, so each toggle is checked in stored data.
        fun stored() = RetrofitManager.activityAPi.getActivityDetails(id, 1, 10).toBlocking().first().data!!.isCollect
        events.row(i).findViewById<View>(R.id.ll_collection).performClick()
        // The row's label changes from 收藏 to 已收藏 once the request returns.
        TestBackend.waitUntil { events.row(i).findViewById<TextView>(R.id.tv_collection_num).text.toString() == "已收藏" }
        assertEquals("1", stored())
        events.row(i).findViewById<View>(R.id.ll_collection).performClick()
        TestBackend.waitUntil { events.row(i).findViewById<TextView>(R.id.tv_collection_num).text.toString() == "收藏" }
        assertEquals("0", stored())
    }

    @Test
    fun shareAnEventFromTheList() {
        // logIn returns the user, whose id must appear in the shared link.
        val me = logIn()
        val (_, find) = findTab()
        val events = find.child<EventListFragment>().list()
        TestBackend.waitUntil { events.size() >= 2 }
        val i = (events.adapter as EventListAdapter).data.indexOfFirst { it.title == "桌游之夜" }
        val id = (events.adapter as EventListAdapter).data[i].id
        events.row(i).findViewById<View>(R.id.ll_share).performClick()
        // the ShareSDK stand-in reaches no platform and logs what it was given
        val shared = ShadowLog.getLogsForTag("OnekeyShare").last().msg
        // The link must carry both the event's id and the sharing user's id.
        assertTrue(shared, shared.contains("telrator/activityInfo.html?activityId=$id&memId=${me.id}"))
        assertTrue(shared, shared.contains("text=桌游"))
    }

    @Test
    fun signUpForAnEventAsAVerifiedUser() {
        stubserver.OldWalletTestData.verified(TestBackend.server, "13900000002", "王小红")
        logIn("13900000002")
        val details = openEvent("桌游之夜")
        details.findViewById<View>(R.id.tv_inActivity).performClick()
        // Uses the Intent the detail screen started, without checking its class as
        // signingUpAsksForTheRealNameFirst does.
        val join = Robolectric.buildActivity(JoinActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val button = join.findViewById<TextView>(R.id.tv_join)
        TestBackend.waitUntil { button.text.toString() == "报名" }
        button.performClick()
        // Once the request succeeds the button switches to 已报名.
        TestBackend.waitUntil { button.text.toString() == "已报名" }
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast())
        // the applicant's own row, with its state
        val list = join.findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitUntil { rows(list, R.id.tv_name).contains("小红") }
        // The applicant's own row must show the pending state.
        assertEquals("待处理", list.row(rows(list, R.id.tv_name).indexOf("小红")).findViewById<TextView>(R.id.tv_join_type).text.toString())
        val id = details.intent.getStringExtra("id")!!
        // The join list's isJoin is an Int here, and 1 marks the current user as joined.
        assertEquals(1, RetrofitManager.activityAPi.joinList(id, 1, 10).toBlocking().first().data!!.isJoin)
    }

    @Test
    fun organiserApprovesOneApplicantAndRejectsAnother() {
        // 演示用户 and 阿强 apply to 小红's run
        logIn()
        val run = RetrofitManager.activityAPi.getNearActivityData(hashMapOf("current" to "1", "pageSize" to "10",
            "latitude" to "30.5928", "longitude" to "114.3055")).toBlocking().first().data!!.records.first { it.title == "周末样板绿道夜跑" }
        // Two other users join the event through the API, so the organiser has two applicants to
        // handle.
        RetrofitManager.activityAPi.joinActivity(run.id!!).toBlocking().first()
        logIn("13900000003")
        RetrofitManager.activityAPi.joinActivity(run.id!!).toBlocking().first()

        // The organiser of this event logs in and handles both applications on the join screen.
        logIn("13900000002")
        val details = openEvent("周末样板绿道夜跑")
        details.findViewById<View>(R.id.tv_inActivity).performClick()
        val join = Robolectric.buildActivity(JoinActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val list = join.findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitUntil { list.size() == 2 }
        // The names are read once and their indexes reused, so the rows must keep their order
        // after each action.
        val names = rows(list, R.id.tv_name)
        list.row(names.indexOf("演示用户")).findViewById<View>(R.id.tv_join_action_agree).performClick()
        // The action icon becomes visible on a row once the approval has been applied.
        TestBackend.waitUntil { list.row(names.indexOf("演示用户")).findViewById<View>(R.id.iv_action_type).visibility == View.VISIBLE }
        list.row(names.indexOf("阿强")).findViewById<View>(R.id.tv_join_action_reject).performClick()
        TestBackend.waitUntil { list.row(names.indexOf("阿强")).findViewById<View>(R.id.iv_action_type).visibility == View.VISIBLE }
        val stored = RetrofitManager.activityAPi.joinList(run.id!!, 1, 10).toBlocking().first().data!!.pageResult!!.records
        // The stored isAgree is 1 for the approved applicant and 2 for the rejected one.
        assertEquals(1, stored.first { it.nickName == "演示用户" }.isAgree)
        assertEquals(2, stored.first { it.nickName == "阿强" }.isAgree)
    }

    @Test
    fun pickAPlaceOnTheMapForAClue() {
        logIn()
        // the device stands near 示例广场, one of the places the backend stand-in holds
        System.setProperty("stub.location", "30.5928,114.3052,湖北省,武汉市,027,420103,江汉区,湖北省武汉市江汉区示例路1号")
        try {
            val reward = RetrofitManager.activityAPi.getRewardData(hashMapOf("current" to "1", "pageSize" to "10"))
                .toBlocking().first().data!!.records.first { it.title == "寻找走失的橘猫" }
            // The clue screen is started directly with the reward's id, without passing through
            // the reward detail.
            val provide = Robolectric.buildActivity(ProvideCluesActivity::class.java,
                Intent(app, ProvideCluesActivity::class.java).putExtra("id", reward.id)).setup().get()
            provide.findViewById<View>(R.id.tv_location).performClick()
            var intent: Intent? = null
            TestBackend.waitUntil { intent = shadowOf(provide).nextStartedActivity; intent != null }
            val map = Robolectric.buildActivity(AMapActivity::class.java, intent).setup().get()
            val places = map.findViewById<RecyclerView>(R.id.recyclerview)
            // (the rows are read from the adapter here: laying the list out would ask for a next page)
            fun titles() = (places.adapter as com.telrator.base.AMapTipAdapter).data.map { it.poiItem.title }
            TestBackend.waitUntil { titles() == listOf("示例广场") } // the one place within 500 m
            map.findViewById<View>(R.id.tv_submit).performClick()
            // Submitting before a place is picked must show this toast.
            assertEquals("请选择活动发起位置", ShadowToast.getTextOfLatestToast())

            enter(map.findViewById(R.id.et_search), "社区")
            TestBackend.waitUntil { titles() == listOf("测试社区中心") }
            // After the keyword search the bound row shows the single match.
            assertEquals("测试社区中心", places.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
            places.row(0).performClick()
            pauseBeforeTappingAgain()
            map.findViewById<View>(R.id.tv_submit).performClick()
            TestBackend.waitUntil { map.isFinishing }
            // The map screen's answer is kept, because its extras are read again below.
            val answer = shadowOf(map).resultIntent
            // Passes the answer back to the clue screen, which must then show the picked place's
            // name.
            shadowOf(provide).receiveResult(intent, shadowOf(map).resultCode, answer)
            assertEquals("测试社区中心", provide.findViewById<TextView>(R.id.tv_location).text.toString())

            // the stand-in stored the picked place and the user's own position
            val place = stubserver.ReleaseTestData.location(TestBackend.server, answer.getStringExtra("mActivityPushLocationId")!!)
            assertEquals("测试社区中心", place["aoiname"])
            // The second id refers to the user's own position, whose latitude comes from the
            // property set above.
            assertEquals("30.5928", stubserver.ReleaseTestData.location(TestBackend.server, answer.getStringExtra("mActivityLocationId")!!)["latitude"])
        } finally {
            System.clearProperty("stub.location")
        }
    }
}
