/*
 * Shows a paged list of rewards in a RecyclerView, asking RewardListViewModel for pages and
 * drawing the results from its LiveData observers. init registers with RewardManager and
 * ReleaseManager, so like, collect and evaluate events update matching rows, and a reward release
 * reloads the list; onDestroy unregisters. Pull-to-refresh, searchData and release reset mPageNo
 * to 1, while load-more increments it. The observer replaces the data when the response's current
 * is 1 and appends otherwise, and an error rolls back a failed load-more increment.
 */
package com.telrator.activity.view

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrator.activity.R
import com.telrator.activity.adapter.RewardListAdapter
import com.telrator.activity.dialog.CommentsDialog
import com.telrator.activity.vm.RewardListViewModel
import com.telrator.base.BaseFragment
import com.telrator.base.CustomLoadMoreView
import com.telrator.glide.ImageLoad
import com.telrator.glide.PhotoViewerUtil
import com.telrator.manager.ReleaseManager
import com.telrator.manager.RewardManager
import com.telrator.manager.userInfo
import com.telrator.retrofit.url_current
import com.telrator.share.Mob
import com.telrator.utils.TypeEnum
import com.telrator.base.failIfLoading

/**
 * When isGetData is false, init skips the first fetch, so rows appear only after searchData, a
 * refresh or a release event.
 */
class RewardListFragment(private val isGetData: Boolean = true) : BaseFragment<RewardListViewModel>(),RewardManager.RewardListener,ReleaseManager.ReleaseListener {


    /**
     * The page to request next; it is sent as "current", and the response's current decides
     * between replacing and appending.
     */
    private var mPageNo = 1
    private var mPageSize = 10
    private var mSearchMap = HashMap<String, String>()

    private val mAdapter : RewardListAdapter by lazy { RewardListAdapter() }
    /**
     * Lazy, so childFragmentManager is read only when the first comments dialog opens, after the
     * fragment is attached.
     */
    private val mCommentsDialog : CommentsDialog by lazy {
        //这里 childFragmentManager 就是 FragmentManager
        val supportFragmentManger = childFragmentManager
        CommentsDialog(supportFragmentManger)
    }

    override fun initImmersionBar() {

    }

    override fun initView() {

        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)
        mAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
    }

    /**
     * Replaces the stored filters rather than merging them, and restarts at page 1 so the observer
     * replaces the old rows.
     */
    fun searchData(map: HashMap<String,String>) {
        showLoad()
        mPageNo = 1
        mSearchMap = map
        getData()
    }

    override fun init() {
        RewardManager.getInstance().register(this)
        ReleaseManager.getInstance().register(this)
        if (isGetData) {
            showLoad()
            getData()
        }
    }

    /**
     * Pairs with the registrations in init, so the managers stop calling back into a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        RewardManager.getInstance().unRegister(this)
        ReleaseManager.getInstance().unRegister(this)
    }


    /**
     * 获取数据
     */
    private fun getData() {
        val param = HashMap<String,String>()
        param["current"] = mPageNo.toString()
        param["pageSize"] = mPageSize.toString()
        // The filters are added after the paging keys, so a "current" or "pageSize" entry in the
        // search map overrides them.
        param.putAll(mSearchMap)
        mViewModel.getRewardList(param)
    }

    override fun initEvent() {

        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(mActivity, RewardDetailsActivity::class.java)
            intent.putExtra("id",mAdapter.data[position].id)
            startActivity(intent)
        }

        mAdapter.setLoveListener { position, item ->
            mViewModel.like(position,item.id ?: "")
        }

        mAdapter.setCollectionListener { position, item ->
            mViewModel.collection(position,item.id ?: "")
        }

        mAdapter.setCommentsListener {item ->
            mCommentsDialog.show(item.id ?: "", TypeEnum.REWARD.getValue(),)
        }

        mAdapter.setImgListener { currentPosition, sources,view ->
            PhotoViewerUtil.showPhotoViewer(
                this,
                sources as ArrayList<String>,
                currentPosition,
                view
            )
        }

        mAdapter.setShareListener { item ->
            val picList = (item.imageUrl?.split(",")?.filter { it.isNotEmpty() } ?:
            listOf<String>())

            val defaultIcon = ImageLoad.defaultShareIcon
            val iconUrl = if (picList.isNotEmpty()) {
                ImageLoad.getRealUrl(picList[0])
            } else {
                defaultIcon
            }

            Mob.withShare()
                .text(item.subject ?: "标题")
                .title(item.content ?: "内容")
                .imageUrl(iconUrl)
                .url(url_current.shareUrl + "telrator/activityInfo.html?activityId=${item.id}&memId=${userInfo?.id}")
                .share()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            mPageNo = 1
            getData()
        }

        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is advanced before the request; the error observer steps it back if this
            // load fails.
            mPageNo++
            getData()
        }

    }

    override fun initObservable() {
        mViewModel.rewardLiveData.observe(this) {
            dismissLoad()
            // A null result still hides the loading dialog but leaves the refresh spinner running.
            if (it == null) return@observe
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            // Page 1 comes from a refresh, search or release and replaces the list; later pages
            // are appended and end the load-more state.
            if (it.current == 1) {
                mAdapter.setNewInstance(it.records)
            }else {
                mAdapter.addData(it.records)
                mAdapter.loadMoreModule.loadMoreComplete()
            }
            // With total 23 and a page size of 10, the third page brings the list to 23 rows, and
            // 23 >= 23 stops further load-more.
            if (mAdapter.data.size >= it.total) {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        }

        mViewModel.likeLiveData.observe(this) {
            if (it == null) return@observe
            mAdapter.refreshUiByLike(it)
        }

        mViewModel.collectionLiveData.observe(this) {
            if (it == null) return@observe
            mAdapter.refreshUiByCollection(it)
        }

        mViewModel.errorLiveData.observe(this) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            // Only a load-more that was in progress had incremented mPageNo, so only then is it
            // decremented, and a retry asks for the same page.
            if (mAdapter.loadMoreModule.failIfLoading()) mPageNo--
            if (it == null) return@observe
            showToast {
                setText(it)
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_reward

    /**
     * Callbacks from RewardManager refresh the row with this reward id, keeping this list in step
     * with changes made elsewhere.
     */
    override fun like(rewardId: String) {
        mAdapter.refreshUiByLike(rewardId)
    }

    override fun collect(rewardId: String) {
        mAdapter.refreshUiByCollection(rewardId)
    }

    override fun evaluate(rewardId: String) {
       mAdapter.refreshUiByEvaluate(rewardId)
    }

    override fun release(tag: String) {
        if (tag == "releaseReward"){
            // A release event can arrive while the fragment is detached, and requireView would
            // then throw.
            if (!isAdded) return
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
            mPageNo = 1
            getData()
        }
    }
}
