/*
 * Shows an event's details and its evaluation tags, and either lets the user submit a tag choice
 * with a text comment or shows an earlier one read-only. The caller passes an activity id, a list
 * position and a view-only flag. init reads these and then requests the details, and the result
 * fills the header and the tag list. A successful submit sends the position and comment back to
 * the caller.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.glide.ImageLoad
import com.telrator.mine.R
import com.telrator.mine.adapter.MinePushCommentAdapter
import com.telrator.mine.vm.MinePushCommentViewModel
import com.telrator.retrofit.entity.EventEvaluationEntity

class MinePushCommentActivity : BaseActivity<MinePushCommentViewModel>() {
    companion object {
        /**
         * Starts the screen through the fragment for a result, so that fragment gets the request
         * code back along with the extras set by the push observer.
         */
        fun startActivity(
            context: Fragment,
            activityId: String,
            code: Int,
            position: Int,
            isComment: Boolean
        ) {
            val intent = Intent(context.context, MinePushCommentActivity::class.java)
            intent.putExtra("activityId", activityId)
            intent.putExtra("position", position)
            intent.putExtra("isComment", isComment)
            context.startActivityForResult(intent, code)
        }
    }

    private val mAdapter by lazy { MinePushCommentAdapter() }

    private lateinit var mActivityId: String
    private var mPosition = 0
    private var mIsComment = false

    override fun initObservable() {
        // Each observer first hides the loading indicator shown before its request. A null value
        // does nothing else.
        mViewModel.commentLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                it.activityImg?.let { img ->
                    if (img.endsWith(",")) {
                        it.activityImg = img.subSequence(0, img.length - 1).toString()
                    }
                }
                it.activityImg?.let { img ->
                    val item = img.split(",")
                        .filter { line -> line.isNotEmpty() }
                    if (item.isNotEmpty()) {
                        ImageLoad.load(mActivity, item[0], findViewById<ImageView>(R.id.tv_icon))
                    }
                }
                it.activityContent?.let { content ->
                    findViewById<TextView>(R.id.tv_content).text = content
                }
                it.nickName?.let { name ->
                    findViewById<TextView>(R.id.tv_push).text = "组织者：$name"
                }
                it.content?.let { content ->
                    if (mIsComment) {
                        findViewById<AppCompatEditText>(R.id.ed_content).setText(content)
                    }
                }
                // In view-only mode only the chosen tags are shown, all highlighted. Otherwise the
                // full tag list is shown, with the chosen ones marked by change.
                if (mIsComment) {
                    it.selectList.forEach { tag ->
                        tag.isSelector = true
                    }
                    mAdapter.setNewInstance(it.selectList)
                } else {
                    mAdapter.setNewInstance(change(it))
                }
            }
        })
        mViewModel.pushLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                showToast { text = "发布成功" }
                // Writes into the launch intent itself, so the result also carries activityId and
                // isComment next to the position and the submitted text.
                intent.putExtra("position", mPosition)
                val comment = findViewById<AppCompatEditText>(R.id.ed_content).text?.toString() ?: ""
                intent.putExtra("comment", comment)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        mViewModel.errorLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                showToast { text = it }
            }
        })
    }

    // Marks every tag that also appears in the selected list as selected
    private fun change(commentEntity: EventEvaluationEntity): List<EventEvaluationEntity.ActivityTag> {
        val selectList = commentEntity.selectList
        val tagList = commentEntity.tagList
        // Mutates the tag objects in place and returns the same list. Each tag scans the selected
        // list only until its first id match. A tag with no match keeps its existing flag.
        tagList.forEach {
            for (index in selectList.indices) {
                if (selectList[index].id == it.id) {
                    it.isSelector = true
                    break
                }
            }
        }
        return tagList
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_push_comment

    override fun initEvent() {
        // Taps are ignored in view-only mode. Otherwise the tapped position is passed to the
        // adapter's refresh.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mIsComment) {
                return@setOnItemClickListener
            }
            mAdapter.refresh(position)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Loading starts only after both checks pass. An empty id from the adapter means no
            // tag is chosen, and the text must not be empty.
            val id = mAdapter.getSelectorId()
            if (id.isEmpty()) {
                showToast { text = "请默认选中一个标签" }
                return@setOnClickListener
            }
            if (findViewById<AppCompatEditText>(R.id.ed_content).text.isNullOrEmpty()) {
                showToast { text = "发表一点评价吧~" }
                return@setOnClickListener
            }
            showLoad()
            val assess = findViewById<AppCompatEditText>(R.id.ed_content)
            mViewModel.push(
                mActivityId, assess.text.toString(), id
            )
        }
    }

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()

        // A missing id becomes an empty string, so the lateinit field is set before the details
        // request or submit reads it.
        mActivityId = intent.getStringExtra("activityId") ?: ""
        mPosition = intent.getIntExtra("position", 0)
        mIsComment = intent.getBooleanExtra("isComment", false)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = FlexboxLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        // View-only mode hides submit and disables editing, so push cannot be started from this
        // screen.
        if (mIsComment) {
            findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
            findViewById<AppCompatEditText>(R.id.ed_content).isEnabled = false
        }
        showLoad()
        mViewModel.getCommentDetails(mActivityId)
    }
}
