/*
 * Shows facilitator promotions in a vertical RecyclerView. On first resume, emitting Unit into the
 * view model's facilitatorPromotionList starts the load. That same object is collected, and each
 * value it yields goes to the adapter's submit. Refresh state is bound to the same adapter.
 */
package com.telrator.community.vip.view

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.vip.adapter.FacilitatorPromotionListAdapter
import com.telrator.community.vip.databinding.FragmentFacilitatorPromotionListBinding
import com.telrator.community.vip.viewmodel.FacilitatorPromotionListViewModel
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.getPx
import kotlinx.coroutines.launch

class FacilitatorPromotionListFragment :
    BaseFragment<FragmentFacilitatorPromotionListBinding>() {

    private val mFacilitatorPromotionListAdapter = FacilitatorPromotionListAdapter()

    private val mFacilitatorPromotionListViewModel: FacilitatorPromotionListViewModel by viewModels()

    override fun initView() {
        super.initView()
        binding.rvPromotion.apply {
            layoutManager = LinearLayoutManager(this@FacilitatorPromotionListFragment.context)
            // The RecyclerView gets the wrapper returned by withLoadMore rather than the bare
            // adapter.
            adapter = mFacilitatorPromotionListAdapter.withLoadMore()
            addInsideItemDecoration(getPx(7))
            addOutsideItemDecoration(getPx(7))
        }
    }

    override fun initEvent() {
        super.initEvent()
        // The same adapter instance that receives submitted data drives the refresh state.
        bindRefreshState(mFacilitatorPromotionListAdapter)
    }

    override fun onFirstResume() {
        // This runs only on the first resume, so returning to the fragment later does not request
        // the list again.
        mFacilitatorPromotionListViewModel.facilitatorPromotionList.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()
        bindAdapter()
    }

    private fun bindAdapter() {
        // The collection runs in the fragment's lifecycleScope, so it is cancelled only when the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            mFacilitatorPromotionListViewModel.facilitatorPromotionList
                .collect {
                    mFacilitatorPromotionListAdapter.submit(it)
                }
        }
    }

}
