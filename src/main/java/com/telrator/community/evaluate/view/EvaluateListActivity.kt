/*
 * Shows a filterable list of evaluations, with a grid of star-filter chips above it. The
 * "orderType" extra picks the data source: 1 uses the consumer flows, 2 the provider flows, and
 * any other value sends no request. init() emits the same JSON query to both the list flow and the
 * count flow, and collectFlow() routes the results to the list adapter and the star adapter.
 * Tapping a star, pulling to refresh, a successful like, or returning RESULT_OK from the detail
 * screen each reload or refresh the list.
 */
package com.telrator.community.evaluate.view

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.evaluate.adapter.EvaluateListAdapter
import com.telrator.community.evaluate.adapter.EvaluateListStarAdapter
import com.telrator.community.evaluate.databinding.ActivityEvaluateListBinding
import com.telrator.community.evaluate.viewmodel.EvaluateViewModel
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.getPx
import io.bridge.px
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.registerOnSystemUiChangeCallback
import kotlinx.coroutines.launch

class EvaluateListActivity : BaseActivity<ActivityEvaluateListBinding>() {

    /**
     * Null means no vote filter; otherwise it holds the selected values joined by commas, e.g.
     * ["4","5"] becomes "4,5", and it is sent as "vote" in every query.
     */
    private var mVote: String? = null

    private val mOrderType by lazy {
        // When the extra is missing the value is -1, which matches neither branch in init(), so
        // nothing is requested.
        intent.getIntExtra("orderType", -1)
    }

    private val mEvaluateViewModel by viewModels<EvaluateViewModel>()

    private val mEvaluateListStarAdapter = EvaluateListStarAdapter {
        // "-1" clears the vote filter
        mVote = when {
            // A "-1" anywhere in the selection clears the filter even if other values are
            // selected, e.g. ["-1","3"] gives null.
            it.contains("-1") -> null
            else -> it.joinToString(",")
        }
        // Re-emits both the list query and the count query with the new filter.
        init()
    }

    internal val mEvaluateListAdapter = EvaluateListAdapter()

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }
        with(binding.rvStar) {
            layoutManager = GridLayoutManager(context, 3)
            addInsideItemDecoration(9.px)
            addOutsideItemDecoration(9.px)
            adapter = mEvaluateListStarAdapter
        }

        with(binding.rvEvaluate) {
            layoutManager = LinearLayoutManager(context)
            addInsideItemDecoration(4.px) {
                // The predicate matches positions at or past the list adapter's own item count,
                // i.e. rows added by the withLoadMore wrapper below.
                it >= mEvaluateListAdapter.itemCount
            }
            adapter = mEvaluateListAdapter.withLoadMore()
        }
    }

    override fun initEvent() {
        super.initEvent()
        binding.root.setOnRefreshListenerAndClose {
            // refresh() resets the adapter, and init() then re-sends the queries with the current
            // filter.
            mEvaluateListAdapter.refresh()
            init()
        }
        bindRefreshState(mEvaluateListAdapter)
        mEvaluateListAdapter.setOnItemClickListener {
            launcherToDetail.launch(Intent(this@EvaluateListActivity, EvaluateDetailActivity::class.java).apply {
                putExtra("id", it.id)
            })
        }
        mEvaluateListAdapter.setOnItemChildClickListener("like") {
            // A null id is sent as an empty string.
            mEvaluateViewModel.doLike.emit(it.id.orEmpty())
        }
    }

    /**
     * Set up in a property initializer so it is registered before the activity starts; the list
     * refreshes only when the detail screen returns RESULT_OK.
     */
    private val launcherToDetail =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                mEvaluateListAdapter.refresh()
            }
        }

    override fun collectFlow() {
        super.collectFlow()
        // Both count flows feed the same star adapter, because init() emits to only one of them
        // for a given order type.
        collectResultInLifecycleScope(mEvaluateViewModel.getEvaluateCountByConsumer, success = {
            mEvaluateListStarAdapter.init(it)
        })
        collectResultInLifecycleScope(mEvaluateViewModel.getEvaluateCountByProvider, success = {
            mEvaluateListStarAdapter.init(it)
        })
        collectResultInLifecycleScope(mEvaluateViewModel.doLike, success = {
            mEvaluateListAdapter.refresh()
        })
        // The list flows are collected directly, and every emitted value is passed to submit().
        lifecycleScope.launch {
            mEvaluateViewModel.getEvaluateListByConsumer.collect {
                mEvaluateListAdapter.submit(it)
            }
        }
        lifecycleScope.launch {
            mEvaluateViewModel.getEvaluateListByProvider.collect {
                mEvaluateListAdapter.submit(it)
            }
        }

    }

    override fun init() {
        // Both branches build an identical payload, with businessId always null, and differ only
        // in which pair of flows receives it.
        when (mOrderType) {
            1 -> {
                mEvaluateViewModel.getEvaluateListByConsumer.emit(
                    jsonStringOf(
                        "businessId" to null,
                        "vote" to mVote
                    )
                )
                mEvaluateViewModel.getEvaluateCountByConsumer.emit(
                    jsonStringOf(
                        "businessId" to null,
                        "vote" to mVote
                    )
                )
            }

            2 -> {
                mEvaluateViewModel.getEvaluateListByProvider.emit(
                    jsonStringOf(
                        "businessId" to null,
                        "vote" to mVote
                    )
                )
                mEvaluateViewModel.getEvaluateCountByProvider.emit(
                    jsonStringOf(
                        "businessId" to null,
                        "vote" to mVote
                    )
                )
            }
        }

    }
}
