/*
 * Shows a paged list of partners, each page fetched through the view model with the fixed first
 * argument "1" and a page size of 10. Loading starts on page 1 at init, pull-to-refresh and
 * refresh() go back to page 1, and the adapter's load-more callback asks for the next page. Both
 * observers stop the refresh spinner and hide the loading dialog. The list observer replaces or
 * appends rows by page number and stops paging once every row is held.
 */
package com.telrator.mine.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrator.base.BaseFragment
import com.telrator.mine.R
import com.telrator.mine.adapter.PartnerListWithPromoterAdapter
import com.telrator.mine.vm.PartnerListViewModel
import com.telrator.base.failIfLoading

/**
 * 类描述：合伙人列表
 */
class PartnerListWithPromoterFragment : BaseFragment<PartnerListViewModel>() {


    /**
     * Page requested most recently; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private var mPageNo=1
    private  var mPageSize=10
    private val mAdapter:PartnerListWithPromoterAdapter by lazy {
        PartnerListWithPromoterAdapter()
    }
    override fun initObservable() {
        mViewModel.apply{
            errorLiveData.observe(this@PartnerListWithPromoterFragment){
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing=false
                dismissLoad()
                // Rolls the page counter back only when failIfLoading reports that a load-more was
                // running, so the next scroll asks for the same page again.
                if (mAdapter.loadMoreModule.failIfLoading()) mPageNo--
                it?.apply {
                    showToast {
                        text = this@apply
                    }
                }
            }
            partnerListLiveData.observe(this@PartnerListWithPromoterFragment){
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing=false
                dismissLoad()
                it?.apply {
                    // The response's own current page decides the mode: page 1 replaces the rows,
                    // which also covers refresh; any later page is appended and its load-more is
                    // completed.
                    if(current==1)
                        mAdapter.setNewInstance(records)
                    else{
                        mAdapter.addData(records)
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                    // With total 23 and size 10, pages 1 and 2 hold 20 rows and paging continues;
                    // page 3 brings the count to 23, which is at least total, so load-more ends.
                    if(mAdapter.data.size>=total){
                        mAdapter.loadMoreModule.loadMoreEnd(true)
                    }


                }
            }
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager=LinearLayoutManager(mActivity)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter=mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty_tran)
    }
    /**
     * Unlike the swipe listener, this also turns the spinner on itself, since the call is not made
     * by a swipe.
     */
    fun refresh(){
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing=true
        mPageNo=1
        mViewModel.getPartnerList("1",mPageNo,mPageSize)
    }

    override fun initEvent() {
        mAdapter.loadMoreModule.apply {
            setOnLoadMoreListener {
                // Increments before requesting; the error observer undoes this on failure.
                mPageNo+=1
                mViewModel.getPartnerList("1",mPageNo,mPageSize)

            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            mPageNo=1
            mViewModel.getPartnerList("1",mPageNo,mPageSize)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_partner_list_with_promoter

    override fun init() {
        // Only the first load shows the dialog; later loads rely on the spinner or the load-more
        // footer.
        showLoad()
        mViewModel.getPartnerList("1",mPageNo,mPageSize)
    }

    override fun initImmersionBar() {

    }


}
