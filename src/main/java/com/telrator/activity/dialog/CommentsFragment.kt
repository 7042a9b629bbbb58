/*
 * Shows a paged list of comments for one business id and type, fetched through CommentsViewModel
 * 10 at a time. The comment LiveData resets the list and the total on page 1 and appends later
 * pages. The error LiveData rolls back the page number after a failed load-more. New comments are
 * put at the top and raise the count, which is reported through addCommentBlock. Replies refresh
 * the item at their index. canInput decides whether tapping an item opens the reply input.
 */
package com.telrator.activity.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.activity.R
import com.telrator.activity.adapter.CommentsAdapter
import com.telrator.activity.vm.CommentsViewModel
import com.telrator.base.BaseFragment
import com.telrator.retrofit.entity.CommentsEntity
import kotlinx.android.synthetic.main.fragment_comments.*
import com.telrator.base.failIfLoading

class CommentsFragment(
    private val mBusinessId: String,
    private val mType: String,
    private var canInput: Boolean = true) : BaseFragment<CommentsViewModel>() {

    /**
     * Set by addCommentBlock. After each posted comment it receives the new local total as a
     * string.
     */
    private var mAddCommentNumBlock: ((num: String) -> Unit)? = null

    /**
     * Starts at 1. It is raised before each load-more request and lowered again on error while
     * loading, so the failed page is asked for again next time.
     */
    private var pageNo: Int = 1
    private var pageSize: Int = 10
    /**
     * Taken from the total of page 1, then raised by one for each comment posted here, with no
     * refetch.
     */
    private var mCommentTotal: Int = 0

    private val mAdapter : CommentsAdapter by lazy {
        CommentsAdapter()
    }

    /**
     * Lazy, so one input dialog is shared by comment() and reply().
     */
    private val mInputDialog by lazy {
        InputCommentsDialog(childFragmentManager)
    }

    override fun getLayoutId(): Int = R.layout.fragment_comments

    override fun init() {
        mCommentTotal = 0
        tv_num.text = " (共${mCommentTotal}条) "
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)
        mViewModel.getAllComment(mBusinessId, mType, pageNo, pageSize)

        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Increment first so the request asks for the next page.
            pageNo += 1
            mViewModel.getAllComment(mBusinessId, mType, pageNo, pageSize)
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val item: CommentsEntity = mAdapter.data[position]
            // A null nickname or commentId is passed on as an empty string.
            val nickName: String = item.nickName ?: ""
            val commentId: String = item.commentId ?: ""
            reply(position, nickName, commentId)
        }
    }

    override fun initObservable() {
        mViewModel.commentLiveData.observe(this, {
            it?.let {
                // Page 1 replaces the list and the header count; later pages are appended and
                // finish the loading state.
                if (it.current == 1) {
                    mCommentTotal = it.total
                    tv_num.text = " (共${mCommentTotal}条) "
                    mAdapter.setNewInstance(it.records)
                } else {
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // Stops load-more once the list holds the total. For example, with total 25, pages
                // give 10, 20, then 25, so the end is reached on page 3.
                if (mAdapter.data.size >= it.total) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        })
        mViewModel.errorLiveData.observe(this, {
            // The page is rolled back only when failIfLoading returns true. The toast still shows
            // any non-null message.
            if (mAdapter.loadMoreModule.failIfLoading()) pageNo--
            it?.let {
                showToast {
                    setText(it)
                }
            }
        })

        mViewModel.commentResultLiveData.observe(this, {
            it?.let {
                mCommentTotal += 1
                tv_num.text = "共${mCommentTotal}条评论"
                mAddCommentNumBlock?.invoke(mCommentTotal.toString())
                mAdapter.addData(0,it)
                // A size of 1 means the list was empty before, so load-more is ended right away.
                if (mAdapter.data.size == 1) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
                recycler.scrollToPosition(0)
            }
        })

        mViewModel.repayResultLiveData.observe(this, {
            it?.let {
                val index = it.index
                // The index is the position passed to reply(), so the reply updates the item that
                // was tapped.
                mAdapter.refreshReply(index, it)
                recycler.scrollToPosition(index)
            }
        })
    }

    /**
     * 评论
     */
    fun comment(nickName: String, id: String) {
        mInputDialog.show(nickName) {
            // The text from the input dialog is posted against the given id under this fragment's
            // type.
            mViewModel.comment(mType, id, it)
        }
    }

    /**
     * 取消回复的逻辑
     */
    fun cancelReply() {
        // Item taps do nothing after this.
        this.canInput = false
    }

    /**
     * 添加评论数反馈
     */
    fun addCommentBlock(block: (String)-> Unit) {
        mAddCommentNumBlock = block
    }

    /**
     * 回复评论
     */
    private fun reply(position: Int, nickname: String, id: String) {
        // Returns early when replies are turned off, as they are when the fragment is built by
        // CommentsDialog.
        if (!canInput) {
            return
        }
        mInputDialog.show(nickname) {
            mViewModel.reply(position, mType, id, it)
        }

    }


    override fun initImmersionBar() {

    }

}
