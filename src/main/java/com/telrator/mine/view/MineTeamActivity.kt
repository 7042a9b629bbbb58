/*
 * Shows a paged team list with pull-to-refresh and load-more, and sends expand and focus taps from
 * the adapter to MineTeamViewModel. init builds the list and requests page 1. initEvent turns
 * gestures into view-model calls, and initObservable writes each result back into the adapter.
 * mPageNo is the shared paging state: refresh resets it, load-more advances it, and a failed
 * load-more rolls it back.
 */
package com.telrator.mine.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.mine.R
import com.telrator.mine.adapter.MineTeamAdapter
import com.telrator.mine.vm.MineTeamViewModel
import com.telrator.base.failIfLoading

/**
 *描述：我的团队
 **/
class MineTeamActivity : BaseActivity<MineTeamViewModel>() {

    private var mPageNo = 1

    /**
     * Rows per page. With 10 rows per page and a total of 23, three pages load before the end
     * check in the team observer stops paging.
     */
    private var mPageSize = 10

    private val mAdapter: MineTeamAdapter by lazy {
        MineTeamAdapter()
    }

    override fun init() {
        ImmersionBar
            .with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)
        // The loading dialog shown here is hidden by whichever observer receives the first result
        // or error.
        showLoad()
        getData()
    }

    private fun getData() {
        mViewModel.getMineTeam(mPageNo, mPageSize)
    }

    override fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // Refresh returns to page 1, so the team observer sees current == 1 and replaces the
            // rows instead of appending.
            mPageNo = 1
            getData()
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page advances before the request. If the request fails, the error observer
            // undoes this increment.
            mPageNo++
            getData()
        }

        mAdapter.setOpenListener {
            mViewModel.getMineTeamChild(it)
        }

        mAdapter.setFocusListener { position, id ->
            mViewModel.focus(position, id)
        }

        // Both positions travel as a two-element array, which focusChildLiveData hands back for
        // the adapter to unpack.
        mAdapter.setFocusChildListener { position, childPosition, id ->
            mViewModel.focusChild(intArrayOf(position, childPosition), id)
        }


    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this) {
            // Every observer clears the spinner and the dialog, since a request may have been
            // started by a pull or by init.
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            // When failIfLoading returns true, the page counter goes back one, so the next
            // load-more asks for the same page again.
            if (mAdapter.loadMoreModule.failIfLoading()) mPageNo--
            if (it != null) {
                showToast {
                    setText(it)
                }
            }
        }

        mViewModel.teamLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            if (it != null) {
                if (it.current == 1) {
                    mAdapter.setNewInstance(it.records)
                } else {
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // Paging ends once the adapter holds at least total rows, for example 23 rows
                // against a total of 23 after the third page.
                if (mAdapter.data.size >= it.total) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }

        mViewModel.childTeamLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            if (it != null) {
                mAdapter.loadChild(it)
            }
        }

        mViewModel.focusLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            if (it != null) {
                mAdapter.focus(it)
            }
        }

        mViewModel.focusChildLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            if (it != null) {
                mAdapter.focusChild(it[0],it[1])
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_team
    }

}
