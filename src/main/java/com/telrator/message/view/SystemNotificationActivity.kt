/*
 * Shows system notifications as a paged list, requesting pages from SystemNotificationViewModel
 * and rendering them through SystemNotificationAdapter. init prepares the list and asks for page
 * 1; initEvent wires load-more, pull-to-refresh and item taps; initObservable handles page
 * results, read results and errors. mPageNo is the shared paging state: load-more raises it before
 * requesting, refresh resets it to 1, and an error during load-more lowers it again so the failed
 * page is requested next time.
 */
package com.telrator.message.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.message.R
import com.telrator.message.adapter.SystemNotificationAdapter
import com.telrator.message.vm.SystemNotificationViewModel
import kotlinx.android.synthetic.main.activity_system_notification.*
import com.telrator.base.failIfLoading

class SystemNotificationActivity : BaseActivity<SystemNotificationViewModel>() {
    private var mPageSize = 10
    private var mPageNo = 1

    private val mAdapter by lazy {
        SystemNotificationAdapter()
    }

    override fun getLayoutId() = R.layout.activity_system_notification

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()


        recyclerview.layoutManager = LinearLayoutManager(mActivity)
        recyclerview.adapter = mAdapter

        mAdapter.setEmptyView(R.layout.layout_empty)
        showLoad()
        getData()
    }

    private fun getData() {
        mViewModel.getSystemNotificationList(mPageNo,mPageSize)
    }

    override fun initEvent() {
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPageNo++
            getData()
        }

        refresh.setOnRefreshListener {
            mPageNo = 1
            getData()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            //已读 不跳转
            if(mAdapter.data[position].isRead == "1"){
                return@setOnItemClickListener
            }
            showLoad()
            // A tap on an unread item sends its list position along with the id (an empty string
            // if the id is null), and the position comes back through statusLiveData to mark that
            // row.
            mViewModel.status(position,mAdapter.data[position].id ?: "")

        }
    }

    override fun initObservable() {
        mViewModel.systemNotificationLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            it?.let {
                // Page 1 replaces the whole list, so a refresh drops earlier pages; any later page
                // is appended.
                if (it.current == 1) {
                    mAdapter.setNewInstance(it.records)
                } else {
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                //是否分页结束
                if (mAdapter.data.size >= it.total) {
                    // Example: with total 25 and page size 10, the adapter holds 25 items after
                    // page 3, so load-more is ended.
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }


        mViewModel.statusLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            it?.let {
                mAdapter.isRead(it)
            }
        }

        mViewModel.errorLiveData.observe(this) {
            refresh.isRefreshing = false
            if (mAdapter.loadMoreModule.failIfLoading()) mPageNo--
            dismissLoad()
            refresh.isRefreshing = false
            it?.let {
                showToast { setText(it) }
            }
        }
    }
}
