/*
 * Loads the agent partner list page by page, always requesting type "2" with a page size of 10.
 * The load-more listener advances mPageNo before its request, and pull-to-refresh and refresh()
 * reset it to 1. The list observer replaces data on page 1 and appends otherwise, while the error
 * observer rolls the page back.
 */
package com.telrator.mine.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrator.base.BaseFragment
import com.telrator.mine.R
import com.telrator.mine.adapter.PartnerListWithAgentAdapter
import com.telrator.mine.vm.PartnerListViewModel

class PartnerListWithAgentFragment : BaseFragment<PartnerListViewModel>() {
    private val mAdapter by lazy { PartnerListWithAgentAdapter() }
    private var mPageNo: Int = 1
    private var mPageSize: Int = 10

    override fun initImmersionBar() {
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            if (it != null) showToast { setText(it) }
            // Rolling back makes a retry ask for the same page: if page 3 fails, mPageNo returns
            // to 2 and the next load-more requests 3 again. A failed first page is not rolled
            // back.
            if (mPageNo > 1) {
                mPageNo -= 1
                mAdapter.loadMoreModule.loadMoreFail()
            }
        }
        mViewModel.partnerListLiveData.observe(this) {
            dismissLoad()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            it?.let {
                // Chooses by the page number reported in the response, not by mPageNo.
                if (it.current == 1) {
                    mAdapter.setNewInstance(it.records)
                } else {
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // With a total of 23, the third page brings the list to 23 items and load-more is
                // ended.
                if (mAdapter.data.size >= it.total) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty_tran)

    }

    /**
     * requireView throws when the view is not created, so the host activity checks isAdded before
     * calling this.
     */
    fun refresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        mPageNo = 1
        mViewModel.getPartnerList("2", mPageNo, mPageSize)
    }

    override fun initEvent() {
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPageNo += 1
            mViewModel.getPartnerList("2", mPageNo, mPageSize)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            mPageNo = 1
            mViewModel.getPartnerList("2", mPageNo, mPageSize)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_partner_list_with_agent

    override fun init() {
        showLoad()
        mViewModel.getPartnerList("2", mPageNo, mPageSize)
    }

}
