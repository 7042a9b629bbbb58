/*
 * Shows one paged list of rewards, filtered by the type given to the constructor. init shows a
 * loader and requests page 1. Pull to refresh resets pageNo to 1 and load-more increments it, and
 * both then call getData. Results arrive through the view model's LiveData, which initObservable
 * uses to replace or append list data and to roll pageNo back when a later page fails.
 */
package com.telrator.mine.view

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrator.base.BaseFragment
import com.telrator.mine.R
import com.telrator.mine.adapter.MineRewardListAdapter
import com.telrator.mine.vm.MineRewordListViewModel
import com.telrator.router.RouterUtils

/**
 * Description: 悬赏列表
 */
class MineRewardListFragment(private val type: Int) : BaseFragment<MineRewordListViewModel>() {

    /**
     * This is the page last requested, and a retry after a failure asks for the same page again.
     */
    var pageNo = 1
    var pageSize = 10

    private val mAdapter: MineRewardListAdapter by lazy { MineRewardListAdapter() }

    override fun init() {
        showLoad()
        getData()
    }

    private fun getData() {
        getMViewModel().getMineRewardList(type, pageNo, pageSize )
    }

    override fun initEvent() {
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(getMActivity())
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)

        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // pageNo is reset so the response carries current 1 and replaces the list instead of
            // appending to it.
            pageNo = 1
            getData()
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            pageNo++
            getData()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            RouterUtils.startRewardDetail(mAdapter.data[position].rewardId)
        }
    }

    override fun initObservable() {
        getMViewModel().errorLiveData.observe(this, Observer {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            // Only load-more failures roll back. For example, a failed page 3 sets pageNo to 2, so
            // the next load-more asks for 3 again, while a failed first page stays at 1.
            if (pageNo > 1) {
                pageNo--
                mAdapter.loadMoreModule.loadMoreFail()
            }
            if (it != null) {
                showToast {
                    setText(it)
                }
            }
        })
        getMViewModel().rewardListLiveData.observe(this, Observer {
            dismissLoad()
            it?.let {
                view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                // Replace or append is decided by the response's current field, not by pageNo.
                if (it.current == 1) {
                    mAdapter.setNewInstance(it.records)
                } else {
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }

                // For example, with total 23 and pageSize 10, after pages 1 to 3 the adapter holds
                // 23 items, so load-more is ended.
                if (mAdapter.data.size >= it.total) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_activity_list


    override fun initImmersionBar() {

    }

}
