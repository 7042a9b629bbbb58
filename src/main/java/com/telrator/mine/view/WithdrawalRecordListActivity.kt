/*
 * Displays withdrawal records in a paged list, leaving fetching to the presenter and receiving
 * results through the contract's View callbacks. init shows a load dialog and requests a first
 * load. Refresh and load-more request data without the dialog. initData replaces the adapter
 * contents, loadData appends a page and ends load-more once the total is reached, and loadFailed
 * clears the indicator that matches the request.
 */
package com.telrator.mine.view

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseLoadFragment
import com.telrator.mine.R
import com.telrator.mine.adapter.WithdrawalRecordListAdapter
import com.telrator.mine.vm.WithdrawalRecordListContract
import com.telrator.mine.vm.WithdrawalRecordListPresenter
import com.telrator.mvp.view.QuickMvpActivity
import com.telrator.retrofit.entity.WithdrawEntity
import com.telrator.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_withdrawal_record_list.*

class WithdrawalRecordListActivity
    : QuickMvpActivity<WithdrawalRecordListPresenter>(), WithdrawalRecordListContract.View {

    private val mAdapter by lazy {
        WithdrawalRecordListAdapter()
    }

    private val mLoad by lazy {
        BaseLoadFragment(supportFragmentManager)
    }

    // Launches the screen with a plain intent that carries no extras.
    companion object {

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WithdrawalRecordListActivity::class.java))
        }
    }

    override fun initData(intent: Intent) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal_record_list
    }

    override fun initView() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(toolbar).statusBarDarkFont(true, 0.3f)
            .init()
        recyclerview.layoutManager = LinearLayoutManager(getMActivity())
        recyclerview.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty_tran)
    }

    override fun initEvent() {
        ic_back.setOnClickListener { onBackPressed() }
        refresh.setOnRefreshListener {
            mPresenter.getData(true, false)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getData(false, false)
        }
    }

    override fun init() {
        mLoad.show()
        mPresenter.getData(true, true)
    }

    override fun initData(data: MutableList<WithdrawEntity>, isFirst: Boolean) {
        // isFirst picks which indicator to clear: the load dialog shown in init, or the
        // pull-to-refresh spinner.
        if (isFirst) {
            mLoad.dismiss()
        } else {
            refresh.isRefreshing = false
        }
        mAdapter.setNewInstance(data)
    }

    override fun loadData(data: MutableList<WithdrawEntity>, total: Int) {
        mAdapter.addData(data)
        mAdapter.loadMoreModule.loadMoreComplete()
        if (mAdapter.data.size >= total) {
            mAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    override fun loadFailed(isNewData: Boolean, code: String, msg: String) {
        // A failed new-data request clears both the dialog and the spinner, since either may be
        // showing; a failed page load only marks load-more as failed.
        if (isNewData) {
            mLoad.dismiss()
            refresh.isRefreshing = false
        } else {
            mAdapter.loadMoreModule.loadMoreFail()
        }
        ToastHelper.show(msg)
    }
}
