/*
 * Shows a paged list of collection records for the given type, with pull-to-refresh, load-more,
 * image preview, removal and navigation to detail screens. Refresh and load-more handlers change
 * pageNo and call getData, and the view model answers through LiveData observed in initObservable.
 * pageNo is the state these paths share: refresh resets it, load-more increments it, and the error
 * observer may roll it back.
 */
package com.telrator.mine.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.telrator.base.BaseFragment
import com.telrator.base.CustomLoadMoreView
import com.telrator.base.ImageDialog
import com.telrator.mine.R
import com.telrator.mine.adapter.MineCollectionListAdapter
import com.telrator.mine.vm.MineCollectionListViewModel
import com.telrator.router.RouterUtils
import com.telrator.utils.TypeEnum
import com.telrator.base.failIfLoading

class MineCollectionListFragment(private val type:String) :BaseFragment<MineCollectionListViewModel>(){
    /**
     * Built lazily so the adapter receives the constructor's type string.
     */
    private val mAdapter by lazy { MineCollectionListAdapter(type) }
    var pageNo = 1
    var pageSize = 10
    private val imgDialog by lazy {
        ImageDialog(childFragmentManager)
    }
    override fun init() {
        showLoad()
        getData()
    }

    private fun getData(){
        getMViewModel().getMineCollectionList(pageNo,pageSize,type)
    }
    override fun initEvent() {
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)
        mAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Resetting to 1 makes the reply carry current == 1, so the list is replaced, not
                // appended.
                pageNo = 1
                getData()
            }
        })
        mAdapter.loadMoreModule.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore() {
                // The page number is advanced before the request. A failed request undoes the
                // increment in the error observer.
                pageNo++
                getData()
            }
        })
        mAdapter.setImgListener {
            imgDialog.showImage(it)
        }
        // The item is removed from the list only when removeLiveData emits its position.
        mAdapter.setUnCollectListener { position, id, type ->
            getMViewModel().collection(position, id, type)
        }

        // Only EVENT and REWARD records open a screen. A missing cid is passed as an empty string,
        // and other types ignore the click.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.data[position].type == TypeEnum.EVENT.value){
                RouterUtils.startActivityDetailsActivity(mAdapter.data[position].cid?:"")
            }else if (mAdapter.data[position].type == TypeEnum.REWARD.value){
                RouterUtils.startRewardDetail(mAdapter.data[position].cid?:"")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_activity_list
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this){
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            // When failIfLoading returns true, pageNo steps back so the next load-more asks for
            // the same page again. For example, a failed page 3 sets pageNo to 2, and the next
            // onLoadMore raises it to 3.
            if (mAdapter.loadMoreModule.failIfLoading()) pageNo--
            it?.let { it1 -> showToast { setText(it1) } }
        }
        mViewModel.collectionListLiveData.observe(this){
            dismissLoad()
            if (it!=null){
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                // the first page replaces the list, later pages are appended
                if (it.current == 1){
                    mAdapter.setNewInstance(it.records)
                }else{
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // Paging stops once the loaded count reaches total. For example, with total 23 and
                // pageSize 10, pages 1 to 3 give 23 rows, and loadMoreEnd is called.
                if(mAdapter.data.size >= it.total){
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            }
        }
        mViewModel.removeLiveData.observe(this){
            it?.let { it1 ->
                mAdapter.data.removeAt(it1)
                mAdapter.notifyItemRemoved(it1)
            }
        }
    }

    override fun initImmersionBar() {
    }
}
