/*
 * Shows a merchant's employees in a list that cannot scroll on its own, along with an outlined,
 * rounded edit button. On first resume it starts collecting the view model's employee list flow
 * into the adapter, then emits the merchant id to request data.
 */
package com.telrator.community.employee.view

import android.graphics.Color
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.employee.adapter.SimpleEmployeeListAdapter
import com.telrator.community.employee.databinding.FragmentSimpleEmployeeListBinding
import com.telrator.community.employee.viewmodel.EmployeeViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.px
import kotlinx.coroutines.launch

class SimpleEmployeeListFragment : BaseFragment<FragmentSimpleEmployeeListBinding>() {
    val mSimpleEmployeeListAdapter = SimpleEmployeeListAdapter()
    private val mEmployeeViewModel: EmployeeViewModel by viewModels()
    /**
     * Read lazily on first use; null when the fragment has no merchantId argument.
     */
    private val mMerchantId by lazy { arguments?.getString("merchantId") }

    override fun initView() {
        super.initView()
        binding.tvEditEmployee.background = GradientDrawableBuilder().apply {
            corners(11.px)
            stroke(1.px, Color.parseColor("#FFFC517E"))
        }.build()
        binding.rvEmployee.apply {
            // The list sits inside a scrolling parent
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            adapter = mSimpleEmployeeListAdapter
            // With nested scrolling off, flings move the parent rather than the list.
            isNestedScrollingEnabled = false
            addInsideItemDecoration(7.px)
            addOutsideItemDecoration(7.px)
        }
    }

    override fun onFirstResume() {
        lifecycleScope.launch {
            mEmployeeViewModel.simpleEmployeeList.collect {
                mSimpleEmployeeListAdapter.submit(it)
            }
        }
        // Collection is started before the merchant id is emitted; a missing merchantId argument
        // is emitted as an empty string.
        mEmployeeViewModel.simpleEmployeeList.emit(mMerchantId ?: "")
    }
}
