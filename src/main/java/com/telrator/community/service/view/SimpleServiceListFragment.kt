/*
 * Shows a user's service list inside a scrolling parent, with buttons to expand or collapse it, to
 * edit services, to book a service or to open its details. The identity, user id and snippet come
 * from the fragment arguments and are read lazily on first use. Data flows one way: onFirstResume
 * emits a JSON query into the view model, and the coroutine started in collectFlow submits each
 * result to the adapter. The page listener then hides the whole view when the list is empty and
 * hides the expand toggle when there are three items or fewer.
 */
package com.telrator.community.service.view

import android.content.Intent
import android.graphics.Color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.route.intentMineServiceListFragment
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.service.adapter.SimpleServiceListAdapter
import com.telrator.community.service.databinding.FragmentSimpleServiceListBinding
import com.telrator.community.service.viewmodel.MineServiceListViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.px
import io.bridge.jsonStringOf
import kotlinx.coroutines.launch

class SimpleServiceListFragment : BaseFragment<FragmentSimpleServiceListBinding>() {

    /**
     * Null when the argument is missing; only the values "1" and "3" change behaviour below.
     */
    private val mIdentity by lazy { arguments?.getString("identity") }

    private val mUserId by lazy { arguments?.getString("userId") }

    private val mSnippet by lazy { arguments?.getString("snippet") }

    internal val mSimpleServiceListAdapter = SimpleServiceListAdapter()

    private val mServiceListViewModel by viewModels<MineServiceListViewModel>()

    override fun initView() {
        super.initView()
        // Gives the edit button an outlined shape with rounded corners and a one-pixel pink
        // border.
        binding.tvEditService.background = GradientDrawableBuilder().apply {
            corners(11.px)
            stroke(1.px, Color.parseColor("#FFFC517E"))
        }.build()
        binding.rvService.apply {
            // The list is shown inside a scrolling parent, so it does not scroll itself
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            adapter = mSimpleServiceListAdapter
            // Stops nested scrolling so the outer scrolling parent handles every drag.
            isNestedScrollingEnabled = false
            addInsideItemDecoration(15.px)
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Handles taps on the child view tagged "apply" by opening the booking screen with the
        // item's details and this fragment's snippet and identity.
        mSimpleServiceListAdapter.setOnItemChildClickListener("apply") { item ->
            startActivity(Intent(requireContext(), AppointmentServiceActivity::class.java).apply {
                putExtra("id", item.id)
                putExtra("nickname", item.nickname)
                putExtra("avatar", item.serviceCover)
                putExtra("snippet", mSnippet)
                putExtra("canHome", item.canHome)
                putExtra("identity", mIdentity)
            })
        }
        // Only identity "1" shows the edit button; null or any other value hides it.
        binding.tvEditService.isVisible = mIdentity == "1"
        bindRefreshState(mSimpleServiceListAdapter)
        mSimpleServiceListAdapter.addOnPagesUpdatedListener {
            // Hides the entire fragment view, not just the list, when the adapter has no items.
            binding.root.isGone = mSimpleServiceListAdapter.itemCount == 0
            // With 3 real items the toggle is hidden, and with 4 it is shown.
            binding.tvShowMore.isGone = mSimpleServiceListAdapter.realItemCount <= 3
        }
        mSimpleServiceListAdapter.setOnItemClickListener { item ->
            startActivity(Intent(requireContext(), ServiceDetailActivity::class.java).apply {
                putExtra("id", item.id)
                putExtra("identity", mIdentity)
            })
        }
        binding.tvShowMore.setOnClickListener {
            // Flips whether the adapter shows all items and sets the label to the matching action:
            // "收起" (collapse) while expanded and "展开" (expand) while collapsed.
            mSimpleServiceListAdapter.showAll = !mSimpleServiceListAdapter.showAll
            binding.tvShowMore.text = if (mSimpleServiceListAdapter.showAll) { "收起" } else { "展开" }
        }
        binding.tvEditService.setOnClickListener {
            startActivity(intentMineServiceListFragment())
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            mServiceListViewModel.serviceOtherList.collect {
                mSimpleServiceListAdapter.submitData(it)
            }
        }
    }

    override fun onFirstResume() {
        // Identity "3" asks for type "2"; any other identity, including null, asks for type "1".
        mServiceListViewModel.serviceOtherList.emit(jsonStringOf(
            "userId" to mUserId,
            "type" to when(mIdentity) {
                "3" -> "2"
                else -> "1"
            }
        ))
    }
}
