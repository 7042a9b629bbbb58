/*
 * Shows the user's bank cards in a swipe-to-refresh list, lets the user unbind a card after
 * entering a pay password, and opens a screen to add a card. Refresh, load-more and a successful
 * return from the add screen all call getData, which asks the view model for the whole list.
 * Results come back through three observed LiveData streams, which clear the loading states and
 * update the adapter and the card count label. The unbind flow passes the row index along so that
 * the removal result can drop exactly that row.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrator.base.BaseFragment
import com.telrator.base.PayInputDialog
import com.telrator.mine.R
import com.telrator.mine.adapter.MineBankCardListAdapter
import com.telrator.mine.vm.MineBankCardListViewModel
import com.telrator.utils.MD5Utils
import com.telrator.base.failIfLoading

class MineBankCardListFragment : BaseFragment<MineBankCardListViewModel>() {

    /**
     * Created on first use with the child fragment manager; its onFinish callback is replaced on
     * each unbind tap, so it captures that tap's index and card id.
     */
    private val mPayDialog by lazy { PayInputDialog(childFragmentManager) }
    private val mAdapter by lazy { MineBankCardListAdapter() }

    /**
     * Only the first fetch shows the loading view; fetches from pull-to-refresh or load-more do
     * not.
     */
    override fun init() {
        showLoad()
        getData()
    }

    private fun getData() {
        mViewModel.getCardList()
    }

    override fun initEvent() {
        requireView().findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mAdapter
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            getData()
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            getData()
        }
        // The index handed to relieve comes back through removeLiveData and picks the row to
        // remove.
        mAdapter.unBindListener = { index, cardId ->
            // The entered pay password is sent as its MD5 hash
            mPayDialog.onFinish = {
                showLoad()
                mViewModel.relieve(index, cardId, MD5Utils.md5(it))
            }
            mPayDialog.show()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_addcard).setOnClickListener {
            // Request code 1 is the value onActivityResult checks before it reloads.
            startActivityForResult(Intent(context, AddBankCardActivity::class.java), 1)
        }
    }

    override fun initObservable() {
        // Any error clears the refresh spinner, the loading view and a pending load-more, then
        // shows a toast only if a message was given.
        mViewModel.errorLiveData.observe(this, {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            mAdapter.loadMoreModule.failIfLoading()
            it?.let {
                showToast { setText(it) }
            }
        })
        mViewModel.cardListLiveData.observe(this, {
            dismissLoad()
            it?.let {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                mAdapter.setNewInstance(it.list)
                mAdapter.loadMoreModule.loadMoreComplete()
                // Each response replaces the whole list, so load-more is marked finished after
                // every load.
                mAdapter.loadMoreModule.loadMoreEnd(true)
                requireView().findViewById<TextView>(R.id.tv_num).text = "我的卡（${mAdapter.data.size}）"
            }
        })
        mViewModel.removeLiveData.observe(this, {
            dismissLoad()
            it?.let {
                // The emitted value is the row index passed to relieve; removing and notifying
                // that position updates the list without a reload, and the count label then shows
                // the new size.
                mAdapter.data.removeAt(it)
                mAdapter.notifyItemRemoved(it)
                requireView().findViewById<TextView>(R.id.tv_num).text = "我的卡（${mAdapter.data.size}）"
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_bankcard
    }

    override fun initImmersionBar() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the add-card screen opened with request code 1 reports success.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getData()
        }
    }

}
