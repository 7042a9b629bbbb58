/*
 * Shows one page at a time of the user's activity list, filtered by the constructor's type, and
 * lets the user open, undo or comment on an entry. The page to fetch lives in pageNo:
 * pull-to-refresh resets it to 1, load-more increments it, and an error rolls it back. Each
 * request goes through the view model, whose LiveData observers update the list, stop the spinners
 * and clear the loading dialog. Open, undo and comment actions pass the row's position along so
 * the result updates that row in the adapter.
 */
package com.telrator.mine.view

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.telrator.base.BaseFragment
import com.telrator.base.PageEntity
import com.telrator.base.PromptDialog
import com.telrator.mine.R
import com.telrator.mine.adapter.MineActivityListAdapter
import com.telrator.mine.vm.MineActivityListViewModel
import com.telrator.retrofit.entity.ActivityEntity
import kotlinx.android.synthetic.main.fragment_mine_activity_list.*
import com.telrator.base.failIfLoading

/**
 * type is passed unchanged on every list request, so one fragment instance only ever shows one
 * category.
 */
class MineActivityListFragment(private val type: Int) :BaseFragment<MineActivityListViewModel>() {
    var pageNo = 1
    var pageSize = 10
    private val mAdapter: MineActivityListAdapter by lazy {
        MineActivityListAdapter()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_activity_list
    }

    override fun initImmersionBar() {
    }

    override fun init() {
        // 获取数据
       showLoad()
        getData()
    }
    /**
     * Always requests the current pageNo, so callers must set pageNo before calling.
     */
    private fun getData(){
        mViewModel.getMineActivityList(type,pageNo,pageSize)
    }
    override fun initEvent() {
        recycler.layoutManager = LinearLayoutManager(mActivity)
        recycler.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty_tran)
        refresh.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // 重置分页状态
                pageNo = 1
                // A reply for page 1 makes the list observer replace the data instead of appending
                // it.
                getData()
            }
        })

        mAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // 页数增加
                pageNo++
                getData()
            }
        })
        // Opens the details screen through an action-string intent, passing the tapped row's id.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent("ActivityDetailsActivity")
            intent.putExtra("id",mAdapter.data[position].id)
            startActivity(intent)
        }
        mAdapter.setOpenListener { position, id ->
            mViewModel.setActivityOpen(position,id)
        }
        mAdapter.setUnDoListener { position, id ->
            PromptDialog.newBuild(childFragmentManager)
                .title("提示")
                .content("确定撤销活动？")
                .cancel {
                    it.dismiss()
                }
                .submit {
                    mViewModel.undoActivity(position,id)
                    it.dismiss()
                }
                .build().showOnly()
        }
        // The request code 300 sent here is the one onActivityResult checks before updating the
        // row.
        mAdapter.setCommentListener { position, id, isDetail ->
            MinePushCommentActivity.startActivity(this,id,300,position,isDetail)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode -1 is Activity.RESULT_OK.
        if (requestCode == 300 && resultCode == -1){
            // A null intent gives -1 and skips the update, but a missing position extra gives 0
            // and would mark row 0.
            val position = data?.getIntExtra("position",0)?:-1
            val comment = data?.getStringExtra("comment")
            if (position != -1 && comment != null){
                mAdapter.comment(position)
            }


        }
    }

    override fun initObservable() {
        // The emitted value is the row position sent with setActivityOpen, so the matching row is
        // updated in place.
        mViewModel.getOpenLiveData().observe(this,object : Observer<Int> {
            override fun onChanged(position: Int?) {
                refresh.isRefreshing = false
                dismissLoad()
                if (position != null){
                    mAdapter.open(position)
                }
            }
        })
        mViewModel.getUndoLiveData().observe(this,object : Observer<Int> {
            override fun onChanged(position: Int?) {
                refresh.isRefreshing = false
                dismissLoad()
                if (position != null){
                    showToast {
                        setText("撤销成功")
                    }
                    mAdapter.unDo(position)
                }
            }
        })
        mViewModel.getErrorLiveData().observe(this,object : Observer<String> {
            override fun onChanged(s: String?) {
                refresh.isRefreshing = false
                dismissLoad()
                // Load-more has already incremented pageNo, so when failIfLoading() returns true
                // the page is stepped back and the next load-more retries the same page.
                if (mAdapter.loadMoreModule.failIfLoading()) pageNo--
                if (s != null){
                 showToast{ setText(s)}
                }
            }
        })
        mViewModel.getActivityListLiveData().observe(this,object : Observer<PageEntity<ActivityEntity>>{
            override fun onChanged(t: PageEntity<ActivityEntity>?) {
                dismissLoad()
                t?.let {
                    refresh.isRefreshing = false

                    // Page 1 replaces the list and any later page is appended. That is why refresh
                    // must reset pageNo to 1.
                    if (it.current == 1) {
                        mAdapter.setNewInstance(it.records)
                    } else {
                        mAdapter.addData(it.records)
                        // 通知加载更多完成
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                    // With pageSize 10 and total 23, the third page brings the list to 23 items,
                    // so load-more is switched off.
                    if (mAdapter.data.size >= it.total) {
                        // 通知结束加载更多
                        mAdapter.loadMoreModule.loadMoreEnd(true)
                    }

                }
            }
        })

    }
}
