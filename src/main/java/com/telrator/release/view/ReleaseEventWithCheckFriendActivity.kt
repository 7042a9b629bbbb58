/*
 * Lists friends page by page in a RecyclerView, lets the user check some of them, and returns
 * their names and ids to the calling activity. mPageNo is shared state: the initial load and
 * pull-to-refresh request page 1, load-more increments it, and an error rolls it back. Responses
 * arrive through friendLiveData, which replaces or appends rows depending on the page number.
 * Failures arrive through errorLiveData, which stops the loading indicators.
 */
package com.telrator.release.view

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.release.R
import com.telrator.release.adapter.ReleaseEventWithCheckFriendAdapter
import com.telrator.release.vm.ReleaseEventWithCheckFriendViewModel

class ReleaseEventWithCheckFriendActivity :
    BaseActivity<ReleaseEventWithCheckFriendViewModel>() {

    companion object {
        /**
         * The screen is opened for a result, so the caller receives the selection in
         * onActivityResult under the given request code.
         */
        fun startActivity(context: Activity, code: Int) {
            context.startActivityForResult(
                Intent(
                    context,
                    ReleaseEventWithCheckFriendActivity::class.java,
                ), code
            )
        }
    }

    private val mAdapter: ReleaseEventWithCheckFriendAdapter by lazy {
        ReleaseEventWithCheckFriendAdapter()
    }

    /**
     * Holds the page last requested, starting at 1, with mPageSize rows asked for per page.
     */
    private var mPageNo = 1
    private val mPageSize = 10

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<ConstraintLayout>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .keyboardEnable(true)
            .init()
    }

    override fun initView() {
        mAdapter.setEmptyView(R.layout.layout_empty_tran)
        findViewById<RecyclerView>(R.id.recyclerview)
            .layoutManager = LinearLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.recyclerview)
            .adapter = mAdapter
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (!mAdapter.isCheck()) {
                showToast { text = "请选择活动对象" }
                return@setOnClickListener
            }
            // The selection is stored under the "name" and "id" keys on this activity's own intent
            // and returned with RESULT_OK before the screen closes.
            intent.putExtra("name", mAdapter.getChecksName())
            intent.putExtra("id", mAdapter.getChecksId())
            setResult(RESULT_OK, intent)
            onBackPressed()
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // Resetting to page 1 makes the response come back with current == 1, so the list is
            // replaced rather than appended.
            mPageNo = 1
            mViewModel.getFriend(mPageNo, mPageSize)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPageNo++
            mViewModel.getFriend(mPageNo, mPageSize)
        }
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this, {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing =
                false
            dismissLoad()
            // A failed later page is undone so the next load-more retries it. For example, if page
            // 3 fails, mPageNo drops back to 2 and the next scroll asks for 3 again.
            if (mPageNo > 1) {
                mPageNo--
                mAdapter.loadMoreModule.loadMoreFail()
            }
            it?.let { it1 -> showToast { text = it1 } }

        })
        mViewModel.friendLiveData.observe(this, { it ->
            it?.let {
                // Page 1 comes from the initial load or a refresh, so it hides the loaders and
                // replaces the data. Other pages append rows and end the load-more spinner.
                if (it.current == 1) {
                    dismissLoad()
                    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing =
                        false
                    mAdapter.setNewInstance(it.records)
                } else {
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // Paging stops once the loaded rows reach the total. With a total of 23 and pages
                // of 10, the check first passes after page 3, when 23 ≥ 23.
                if (mAdapter.data.size >= it.total) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_release_event_with_check_friend
    }

    override fun init() {
        // The loading overlay shown here is dismissed by the first-page response or by an error.
        showLoad()
        mViewModel.getFriend(mPageNo, mPageSize)
    }
}
