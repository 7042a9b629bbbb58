/*
 * Shows facilitator income entries in a vertical list with load-more and pull-to-refresh support.
 * The view model's facilitatorIncomeList is both triggered, by emitting Unit on first resume, and
 * collected, with each collected value passed to the adapter's submit. One adapter instance is
 * shared by the list setup, the refresh-state binding and the collector.
 */
package com.telrator.community.vip.view

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.telrator.community.base.view.BaseFragment
import com.telrator.community.vip.adapter.FacilitatorIncomeListAdapter
import com.telrator.community.vip.databinding.FragmentFacilitatorIncomeListBinding
import com.telrator.community.vip.viewmodel.FacilitatorIncomeListViewModel

import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.getPx

import kotlinx.coroutines.launch

class FacilitatorIncomeListFragment : BaseFragment<FragmentFacilitatorIncomeListBinding>() {

    private val mFacilitatorIncomeListAdapter = FacilitatorIncomeListAdapter()
    private val mFacilitatorIncomeListViewModel by viewModels<FacilitatorIncomeListViewModel>()

    override fun initView() {
        super.initView()

        binding.rvIncome.layoutManager = LinearLayoutManager(context)
        // The list gets the wrapper that withLoadMore returns, while submit is still called on the
        // inner adapter.
        binding.rvIncome.adapter = mFacilitatorIncomeListAdapter.withLoadMore()

        binding.rvIncome.addInsideItemDecoration(7.getPx())
        binding.rvIncome.addOutsideItemDecoration(7.getPx())
    }

    override fun initEvent() {
        super.initEvent()

        bindRefreshState(mFacilitatorIncomeListAdapter)
    }

    override fun onFirstResume() {
        // Emitting Unit requests the first load, and only on first resume rather than every
        // resume.
        mFacilitatorIncomeListViewModel.facilitatorIncomeList.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()

        bindAdapter()
    }

    private fun bindAdapter() {
        // The fragment's lifecycleScope keeps this collector running until the fragment, not its
        // view, is destroyed.
        lifecycleScope.launch {
            mFacilitatorIncomeListViewModel.facilitatorIncomeList.collect { data ->
                mFacilitatorIncomeListAdapter.submit(data)
            }
        }
    }

}
