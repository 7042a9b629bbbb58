/*
 * Tests comments on a Find-tab post end to end. Each post page is reached by clicking a row's
 * comment button, and the started intent is replayed into a built DynamicDetailActivity. Checks
 * read the comment list fragment's RecyclerView on screen and compare it with the backend's
 * comment list, which is queried either for top-level comments or, with a rootId, for replies. The
 * first test covers an empty send, a comment, a reply and the reply sheet. The second adds a
 * comment as one user and likes it as another.
 */
package com.telrator.community.find

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.comment.view.ChildCommentListDialogFragment
import com.telrator.community.comment.view.CommentListFragment
import com.telrator.community.dynamic.view.DynamicDetailActivity
import com.telrator.community.find.FindSupport.postRow
import com.telrator.community.find.FindSupport.rows
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.pauseBeforeTappingAgain
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Community line: a post's comments and replies, commenting and replying, liking a comment. */
@RunWith(RobolectricTestRunner::class)
class CommentTest {

    @Before
    fun setUp() {
        // Set before every test so each run starts from the same location value under this
        // property.
        System.setProperty("stub.location", "30.5928,114.3055,湖北省,武汉市,027,420103,江汉区,湖北省武汉市江汉区示例路1号")
    }

    /** The post's page, opened from its comment button in the Find tab. */
    private fun openComments(phone: String, post: String): DynamicDetailActivity {
        // Tab index 1 is the find tab.
        val main = FindSupport.openTab(phone, 1)
        main.postRow(post).findViewById<View>(R.id.tv_comment).performClick()
        // Idling lets the click's activity start be recorded so nextStartedActivity can return it.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the intent but does not launch it, so the detail activity is built
        // from that intent here.
        return Robolectric.buildActivity(DynamicDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * single() fails on zero or several comment fragments; the fragment's root view is the list
     * itself.
     */
    private fun DynamicDetailActivity.commentList() =
        supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single().view as RecyclerView

    /**
     * Rows without a tv_content view are dropped by mapNotNull rather than failing.
     */
    private fun RecyclerView.contents() = rows().mapNotNull { it.findViewById<TextView>(R.id.tv_content)?.text?.toString() }

    /** Types into the open input dialog and sends. */
    private fun send(text: String) {
        // The latest dialog is taken to be the input dialog; the assert fails if it has already
        // closed.
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_input).setText(text)
        dialog.findViewById<TextView>(R.id.tv_send).performClick()
    }

    /**
     * With rootId null the JSON carries rootId:null, which gives top-level comments. With "7" it
     * carries "rootId":"7", which gives the replies to comment 7.
     */
    private fun comments(postId: String, rootId: String? = null) = FindSupport.api("POST", "merchantComment/getMerchantOrderCommentList",
        """{"businessId":"$postId","type":"1","rootId":${rootId?.let { "\"$it\"" }},"current":1,"pageSize":10}""")["result"].asJsonObject["records"].asJsonArray

    @Test
    fun commentReplyAndReadTheReplies() {
        val post = "示例家政服务店本周保洁九折（演示数据）"
        val detail = openComments("13800000041", post)
        val postId = FindSupport.postId(post)
        // opened from the comment button, the input comes up by itself; sending nothing adds nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        send("")
        waitUntil { true }
        // The empty send must leave the post with no comments in the backend.
        assertEquals(0, comments(postId).size())
        pauseBeforeTappingAgain()
        detail.findViewById<View>(R.id.tv_comment).performClick()
        waitUntil { true }
        send("打折是到哪天？")
        // Only the new comment is listed; a second row would break the equality.
        waitUntil { detail.commentList().contents() == listOf("打折是到哪天？") }
        // The page's comment counter shows 1 for the one comment.
        assertEquals("1", detail.findViewById<TextView>(R.id.tv_comment).text.toString())
        // a reply to the comment
        detail.commentList().rows()[0].performClick()
        send("本周日")
        waitUntil { detail.commentList().rows()[0].findViewById<TextView>(R.id.tv_child).let { it.isShown && it.text.contains("本周日") } }
        // The reply is looked up with the comment's id as rootId.
        val commentId = comments(postId)[0].asJsonObject["id"].asString
        assertEquals("本周日", comments(postId, commentId)[0].asJsonObject["content"].asString)
        // The counter includes replies: 1 comment plus 1 reply gives 2.
        assertEquals("2", detail.findViewById<TextView>(R.id.tv_comment).text.toString())
        // the replies open in their own sheet
        detail.commentList().rows()[0].findViewById<View>(R.id.tv_child).performClick()
        waitUntil { true }
        // The reply sheet is a child fragment of the comment list fragment, not of the activity.
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ChildCommentListDialogFragment>().single()
        // endsWith is used because a reply row's text may carry more before the reply itself.
        waitUntil { sheet.view!!.findViewById<RecyclerView>(R.id.rv_comment).contents().any { it.endsWith("本周日") } }
        // The sheet's header shows the parent comment.
        assertEquals("打折是到哪天？", sheet.view!!.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun likeAComment() {
        val post = "周末数学兴趣小组招生啦（演示数据）"
        // Opening the tab as this user stores that user's token, and api sends it by default, so
        // the comment below belongs to the first user.
        FindSupport.openTab("13800000042", 1)
        FindSupport.api("POST", "merchantComment/addMerchantComment",
            """{"type":"1","businessId":"${FindSupport.postId(post)}","rootId":null,"parentId":null,"content":"想报名"}""")
        val detail = openComments("13800000043", post)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Closes the input dialog that opens by itself, so the clicks below reach the page.
        ShadowDialog.getLatestDialog()?.dismiss()
        val like = { detail.commentList().rows().first { it.findViewById<TextView>(R.id.tv_content).text.toString() == "想报名" }.findViewById<TextView>(R.id.tv_like_count) }
        // like() throws until the "想报名" row is laid out, so the test waits until calling it
        // succeeds.
        waitUntil { runCatching { like() }.isSuccess }
        like().performClick()
        // The like shows both as the selected state and as a count of 1.
        waitUntil { like().isSelected && like().text.toString() == "1" }
        val comment = comments(FindSupport.postId(post)).first { it.asJsonObject["content"].asString == "想报名" }.asJsonObject
        // Read with the token stored at this point, after the second user opened the page.
        assertEquals("1", comment["isLike"].asString)
    }
}
