/*
 * Lists one member's posts in pages, and tapping a picture opens it in a dialog. Page requests go
 * to a KnowNeighborDetailsViewModel taken from the hosting context rather than to this fragment's
 * own view model. Results come back through that shared view model's LiveData, which this fragment
 * observes to replace or extend the adapter's list. This fragment itself only requests pages after
 * the first, when the list is scrolled to its end, so pageNo must match the page that was last
 * loaded.
 */
package com.telrator.activity.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrator.activity.R
import com.telrator.activity.adapter.KnowNeighborDetailsByDynamicAdapter
import com.telrator.activity.vm.KnowNeighborDetailsByDynamicViewModel
import com.telrator.activity.vm.KnowNeighborDetailsViewModel
import com.telrator.base.BaseFragment
import com.telrator.base.ImageDialog
import com.telrator.manager.getUserInfo

class KnowNeighborDetailsByDynamicFragment(val memId: String) :
    BaseFragment<KnowNeighborDetailsByDynamicViewModel>() {

    /**
     * Built on first picture tap and shown through the child fragment manager.
     */
    private val mImageDialog: ImageDialog by lazy {
        ImageDialog(childFragmentManager)
    }

    /**
     * Being lazy, isSelf is read when the adapter is first used, after the constructor has set it.
     */
    private val mAdapter: KnowNeighborDetailsByDynamicAdapter by lazy {
        //是否是自己
        KnowNeighborDetailsByDynamicAdapter(isSelf)
    }
    /**
     * The cast throws if the context is not a ViewModelStoreOwner; scoping to it lets this
     * fragment share one instance with its host.
     */
    private val mBaseViewModel: KnowNeighborDetailsViewModel by lazy {
        (context as ViewModelStoreOwner).let { ViewModelProvider(it).get(KnowNeighborDetailsViewModel::class.java) }
    }

    private var pageNo = 1
    private var pageSize = 10

    /**
     * Evaluated once at construction; when no user info or id is available, this is false.
     */
    var isSelf: Boolean = (memId == getUserInfo()?.id)


    override fun init() {

        //Recyclerview
        requireView().findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(mActivity)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter

        mAdapter.setEmptyView(R.layout.layout_empty_tran)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_know_neighbor_details_by_dynamic
    }

    override fun initImmersionBar() {
    }

    override fun initEvent() {
        //底部触发加载更多
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is advanced before the request, so after page 1 the next call asks for page
            // 2.
            pageNo++
            mBaseViewModel.getDetailsDataByDynamic(memId, pageNo, pageSize)
        }

        mAdapter.setPicClick {
            mImageDialog.showImage(it)
        }

    }

    override fun initObservable() {
        mBaseViewModel.nearPersonDetailsByDynamicViewModel.observe(this) { it ->
            it?.let {
                //刷新
                if (it.current == 1) {
                    mAdapter.setNewInstance(it.records)
                } else {//加载更多
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // Once the list holds the reported total, for example 20 of 20, load-more is ended
                // so no further page is requested.
                if (mAdapter.data.size >= it.total) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }
    }

}
