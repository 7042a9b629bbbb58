/*
 * Shows activity notifications as a paged list with pull-to-refresh and load-more. Tapping an item
 * opens its details, but an item not yet read first goes through a status request. mPageNo is the
 * shared page state: refresh resets it to 1, load-more increments it, and a failed load-more steps
 * it back. Each page response either replaces the list (page 1) or is appended. The status
 * response carries the tapped position, which is marked read and then opened.
 */
package com.telrator.message.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.message.R
import com.telrator.message.adapter.EventNotificationAdapter
import com.telrator.message.vm.EventNotificationViewModel
import com.telrator.retrofit.entity.EventNotificationEntity
import com.telrator.router.RouterUtils
import com.telrator.base.failIfLoading

/**
 * @desc 活动通知
 */
class EventNotificationActivity : BaseActivity<EventNotificationViewModel>() {

    /**
     * Number of records asked for per request.
     */
    private var mPageSize = 10
    /**
     * One-based page index sent with the next request.
     */
    private var mPageNo = 1

    private val mAdapter: EventNotificationAdapter by lazy { EventNotificationAdapter() }

    override fun getLayoutId() = R.layout.activity_event_notification

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
        findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mAdapter
        }
        mAdapter.setEmptyView(R.layout.layout_empty)
        // The spinner is dismissed by whichever observer answers first: list, error or status.
        showLoad()
        getData()
    }

    private fun getData() {
        mViewModel.getActivityNotificationList(mPageNo, mPageSize)
    }

    override fun initEvent() {
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request; the error observer undoes it so a retry asks for the
            // same page.
            mPageNo++
            getData()
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            mPageNo = 1
            getData()
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.data[position].isRead == "1") {
                RouterUtils.startActivityDetailsActivity(mAdapter.data[position].activityId ?: "")
            } else {
                showLoad()
                // The position is passed along so the response can name the row to mark read and
                // open.
                mViewModel.status(position, mAdapter.data[position].messageId ?: "")
            }
        }
    }

    override fun initObservable() {
        mViewModel.apply {
            activityNotificationListLiveData.observe(this@EventNotificationActivity) {
                dismissLoad()
                findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                it?.let { it1 ->
                    if (it1.current == 1) {
                        mAdapter.setNewInstance(it1.records)
                    } else {
                        mAdapter.addData(it1.records)
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                    // With total 23 and pages of 10, the third page brings the list to 23, so
                    // loading stops and the end footer is hidden.
                    if (mAdapter.data.size >= it1.total) {
                        mAdapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
            errorLiveData.observe(this@EventNotificationActivity) {
                dismissLoad()
                findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                // When failIfLoading returns true, the page counter steps back so the next
                // load-more retries that page.
                if (mAdapter.loadMoreModule.failIfLoading()) mPageNo--
                it?.run { showToast { setText(this@run) } }
            }
            statusLiveData.observe(this@EventNotificationActivity) {
                dismissLoad()
                findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                it?.run {
                    // this is the position from the click; the row is marked read in the adapter
                    // before the details screen opens.
                    mAdapter.isRead(this)
                    RouterUtils.startActivityDetailsActivity(
                        mAdapter.data[this].activityId ?: ""
                    )
                }
            }
        }
    }
}
