/*
 * Shows one merchant's events as a paged list and opens a web detail page on tap. initView
 * attaches the adapter, as returned by withLoadMore, to the RecyclerView. collectFlow feeds each
 * paging emission from the view model into the adapter, and onFirstResume starts loading by
 * emitting the merchant id.
 */
package com.telrator.community.event.view

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.http.httpUrl
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.base.view.startWebView
import com.telrator.community.event.adapter.SimpleDynamicListAdapter
import com.telrator.community.event.viewmodel.EventListViewModel
import com.telrator.community.shop.event.databinding.FragmentSimpleEventListBinding
import io.bridge.addInsideItemDecoration
import io.bridge.getPx
import kotlinx.coroutines.launch

class SimpleEventListFragment : BaseFragment<FragmentSimpleEventListBinding>() {

    private val mDynamicListViewModel: EventListViewModel by viewModels()
    /**
     * Read lazily from the arguments on first use; a missing argument gives null, which
     * onFirstResume replaces with an empty string.
     */
    private val mMerchantId by lazy { arguments?.getString("merchantId") }
    private val mSimpleDynamicListAdapter = SimpleDynamicListAdapter()

    override fun initView() {
        super.initView()

        binding.rvDynamic.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mSimpleDynamicListAdapter.withLoadMore()
            addInsideItemDecoration(getPx(15))
            // With nested scrolling off, this RecyclerView does not dispatch nested scroll events
            // to a scrolling parent.
            isNestedScrollingEnabled = false
        }

    }

    override fun initEvent() {
        super.initEvent()

        mSimpleDynamicListAdapter.setOnItemClickListener {
            // Appends the tapped item's id as a query parameter, e.g. id 42 gives the detail path
            // followed by "?id=42".
            startWebView(
                this@SimpleEventListFragment, httpUrl.shopActivityDetailPath + "?id=${it.id}"
            )
        }

    }

    override fun collectFlow() {
        super.collectFlow()

        // Runs in the fragment's lifecycleScope, so collection is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            mDynamicListViewModel.dynamicList.collect {
                mSimpleDynamicListAdapter.submitData(it)
            }
        }

    }

    override fun onFirstResume() {
        mDynamicListViewModel.dynamicList.emit(mMerchantId ?: "")
    }

}
