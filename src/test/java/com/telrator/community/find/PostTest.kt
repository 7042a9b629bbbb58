/*
 * Covers what a user can do with the seeded cleaning post from the Find tab and on its detail
 * page. Tests like and unlike it, follow and unfollow its author, share it, and copy its text by
 * long press. Another test opens a post the user just made and deletes it. Each UI effect is
 * checked against the post as the backend returns it, read through postId and post, with the token
 * of the user who opened the tab. Rows are looked up by their text again after each step rather
 * than kept, since rows can be rebound.
 */
package com.telrator.community.find

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.dynamic.view.DynamicDetailActivity
import com.telrator.community.find.FindSupport.enter
import com.telrator.community.find.FindSupport.postRow
import android.widget.EditText
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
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
import android.app.AlertDialog
import android.content.DialogInterface

/** Community line: what a user does with a post in the Find tab and on its page. */
@RunWith(RobolectricTestRunner::class)
class PostTest {

    /**
     * Text of the seeded post that most tests act on.
     */
    private val liPost = "今天给示例花园的邻居做了保洁，欢迎预约（演示数据）"

    @Before
    fun setUp() {
        System.setProperty("stub.location", "30.5928,114.3055,湖北省,武汉市,027,420103,江汉区,湖北省武汉市江汉区示例路1号")
    }

    /**
     * Runs all pending main-looper work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun likeAndUnlikeAPost() {
        val main = FindSupport.openTab("13800000031", 1)
        // found by a keyword, the post is the first row on screen
        main.findViewById<EditText>(R.id.et_input).enter("欢迎预约")
        // postRow throws while the row is absent, so success of the call is the wait condition.
        waitUntil { runCatching { main.postRow(liPost) }.isSuccess }
        val like = { main.postRow(liPost).findViewById<TextView>(R.id.tv_like) }
        // The starting count is read first so the like and the unlike can be checked against it.
        val before = like().text.toString().toInt()
        like().performClick()
        // A like must both select the view and raise the count by exactly one.
        waitUntil { like().isSelected && like().text.toString() == "${before + 1}" }
        val id = FindSupport.postId(liPost)
        assertEquals("1", FindSupport.post(id)["result"].asJsonObject["isLike"].asString)
        // Real time passes before the same view is tapped again.
        Thread.sleep(600)
        like().performClick()
        waitUntil { !like().isSelected && like().text.toString() == "$before" }
        assertEquals("0", FindSupport.post(id)["result"].asJsonObject["isLike"].asString)
    }

    @Test
    fun followUnfollowAndLikeStayOnTheRow() {
        val main = FindSupport.openTab("13800000032", 1)
        // more posts than fit on screen, so the post's row can be scrolled out of sight
        repeat(4) { FindSupport.api("POST", "publish/dynamic/info", """{"content":"滚动用的动态$it（测试）","image":"","locationId":"1"}""") }
        main.findViewById<TextView>(R.id.tv_tab1).performClick()
        // The last of the four new posts being shown means the all-posts list has loaded.
        waitUntil { runCatching { main.postRow("滚动用的动态3（测试）") }.isSuccess }
        val id = FindSupport.postId(liPost)
        val stored = { FindSupport.post(id)["result"].asJsonObject }
        val fans = { main.postRow(liPost).findViewById<TextView>(R.id.tv_fans) }
        assertEquals("+关注", fans().text.toString())
        fans().performClick()
        waitUntil { fans().text.toString() == "已关注" }
        // Following shows in the backend as mineToHeFollowStatus "1"; unfollowing gives "0".
        assertEquals("1", stored()["mineToHeFollowStatus"].asString)
        Thread.sleep(600)
        fans().performClick()
        waitUntil { fans().text.toString() == "+关注" }
        assertEquals("0", stored()["mineToHeFollowStatus"].asString)
        // like it, then scroll its row out of sight and back, a row's height at a time: bound afresh, it keeps the like
        val like = { main.postRow(liPost).findViewById<TextView>(R.id.tv_like) }
        like().performClick()
        waitUntil { like().isSelected }
        assertEquals("1", stored()["isLike"].asString)
        val list = main.findViewById<RecyclerView>(R.id.rv_dynamic)
        val position = list.getChildAdapterPosition(main.postRow(liPost))
        val height = main.postRow(liPost).height
        // From position 4 or beyond the walk goes to item 0, otherwise to the last item. With
        // position 2 and 8 items, away is 7.
        val away = if (position >= 4) 0 else list.adapter!!.itemCount - 1
        // Walks one position at a time out and back. Position 2 with away 7 gives 2..7 then 7 down
        // to 2; position 5 with away 0 gives 5 down to 0 then 0..5.
        val steps = if (away < position) (position downTo away) + (away..position) else (position..away) + (away downTo position)
        steps.forEach {
            list.scrollToPosition(it)
            // The list is sized to one row's height, so each step lays out about one row and the
            // post's row must be recycled and bound again.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, height)
        }
        assertTrue(like().isSelected)
        // After rebinding, the shown count matches the backend's likeCount.
        assertEquals(stored()["likeCount"].asString, like().text.toString())
    }

    @Test
    fun shareToWeChatSaysWeChatIsMissing() {
        val main = FindSupport.openTab("13800000033", 1)
        main.postRow(liPost).findViewById<TextView>(R.id.tv_share).performClick()
        // Sharing ends in this toast when WeChat is not installed.
        waitUntil { ShadowToast.getTextOfLatestToast() == "你还未安装微信！" }
    }

    @Test
    fun longPressCopiesThePostText() {
        val main = FindSupport.openTab("13800000034", 1)
        // performLongClick returns true only when the long press was handled.
        assertTrue(main.postRow(liPost).findViewById<TextView>(R.id.tv_details).performLongClick())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(liPost, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openMyPostAndDeleteIt() {
        val main = FindSupport.openTab("13800000035", 1)
        val text = "要删除的动态（测试）"
        FindSupport.api("POST", "publish/dynamic/info", """{"content":"$text","image":"","locationId":"1"}""")
        // The new post is looked for under all posts.
        main.findViewById<TextView>(R.id.tv_tab1).performClick()
        main.postRow(text).performClick()
        idle()
        // Idling above lets the row click's intent be recorded; it is then built into the detail
        // activity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DynamicDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        assertEquals(text, detail.findViewById<TextView>(R.id.tv_details).text.toString())
        assertEquals("示例广场", detail.findViewById<TextView>(R.id.tv_location).text.toString())
        // The id is read before deletion, so the post can be looked up afterwards.
        val id = FindSupport.postId(text)
        // delete: the confirm dialog first; cancelling keeps the post
        detail.findViewById<android.view.View>(R.id.iv_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button confirms the deletion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { detail.isFinishing }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // After deletion the backend answers the post lookup with the message "动态不存在".
        assertEquals("动态不存在", FindSupport.post(id)["message"].asString)
    }
}
