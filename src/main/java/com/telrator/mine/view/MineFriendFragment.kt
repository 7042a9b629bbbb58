/*
 * Shows one paged, searchable list of related members for the relation given by type, requesting
 * pages through MineFriendsViewModel.getFriend and rendering what its LiveData returns. The page
 * number, page size and search text are state shared by all request paths. init loads page 1,
 * pull-to-refresh and search reset to page 1, and load-more advances the page before requesting.
 * The friendLiveData observer replaces or appends rows depending on the page the response reports,
 * while the errorLiveData observer rolls the page back so the next load-more retries it. Tapping a
 * row opens that member's home page.
 */
package com.telrator.mine.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.base.BaseFragment
import com.telrator.mine.R
import com.telrator.mine.adapter.MineFriendAdapter
import com.telrator.mine.vm.MineFriendsViewModel
import com.telrator.router.RouterUtils
import kotlinx.android.synthetic.main.fragment_mine_friend.*

class MineFriendFragment(val type: Int) : BaseFragment<MineFriendsViewModel>() {

    // 1-based page to request next; it changes only just before a request or when a failed page is
    // rolled back.
    private var mPageNo = 1


    private var mPageSize = 10


    // Search filter sent with every request; it is updated only when a search action fires, so
    // refresh and load-more keep the last searched text.
    private var nickName = ""

    private var mTitle = ""

    private val mAdapter by lazy {
        MineFriendAdapter()
    }

    override fun init() {
        recycler.layoutManager = LinearLayoutManager(mActivity)
        recycler.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)

        mTitle = when(type){
            MineFriendsActivity.FANS -> "粉丝"
            MineFriendsActivity.FOCUS -> "关注"
            MineFriendsActivity.FRIEND -> "好友"
            else -> "'"
        }

        tv_num.text = mTitle

        showLoad()
        mViewModel.getFriend(type,nickName,mPageNo,mPageSize)
    }

    override fun initEvent() {
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPageNo+=1
            mViewModel.getFriend(type,nickName,mPageNo,mPageSize)
        }

        refresh.setOnRefreshListener {
            mPageNo = 1
            mViewModel.getFriend(type,nickName,mPageNo,mPageSize)
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            // Rows missing an IM id or a nickname show an error toast instead of navigating, even
            // though navigation itself uses memId.
            if (item.imId.isNullOrEmpty()) {
                showToast { setText("数据错误") }
                return@setOnItemClickListener
            }
            if (item.nickName.isNullOrEmpty()) {
                showToast { setText("数据错误") }
                return@setOnItemClickListener
            }

            RouterUtils.startHomePage(item.memId)
        }

        et_search.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)){
                nickName = et_search.text?.toString()?:""
                mPageNo = 1
                showLoad()
                mViewModel.getFriend(type, nickName, mPageNo, mPageSize)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            // Only a load-more request leaves mPageNo above 1, so only that case is rolled back:
            // if page 3 fails, mPageNo returns to 2 and the next load-more asks for page 3 again.
            if (mPageNo > 1) {
                mPageNo -= 1
                mAdapter.loadMoreModule.loadMoreFail()
            }
            it?.let {
                showToast {
                    setText(it)
                }
            }
        }

        mViewModel.friendLiveData.observe(this){
            dismissLoad()
            refresh.isRefreshing = false
            it?.let {
                // The first page replaces the list and shows the total next to the title, while
                // later pages are appended.
                if(it.current == 1){
                    tv_num.text = "${mTitle}(${it.total})"
                    mAdapter.setNewInstance(it.records)
                }else{
                    mAdapter.addData(it.records)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // Stops further load-more once every row is loaded: with a total of 23 and pages
                // of 10, page 3 brings the list to 23 and ends paging.
                if(mAdapter.data.size >= it.total){
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_friend

    override fun initImmersionBar() {
    }
}
