/*
 * Shows nearby neighbours in a three-column grid with pull-to-refresh, load-more and filters.
 * Every request first asks for a single location fix, and this fragment receives the result as the
 * location callback. That callback builds the query from the current page, page size, coordinates
 * and filter map, then hands it to the view model. Results and errors come back through LiveData
 * observed in initObservable. Refresh and filtering reset mPageNo to 1, load-more increments it,
 * and a failed load-more rolls it back, so mPageNo and mScreenMap hold the state read when the
 * location arrives.
 */
package com.telrator.activity.view

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amap.api.location.AMapLocation
import com.telrator.activity.R
import com.telrator.activity.adapter.KnowNeighborAdapter
import com.telrator.activity.vm.KnowNeighborViewModel
import com.telrator.base.BaseFragment
import com.telrator.helper.LocalHelperCompat
import com.telrator.base.failIfLoading

class NeighborListFragment : BaseFragment<KnowNeighborViewModel>(), LocalHelperCompat.LocationResult {

    private val mAdapter: KnowNeighborAdapter by lazy {
        KnowNeighborAdapter()
    }

    private var mPageNo: Int = 1
    private var mPageSize: Int = 10
    /**
     * Filter parameters are added to every query and kept across refreshes until screenData
     * replaces them.
     */
    private var mScreenMap = HashMap<String, String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_know_neighbor
    }

    override fun init() {

        //Recyclerview
        requireView().findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = GridLayoutManager(mActivity, 3)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        //Recyclerview 空布局
        mAdapter.setEmptyView(R.layout.layout_empty)


        // The first page is requested as soon as the list is set up, with the loading indicator
        // shown.
        showLoad()
        getData()
    }

    override fun initImmersionBar() {
    }

    override fun initEvent() {

        mAdapter.setOnItemClickListener { _, _, i ->
            val intent = Intent(mActivity, KnowNeighborDetailsActivity::class.java)
            // The item's memId is passed to the details screen under the "id" extra.
            intent.putExtra("id", mAdapter.data[i].memId)
            startActivity(intent)
        }
        //下拉刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).apply {
            setOnRefreshListener {
                // A pull resets to the first page, so its response replaces the list instead of
                // appending to it.
                mPageNo = 1
                getData()
            }
        }
        //底部触发加载更多
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is incremented before fetching; the error observer undoes this if the
            // load-more fails.
            mPageNo++
            getData()
        }
    }

    override fun initObservable() {

        // Any response, including a null one, hides the loading indicator; a page with current 1
        // replaces the list, and later pages are appended.
        mViewModel.dataLiveData.observe(this) {
            dismissLoad()
            it?.let {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                //刷新
                if (it.current == 1) {
                    mAdapter.setNewInstance(it.records)
                } else {//加载更多
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                if (mAdapter.data.size >= it.total) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }

        mViewModel.errorLiveData.observe(this) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            // When failIfLoading reports that a load-more was in progress, the page is decremented
            // so the next attempt asks for the same page again.
            if (mAdapter.loadMoreModule.failIfLoading()) mPageNo--
            it?.let {
                showToast { text = it }
            }
        }

    }

    /**
     * 筛选val map:HashMap<String,String>
     */
    fun screenData(map: HashMap<String, String>) {
        // A new filter replaces the old one entirely and restarts from page 1.
        mPageNo = 1
        mScreenMap = map
        showLoad()
        getData()
    }

    //获取数据
    private fun getData() {
        // A fresh location is requested for every page, so the coordinates can change between
        // pages.
        LocalHelperCompat.getInstance().getOneLocationResult(childFragmentManager, this)
    }

    override fun onLocationSuccessful(aMapLocation: AMapLocation) {
        //参数
        val map = hashMapOf<String, String>()
        // For example, page 2 at a fix of 30.5, 114.3 produces current=2, pageSize=10,
        // latitude=30.5 and longitude=114.3.
        map["current"] = mPageNo.toString()
        map["pageSize"] = mPageSize.toString()
        map["latitude"] = aMapLocation.latitude.toString()
        map["longitude"] = aMapLocation.longitude.toString()
        // The filter map is merged last, so a filter key with the same name overrides the paging
        // or coordinate values.
        map.putAll(mScreenMap)

        mViewModel.getData(map)
    }

    override fun onLocationFailed(code: Int, message: String) {
        // The same permission message is shown for every failure code, and the spinners are
        // cleared so the screen does not keep loading.
        showToast { text = "请开启定位权限" }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        dismissLoad()
    }
}
