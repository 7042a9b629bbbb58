/*
 * Shows an activity's participant list with a sign-up button, loading pages from JoinViewModel and
 * rendering them through JoinAdapter. The caller passes extras through startActivity, initData
 * reads them, and init requests the first page. Observers in initObservable then update the
 * header, the button and the list. Pull-to-refresh, load-more and the error observer share mPageNo
 * and isNoData to keep paging in step, and every observer hides the loading indicator and the
 * refresh spinner. When the viewer is the member who posted the activity, the button is hidden and
 * item actions report their results through the agree and reject LiveData.
 */
package com.telrator.activity.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.R
import com.telrator.activity.adapter.JoinAdapter
import com.telrator.activity.view.JoinViewModel
import com.telrator.base.BaseActivity
import com.telrator.base.BaseWebView
import com.telrator.base.PromptDialog
import com.telrator.manager.getUserInfo
import com.telrator.retrofit.entity.JoinEntity
import com.telrator.router.RouterUtils
import kotlinx.android.synthetic.main.activity_join.*
import com.telrator.base.failIfLoading

class JoinActivity : BaseActivity<JoinViewModel>() {

    companion object {
        /**
         * The isJoin extra is written here but initData reads only memId and activityId.
         */
        fun startActivity(context: Context, isJoin: Boolean, memId: String, activityId: String) {
            val intent = Intent(context, JoinActivity::class.java)
            intent.run {
                putExtra("isJoin", isJoin)
                putExtra("memId", memId)
                putExtra("activityId", activityId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * True when the viewer's user id equals the memId extra; it is set in initData and passed once
     * to the lazily built adapter.
     */
    private var isSelf = false
    /**
     * Set once the adapter holds at least the server's total, so that later load-more calls end at
     * once instead of asking for another page.
     */
    private var isNoData = false

    /**
     * Built on first use; submitting opens identity approval and dismisses the dialog, and
     * cancelling only dismisses it.
     */
    private val mReadDialog: PromptDialog by lazy {
        PromptDialog.newBuild(supportFragmentManager)
            .title("温馨提示")
            .content("您还未实名认证，请先去实名")
            .cancel { it.dismiss() }
            .submit {
                RouterUtils.startIdentityApprove()
                it.dismiss()
            }
            .build()
    }

    /**
     * The adapter reads isSelf only when it is first created, so a later change to isSelf does not
     * reach it.
     */
    private val mAdapter by lazy { JoinAdapter(isSelf) }

    private var mPageNo = 1
    private var mPageSize = 10

    private var mActivityId = ""
    /**
     * A missing activityId becomes an empty string, which is then sent to every view model
     * request.
     */
    override fun initData(intent: Intent) {
        val memId = intent.getStringExtra("memId")
        val userInfo = getUserInfo()
        isSelf = memId == userInfo?.id
        mActivityId = intent.getStringExtra("activityId") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_join
    }

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()
        // The first page is requested with page number 1 and page size 10.
        showLoad()
        mViewModel.getJoinList(mActivityId, mPageNo, mPageSize)
    }

    /**
     * Fills the header and button from the response, then either replaces the list or appends to
     * it, depending on which page came back.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshUI(joinEntity: JoinEntity) {
        joinEntity.nickName?.let {
            tv_name.text = "参与" + it + "发布的活动"
        }
        tv_msg.text = "仅剩" + joinEntity.surplusNumber + "个名额，活动将在" + joinEntity.endTime + "结束"
        tv_join.visibility = View.VISIBLE
        // The self check comes first, so the creator never sees the button even when isJoin is 1.
        when {
            isSelf -> {//自己界面隐藏
                tv_join.visibility = View.GONE
                tv_join.isEnabled = false
            }
            joinEntity.isJoin == 1 -> {
                tv_join.text = "已报名"
                tv_join.setBackgroundColor(Color.parseColor("#E4E8EC"))
                tv_join.setTextColor(Color.parseColor("#343434"))
                tv_join.isEnabled = false
            }
            else -> {
                tv_join.text = "报名"
                tv_join.setBackgroundResource(R.drawable.shape_gradual_bg)
                tv_join.setTextColor(Color.WHITE)
                tv_join.isEnabled = true
            }
        }
        val pageResult = joinEntity.pageResult
        if (pageResult != null) {
            // Page 1 replaces the data, which covers both the first load and a pull-to-refresh;
            // any later page is appended and ends the load-more spinner.
            if (pageResult.current == 1) {
                mAdapter.setNewInstance(pageResult.records)
            } else {
                mAdapter.addData(pageResult.records)
                mAdapter.loadMoreModule.loadMoreComplete()
            }
            // For example, with a total of 23 and pages of 10, the lists of size 10 and 20 keep
            // paging, and the third page brings 23, so loading ends.
            if (mAdapter.data.size >= pageResult.total) {
                isNoData = true
                mAdapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    override fun initView() {
        recycler.layoutManager = LinearLayoutManager(mActivity)
        recycler.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)
    }

    override fun initEvent() {
        iv_join_event.setOnClickListener { BaseWebView.startJoinEvent(mActivity) }
        caonimadegebi.setOnClickListener {
            onBackPressed()
        }
        refresh.setOnRefreshListener {
            // Resetting isNoData lets load-more run again after a refresh that started from page
            // 1.
            isNoData = false
            mPageNo = 1
            mViewModel.getJoinList(mActivityId, mPageNo, mPageSize)
        }
        tv_join.setOnClickListener {
            val userInfo = getUserInfo()
            //实名认证
            if (userInfo?.authStatus == "0") {
                // A user whose authStatus is "0" sees the prompt, and no join request is sent.
                mReadDialog.showOnly()
                return@setOnClickListener
            }
            mViewModel.joinActivity(mActivityId)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val itemData = mAdapter.data[position]
            RouterUtils.startHomePage(itemData.id ?: "")
        }
        // The page number is raised before the request; the error observer lowers it again when a
        // load-more fails.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            if (isNoData) {
                mAdapter.loadMoreModule.loadMoreEnd(true)
            } else {
                mPageNo++
                mViewModel.getJoinList(mActivityId, mPageNo, mPageSize)
            }
        }
        // The position goes to the view model and comes back through the agree or reject LiveData,
        // so refreshType can update that row.
        mAdapter.setAction { entity, isChecked, position ->
            showLoad()
            mViewModel.joinAction(position, mActivityId, entity.id ?: "", isChecked)
        }
    }

    override fun initObservable() {
        mViewModel.joinActionAgreeLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            if (it != null)
                mAdapter.refreshType(it, true)
        }
        mViewModel.joinActionRejectLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            if (it != null)
                mAdapter.refreshType(it, false)
        }
        mViewModel.joinListLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            if (it != null)
                refreshUI(it)
        }
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            // Rolls back the page increment only when failIfLoading reports that a load-more was
            // in progress.
            if (mAdapter.loadMoreModule.failIfLoading()) mPageNo--
            if (it != null)
                showToast {
                    text = it
                }
        }
        mViewModel.joinLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            if (it != null) {
                // The new entry is placed at the top, and when every page is already loaded the
                // end-of-list state is set again after the insert.
                mAdapter.addData(0, it)
                if (isNoData)
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                showToast {
                    text = "申请成功"
                }
                tv_join.text = "已报名"
                tv_join.isEnabled = false
            }
        }
    }
}
