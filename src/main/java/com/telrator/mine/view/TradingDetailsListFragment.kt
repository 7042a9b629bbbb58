/*
 * Shows a paged list of deal records of the given type, loaded through the view model into a
 * RecyclerView adapter. init shows a loader and requests page one. Pull-to-refresh resets mPageNo
 * to 1, and load-more increments it before requesting. Both observers dismiss the loader and stop
 * the refresh spinner. On success, the response's current page decides whether records replace the
 * list or are appended.
 */
package com.telrator.mine.view

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.base.BaseFragment
import com.telrator.mine.R
import com.telrator.mine.adapter.TradingDetailsListAdapter
import com.telrator.mine.vm.TradingDetailsListViewModel
import com.telrator.retrofit.entity.DealEntity
import kotlinx.android.synthetic.main.fragment_trading_details_list.*

class TradingDetailsListFragment(val type:Int) : BaseFragment<TradingDetailsListViewModel>() {

    private val mAdapter by lazy {
        TradingDetailsListAdapter()
    }

    var mPageNo = 1
    var mPageSize = 10

    override fun getLayoutId(): Int = R.layout.fragment_trading_details_list

    override fun init() {
        recycler.layoutManager= LinearLayoutManager(getMActivity())
        recycler.adapter=mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)
        showLoad()
        getData()
    }

    private fun getData(){
        mViewModel.getDealList(type,mPageNo,mPageSize)
    }

    override fun initEvent() {
        mAdapter.setOnItemClickListener { adapter, view, p ->
            // only trades of type "1" open a details page
            if ((mAdapter.data.get(p) as DealEntity).tradeType=="1"){
                val it=Intent(getMActivity(),TradingDetailsActivity::class.java)
                it.putExtra("id",(mAdapter.data.get(p) as DealEntity).id)
                startActivity(it)
            }
        }
        refresh.setOnRefreshListener {
            mPageNo=1
            getData()
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPageNo++
            getData()
        }
    }

    override fun initImmersionBar() {
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this, Observer {
            dismissLoad()
            refresh.isRefreshing=false
            // A failed load-more, on a page above 1, undoes the earlier increment so the next
            // attempt asks for the same page again.
            if (mPageNo>1){
                mPageNo--
                mAdapter.loadMoreModule.loadMoreFail()
            }
            if (it!=null){
                showToast {
                    setText(it)
                }
            }
        })
        mViewModel.dealListLiveData.observe(this, Observer {
            dismissLoad()
            refresh.isRefreshing=false
            if (it!=null){
                // Page 1 replaces the whole list, so a refresh discards pages loaded before it;
                // later pages are appended.
                if (it.current==1){
                    mAdapter.setNewInstance(it.records)
                }else{
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // With total 25 and page size 10, the third page brings the count to 25 and
                // disables further load-more.
                if (mAdapter.data.size >= it.total) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        })
    }


}
