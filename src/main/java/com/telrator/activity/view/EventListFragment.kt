package com.telrator.activity.view

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.telrator.activity.R
import com.telrator.activity.adapter.EventListAdapter
import com.telrator.activity.dialog.CommentsDialog
import com.telrator.activity.vm.EventListViewModel
import com.telrator.base.BaseFragment
import com.telrator.base.CustomLoadMoreView
import com.telrator.glide.ImageLoad
import com.telrator.glide.PhotoViewerUtil
import com.telrator.helper.LocalHelperCompat
import com.telrator.manager.EventManager
import com.telrator.manager.ReleaseManager
import com.telrator.manager.userInfo
import com.telrator.retrofit.url_current
import com.telrator.router.RouterUtils
import com.telrator.share.Mob
import com.telrator.utils.TypeEnum
import kotlinx.android.synthetic.main.fragment_event.*
import java.util.HashMap
import com.telrator.base.failIfLoading

/**
 * Shows a paged list of events near the device's location; passing false for isGetData skips the
 * first load, so nothing appears until a refresh, search, filter or release event asks for data.
 */
class EventListFragment(private val isGetData: Boolean = true) : BaseFragment<EventListViewModel>(), EventManager.EventListener, ReleaseManager.ReleaseListener, LocalHelperCompat.LocationResult {

    /**
     * Page number sent as "current", starting at 1; it goes back to 1 on refresh, search, filter
     * or release, goes up by one on load-more, and goes back one when a load-more fails.
     */
    private var mPageNo = 1
    private var mPageSize = 10
    /**
     * Search and filter parameters are kept apart so that changing one does not clear the other;
     * both are added to every request.
     */
    private var mSearchMap = HashMap<String, String>()
    private var mScreenMap = HashMap<String, String>()

    private val mAdapter by lazy {
        EventListAdapter(userInfo?.id)
    }

    private val mCommentsDialog by lazy {
        CommentsDialog(childFragmentManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_event
    }

    /**
     * Registering here pairs with unRegister in onDestroy; without that, the managers would keep
     * calling back into a destroyed fragment.
     */
    override fun init() {
        EventManager.getInstance().register(this)
        ReleaseManager.getInstance().register(this)

        recycler.layoutManager = LinearLayoutManager(mActivity)
        recycler.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)
        mAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()

        // With isGetData false, the empty view stays until a later call to getData.
        if (isGetData) {
            showLoad()
            getData(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventManager.getInstance().unRegister(this)
        ReleaseManager.getInstance().unRegister(this)
    }

    override fun initEvent() {
        mAdapter.setLoveListener { position, entity ->
            mViewModel.like(position, entity.id)
        }

        mAdapter.setCollectionListener { position, entity ->
            mViewModel.collection(position, entity.id)
        }

        mAdapter.setCommentsListener {
            mCommentsDialog.show(it.id ?: "", TypeEnum.EVENT.value)
        }

        mAdapter.setImgListener { position, urlList, imageView ->
            PhotoViewerUtil.showPhotoViewer(this, urlList as ArrayList<String>, position, imageView)
        }

        mAdapter.setShareListener {
            // Empty parts from stray commas are dropped, so "a.jpg,,b.jpg" gives [a.jpg, b.jpg]
            // and a.jpg becomes the share image; with no usable part, the default icon is shared.
            val images = it.imageUrl?.split(",")?.filter { it.isNotEmpty() }
            val shareImage = if (images.isNullOrEmpty()) ImageLoad.defaultShareIcon else ImageLoad.getRealUrl(images[0])

            Mob.withShare()
                .text(it.subject ?: "标题")
                .title(it.content ?: "内容")
                .imageUrl(shareImage)
                .url(url_current.shareUrl + "telrator/activityInfo.html?activityId=" + it.id + "&memId=" + userInfo?.id)
                .share()
        }
        // The first argument is read as a position in mAdapter.data, and that row's id is passed
        // to the details screen as the "id" extra.
        mAdapter.setJoinListener { activityId, _ ->
            val intent = Intent(mActivity, EventDetailsActivity::class.java)
            intent.putExtra("id", mAdapter.data[activityId].id)
            startActivity(intent)
        }

        mAdapter.setMineListener { _, eventList ->
            RouterUtils.startHomePage(eventList.memId)
        }

        refresh.setOnRefreshListener {
            mPageNo = 1
            getData(true)
        }

        // The page number goes up before the request is sent; failLoadMore sets it back if the
        // request fails.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            ++mPageNo
            getData(true)
        }
    }

    override fun initObservable() {
        // Page 1 replaces the whole list and later pages are appended. Loading more stops once the
        // list holds total rows: with total 23 and pageSize 10, the third page brings 23 rows, 23
        // >= 23, so loadMoreEnd is called.
        mViewModel.nearActivityLiveData.observe(this, Observer {
            dismissLoad()
            refresh.isRefreshing = false
            it?.let {
                if (it.current == 1) {
                    mAdapter.setNewInstance(it.records)
                } else {
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                if (mAdapter.data.size >= it.total) mAdapter.loadMoreModule.loadMoreEnd()
            }
        })

        mViewModel.likeLiveData.observe(this, Observer {
            it?.let {
                mAdapter.refreshUiByLike(it)
            }
        })

        mViewModel.collectionLiveData.observe(this, Observer {
            it?.let {
                mAdapter.refreshUiByCollection(it)
            }
        })

        // Errors clear both spinners and undo a failed page step, so a load-more retry asks for
        // the same page again.
        mViewModel.errorLiveData.observe(this, Observer {
            refresh.isRefreshing = false
            dismissLoad()
            failLoadMore()
            it?.let {
                showToast { setText(it) }
            }
        })
    }

    override fun initImmersionBar() {
    }

    /**
     * A new search replaces the earlier search map and restarts at page 1; the current filter map
     * is kept.
     */
    fun searchData(map: HashMap<String, String>) {
        showLoad()
        mPageNo = 1
        mSearchMap = map
        getData(true)
    }

    fun screenData(map: HashMap<String, String>) {
        showLoad()
        mPageNo = 1
        mScreenMap = map
        getData(true)
    }

    private fun failLoadMore() {
        // The page goes back only when failIfLoading returns true and the page is above 1, so page
        // 1 is never decremented.
        if (mAdapter.loadMoreModule.failIfLoading() && mPageNo > 1) --mPageNo
    }

    // Requests a location first; the list request is sent from onLocationSuccessful.
    private fun getData(isShow: Boolean) {
        LocalHelperCompat.getInstance().getOneLocationResult(childFragmentManager,this)
    }

    /**
     * These EventManager callbacks update the matching row by its id and do not reload the list.
     */
    override fun like(activityId: String) {
        mAdapter.refreshUiByLike(activityId)
    }

    override fun collect(activityId: String) {
        mAdapter.refreshUiByCollection(activityId)
    }

    override fun evaluate(activityId: String) {
        mAdapter.refreshUiByEvaluate(activityId)
    }

    /**
     * Maps are merged in order: base fields first, then search, then filter. On a duplicate key
     * the later map wins, so a filter value overrides a search value with the same key.
     */
    override fun onLocationSuccessful(aMapLocation: AMapLocation) {
        val map = HashMap<String, String>()
        map["current"] = "$mPageNo"
        map["pageSize"] = "$mPageSize"
        map["latitude"] = "${aMapLocation.latitude}"
        map["longitude"] = "${aMapLocation.longitude}"
        map.putAll(mSearchMap)
        map.putAll(mScreenMap)
        mViewModel.getNearActivity(map)
    }

    /**
     * Handled like a request error: spinners stop, and a failed load-more page is rolled back. The
     * toast appears only while the fragment is visible.
     */
    override fun onLocationFailed(code: Int, message: String) {
        refresh.isRefreshing = false
        dismissLoad()
        failLoadMore()
        if (!isHidden(this))
            showToast { setText(message) }
    }

    override fun release(tag: String) {
        // Only the "releaseEvent" tag triggers a reload, and only while the fragment is attached.
        // The reload shows the pull-to-refresh spinner and fetches page 1.
        if (tag == "releaseEvent" && this@EventListFragment.isAdded) {
            refresh.isRefreshing = true
            mPageNo = 1
            getData(true)
        }
    }
}
