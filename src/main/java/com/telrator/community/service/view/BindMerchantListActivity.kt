/*
 * Shows a list of merchants from MerchantListViewModel and hands the one the user taps back to the
 * calling screen. init emits Unit into bindMerchantList, and the collector started in collectFlow
 * passes each value that flow yields to the adapter. The adapter is wrapped for load-more paging.
 * A tap sets RESULT_OK with the item under the "item" extra, then finishes.
 */
package com.telrator.community.service.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.service.adapter.BindMerchantListAdapter
import com.telrator.community.service.databinding.ActivityBindMerchantListBinding
import com.telrator.community.service.viewmodel.MerchantListViewModel
import io.bridge.addInsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import kotlinx.coroutines.launch

class BindMerchantListActivity : BaseActivity<ActivityBindMerchantListBinding>() {
    val mMerchantListAdapter = BindMerchantListAdapter()
    private val mMerchantListViewModel by viewModels<MerchantListViewModel>()

    override fun initView() {
        super.initView()

        immersionSystemBars()
        // Pads the toolbar at the top and the root at the bottom whenever the system-UI callback
        // fires, so content stays clear of the system bars.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        binding.rvMerchant.apply {
            // The RecyclerView holds the wrapper returned by withLoadMore, while data and
            // listeners go to mMerchantListAdapter itself.
            adapter = mMerchantListAdapter.withLoadMore()
            layoutManager = LinearLayoutManager(context)
            addInsideItemDecoration(1.px, Color.parseColor("#FFEEEEEE"))
        }
    }

    override fun initEvent() {
        super.initEvent()
        bindRefreshState(mMerchantListAdapter)
        // Return the chosen merchant to the caller and close
        mMerchantListAdapter.setOnItemClickListener {
            this@BindMerchantListActivity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("item", it)
            })
            this@BindMerchantListActivity.finish()
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        lifecycleScope.launch {
            // collect suspends inside lifecycleScope, so this coroutine keeps receiving lists
            // until that scope is cancelled.
            mMerchantListViewModel.bindMerchantList.collect {
                mMerchantListAdapter.submit(it)
            }
        }
    }

    override fun init() {
        mMerchantListViewModel.bindMerchantList.emit(Unit)
    }


}
