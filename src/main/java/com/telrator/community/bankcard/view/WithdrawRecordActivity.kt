/*
 * Shows the user's withdrawal records in a list. initView makes the system bars immersive, pads
 * the toolbar and root for system UI, and wires the RecyclerView. initEvent ties the refresh state
 * to the adapter. collectFlow submits each record result from the view model's flow to the
 * adapter, and init requests the first load by emitting Unit.
 */
package com.telrator.community.bankcard.view

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.bankcard.adapter.WithdrawRecordAdapter
import com.telrator.community.bankcard.databinding.ActivityWithdrawRecordBinding
import com.telrator.community.bankcard.viewmodel.WithdrawRecordViewModel
import com.telrator.community.base.view.BaseActivity
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback
import kotlinx.coroutines.launch

class WithdrawRecordActivity : BaseActivity<ActivityWithdrawRecordBinding>() {

    val mWithdrawRecordAdapter = WithdrawRecordAdapter()
    private val mWithdrawRecordViewModel by viewModels<WithdrawRecordViewModel>()

    override fun initView() {
        super.initView()
        this.immersionSystemBars()
        // The padding is applied inside the callback, so it is reapplied on each system UI change
        // rather than set once.
        this.registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        binding.rvWithdrawRecord.layoutManager = LinearLayoutManager(context)
        // The RecyclerView holds the wrapper from withLoadMore, while records are still submitted
        // to mWithdrawRecordAdapter itself.
        binding.rvWithdrawRecord.adapter = mWithdrawRecordAdapter.withLoadMore()
    }

    override fun initEvent() {
        super.initEvent()
        bindRefreshState(mWithdrawRecordAdapter)
    }

    override fun collectFlow() {
        super.collectFlow()
        lifecycleScope.launch {
            // The collector lives as long as lifecycleScope, so each later emission is also
            // submitted.
            mWithdrawRecordViewModel.withdrawRecord.collect {
                mWithdrawRecordAdapter.submit(it)
            }
        }
    }

    override fun init() {
        mWithdrawRecordViewModel.withdrawRecord.emit(Unit)
    }
}
