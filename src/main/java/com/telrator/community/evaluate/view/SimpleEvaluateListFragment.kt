/*
 * Shows a short evaluation list under a header with the total count and favorable rate, loaded
 * from either the provider or the merchant source. Fragment arguments are read lazily.
 * onFirstResume picks the source and emits one request into that source's list flow and count
 * flow. collectFlow subscribes to all four flows, so whichever source was picked feeds the same
 * adapter and header.
 */
package com.telrator.community.evaluate.view

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.evaluate.databinding.FragmentSimpleEvaluateListBinding
import com.telrator.community.evaluate.viewmodel.EvaluateViewModel
import com.telrator.community.shop.evaluate.adapter.SimpleEvaluateListAdapter
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.getPx
import io.bridge.jsonStringOf
import kotlinx.coroutines.launch

class SimpleEvaluateListFragment :BaseFragment<FragmentSimpleEvaluateListBinding>(){
	
	private val mServiceId:String? by lazy { arguments?.getString("id") }
	private val mUid:String? by lazy { arguments?.getString("uid") }
	private val mIdentity:String? by lazy { arguments?.getString("identity") }
	
	/**
	 * Both list flows submit into this single adapter.
	 */
	val mSimpleEvaluateListAdapter = SimpleEvaluateListAdapter()
	private val mEvaluateViewModel:EvaluateViewModel by viewModels()
	
	override fun initView() {
		super.initView()
		binding.rvEvaluate.run {
			// The list sits inside a scrolling parent, so it does not scroll on its own
			layoutManager = object : LinearLayoutManager(context) {
				override fun canScrollVertically(): Boolean = false
			}
			adapter = mSimpleEvaluateListAdapter
			isNestedScrollingEnabled = false
			addInsideItemDecoration(getPx(7))
			addOutsideItemDecoration(getPx(13))
		}
	}
	
	override fun initEvent() {
		super.initEvent()
		bindRefreshState(mSimpleEvaluateListAdapter)
	}
	override fun collectFlow() {
		super.collectFlow()
		// A null count result shows "评价(0)" and keeps the view visible. The root is hidden only
		// when a non-null result has an allCount of zero.
		collectResultInLifecycleScope(mEvaluateViewModel.getEvaluateCountByProvider) {
			binding.tvCount.text = "评价(${it?.allCount?:0})"
			binding.tvHpl.text = "好评率${it?.favorable}%"
			binding.root.visibility = if(it!=null && it.allCount==0) View.GONE else View.VISIBLE
		}
		// Forwards each list the provider flow emits to the shared adapter.
		lifecycleScope.launch {
			mEvaluateViewModel.getSimpleEvaluateListByProvider.collect {
				mSimpleEvaluateListAdapter.submit(it)
			}
		}
		
		// Handled the same way as the provider count, with the same text and visibility rule.
		collectResultInLifecycleScope(mEvaluateViewModel.getEvaluateCountByMerchant) {
			binding.tvCount.text = "评价(${it?.allCount?:0})"
			binding.tvHpl.text = "好评率${it?.favorable}%"
			binding.root.visibility = if(it!=null && it.allCount==0) View.GONE else View.VISIBLE
		}
		lifecycleScope.launch {
			mEvaluateViewModel.getSimpleEvaluateListByMerchant.collect {
				mSimpleEvaluateListAdapter.submit(it)
			}
		}
	}
	
	override fun onFirstResume() {
		// Identity "1" or "2" selects the provider flows. Any other value, null included, selects
		// the merchant flows. Both requests carry the same JSON with businessId set to the service
		// id and with uid.
		if(mIdentity=="1"||mIdentity=="2")
		{
			mEvaluateViewModel.getSimpleEvaluateListByProvider.emit(jsonStringOf("businessId" to mServiceId,"uid" to mUid))
			mEvaluateViewModel.getEvaluateCountByProvider.emit(jsonStringOf("businessId" to mServiceId,"uid" to mUid))
		}
		else
		{
			mEvaluateViewModel.getSimpleEvaluateListByMerchant.emit(jsonStringOf("businessId" to mServiceId,"uid" to mUid))
			mEvaluateViewModel.getEvaluateCountByMerchant.emit(jsonStringOf("businessId" to mServiceId,"uid" to mUid))
		}
	}
}
