/*
 * Shows a paged list of users in a single adapter, fed by one of two view-model flows. On first
 * resume the "type" argument picks which flow to trigger, and both flows are collected into the
 * same adapter after their follow statuses are normalized. Following a user, pull-to-refresh, or
 * coming back from a user's home page all reload the list through the adapter's refresh.
 */
package com.telrator.community.fans.view

import android.graphics.Color
import android.util.Log
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.route.intentShopHomeActivity
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.fans.adpter.FansAdapter
import com.telrator.community.fans.databinding.FragmentFansBinding
import com.telrator.community.fans.viewmodel.FansViewMode
import io.bridge.addInsideItemDecoration
import io.bridge.px
import io.bridge.launchStartActivityForNotNullOkResult
import kotlinx.coroutines.launch

class FansFragment : BaseFragment<FragmentFansBinding>() {

    /**
     * One adapter serves both list sources, so a later submitData from either flow replaces what
     * is shown.
     */
    val mFansAdapter = FansAdapter()
    private val mFansViewMode by viewModels<FansViewMode>()

    private val type by lazy { arguments?.getString("type") } //0.邻友
    private val userId by lazy { arguments?.getString("userId") }

    private val communityId by lazy { arguments?.getString("communityId") }
    /**
     * Unlike the lazy fields above, this is read again from the arguments on each access and falls
     * back to an empty string.
     */
    private val keyword: String
        get() = arguments?.getString("keyword") ?: ""

    override fun initView() {
        super.initView()
        binding.rvFans.layoutManager = LinearLayoutManager(context)
        binding.rvFans.adapter = mFansAdapter.withLoadMore()
        binding.rvFans.addInsideItemDecoration(
            1.px,
            Color.parseColor("#f5f5f5")
        )
    }

    override fun initEvent() {
        super.initEvent()
        mFansAdapter.setOnItemClickListener {
            launchStartActivityForNotNullOkResult(
                intentShopHomeActivity(it.id, "2")
            ) {
                // Reloads the list inside the result callback of the launched home page.
                mFansAdapter.refresh()
            }
        }
        mFansAdapter.setOnItemChildClickListener("fans") {
            // The item id goes to the follow flow, and the collector in collectFlow refreshes the
            // list when the result comes back.
            mFansViewMode.follow.emit(it.id)
        }
        binding.refresh.setOnRefreshListenerAndClose {
            mFansAdapter.refresh()
        }
        bindRefreshState(mFansAdapter)
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Type "0" needs communityId, and the !! throws if it is absent. Any other type, including
        // null, goes to the follow/fans request with nulls sent as empty strings.
        if (type == "0") {
            mFansViewMode.communityNeighbor.emit(listOf(communityId!!, keyword))
        } else {
            mFansViewMode.myFollowOrFans.emit(listOf(type ?: "", userId ?: ""))
        }
    }

    override fun dispatchThrowable(throwable: Throwable) {
        super.dispatchThrowable(throwable)
        Log.e("dispatchThrowable", "${throwable.message}")
    }

    override fun collectFlow() {
        super.collectFlow()
        lifecycleScope.launch {
            mFansViewMode.communityNeighbor.collect {
                // Both status fields turn "2" into "1" and keep other values, so "2" shows as "1"
                // while "0" stays "0".
                mFansAdapter.submitData(it.map { entity ->
                    entity.copy(
                        ianswerHeFollowStatus = if (entity.ianswerHeFollowStatus == "2") "1" else entity.ianswerHeFollowStatus,
                        heAnswerIFollowStatus = if (entity.heAnswerIFollowStatus != "2") entity.heAnswerIFollowStatus else "1"
                    )
                })
            }
        }
        lifecycleScope.launch {
            mFansViewMode.myFollowOrFans.collect {
                mFansAdapter.submitData(it.map { entity ->
                    entity.copy(
                        ianswerHeFollowStatus = if (entity.ianswerHeFollowStatus == "2") "1" else entity.ianswerHeFollowStatus,
                        heAnswerIFollowStatus = if (entity.heAnswerIFollowStatus != "2") entity.heAnswerIFollowStatus else "1"
                    )
                })
            }
        }
        // Reloads the list after the follow request delivers its result.
        mFansViewMode.follow.collectResultInLifecycleScope {
            mFansAdapter.refresh()
        }
    }
}
