/*
 * Shows a paged list of dynamic posts in a RecyclerView, using one of three view-model list flows
 * picked by the "type" argument. Each page is mapped so that a follow status of "2" becomes "1"
 * before it is submitted to the adapter. Row taps open the detail or shop-home screens. Like,
 * follow and delete taps are emitted into view-model flows, and their results either update one
 * row or refresh the whole list. onFirstResume starts the load, and the collectors set up in
 * collectFlow pass the pages to the adapter.
 */
package com.telrator.community.dynamic.view

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.route.intentShopHomeActivity
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.dynamic.adapter.DynamicListAdapter
import com.telrator.community.dynamic.databinding.FragmentDynamicListBinding
import com.telrator.community.dynamic.viewmodel.DynamicListViewModel
import io.bridge.addInsideItemDecoration
import io.bridge.px
import io.bridge.setFragmentResultListenerFromParent
import io.bridge.showToast
import kotlinx.coroutines.launch

class DynamicListFragment : BaseFragment<FragmentDynamicListBinding>() {

    /**
     * Defaults to 0 without arguments. 2 selects the community list, 4 the user's own list, and
     * any other value the general list, which receives this value as a string.
     */
    private val mType by lazy { arguments?.getInt("type") ?: 0 }
    private val mCommunityId by lazy { arguments?.getString("communityId") }
    /**
     * Unlike the lazy fields, cityCode and keyword are getters that read the arguments again on
     * each access.
     */
    private val mCityCode: String? get() = arguments?.getString("cityCode")
    private val mUserId by lazy { arguments?.getString("userId") }
    private val mKeyword: String? get() = arguments?.getString("keyword")
    private val mNoAttention by lazy { arguments?.getBoolean("noAttention") ?: false }

    /**
     * Last tapped like position, used as a fallback when the queue is empty. It is reset to -1
     * once a like result has been applied.
     */
    private var mPosition = -1
    /**
     * FIFO of tapped like positions. Each like result or failure removes the head, so results are
     * paired with taps in the order the taps happened.
     */
    private val mPendingLikePositions = ArrayDeque<Int>()

    /**
     * Type 4 passes true for both constructor flags, while noAttention affects only the first
     * flag.
     */
    private val mDynamicListAdapter by lazy { DynamicListAdapter(mType == 4 || mNoAttention, mType == 4) }
    private val mDynamicListViewModel by viewModels<DynamicListViewModel>()

    override fun initView() {
        super.initView()
        binding.rvDynamic.layoutManager = LinearLayoutManager(context)
        binding.rvDynamic.adapter = mDynamicListAdapter.withLoadMore()
        binding.rvDynamic.addInsideItemDecoration(12.px)
    }

    override fun initEvent() {
        super.initEvent()
        mDynamicListAdapter.bindRefreshState()

        // A comment made elsewhere reloads the list from the start.
        setFragmentResultListenerFromParent("doCommentResult") {
            mDynamicListAdapter.refresh()
        }

        mDynamicListAdapter.setOnItemClickListener { _, item ->
            startActivity(Intent(requireContext(), DynamicDetailActivity::class.java).apply {
                putExtra("item", item)
            })
        }

        // A null userId is passed as an empty string.
        mDynamicListAdapter.setOnItemChildClickListener("icon") { _, item ->
            startActivity(intentShopHomeActivity(item.userId ?: "", "2"))
        }

        mDynamicListAdapter.setOnItemChildClickListener("like") { vh, item ->
            mPosition = vh.layoutPosition
            // The position is queued before the emit so that the result handler can find it.
            mPendingLikePositions.addLast(mPosition)
            mDynamicListViewModel.like.emit(item.id)
        }

        mDynamicListAdapter.setOnItemChildClickListener("delete") { _, item ->
            viewContent.showTipDialog(content = "是否要删除动态?") {
                mDynamicListViewModel.deleteDynamic.emit(item.id)
            }
        }

        mDynamicListAdapter.setOnItemChildClickListener("comment") { _, item ->
            startActivity(Intent(requireContext(), DynamicDetailActivity::class.java).apply {
                putExtra("comment", true)
                putExtra("item", item)
            })
        }

        mDynamicListAdapter.setOnItemChildClickListener("fans") { _, item ->
            mDynamicListViewModel.follow.emit(item.userId ?: "")
        }

        mDynamicListAdapter.setOnItemChildClickListener("share") { _, item ->
            lifecycleScope.launch {
                item.share {
                    if (it) show() else dismiss()
                }
            }
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        when (mType) {
            // Sends a two-element list: the community id, or "" if it is missing, and the keyword,
            // which may be null.
            2 -> mDynamicListViewModel.communityDynamicList.emit(listOf(mCommunityId ?: "", mKeyword))
            4 -> mDynamicListViewModel.mineDynamicList.emit(Unit)
            else -> mDynamicListViewModel.dynamicList.emit(mutableMapOf(
                "type" to mType.toString(),
                "cityCode" to mCityCode,
                "keyword" to (mKeyword ?: ""),
                "userId" to mUserId,
            ))
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        lifecycleScope.launch {
            // All three collectors apply the same mapping. For example, ianswerHeFollowStatus "2"
            // becomes "1", while "0" or null pass through unchanged.
            mDynamicListViewModel.mineDynamicList.collect { pagingData ->
                mDynamicListAdapter.submit(pagingData.map {
                    it.copy(
                        ianswerHeFollowStatus = if (it.ianswerHeFollowStatus == "2") "1" else it.ianswerHeFollowStatus,
                        heAnswerIFollowStatus = if (it.heAnswerIFollowStatus == "2") "1" else it.heAnswerIFollowStatus
                    )
                })
            }
        }

        lifecycleScope.launch {
            mDynamicListViewModel.communityDynamicList.collect { pagingData ->
                mDynamicListAdapter.submit(pagingData.map {
                    it.copy(
                        ianswerHeFollowStatus = if (it.ianswerHeFollowStatus == "2") "1" else it.ianswerHeFollowStatus,
                        heAnswerIFollowStatus = if (it.heAnswerIFollowStatus == "2") "1" else it.heAnswerIFollowStatus
                    )
                })
            }
        }

        lifecycleScope.launch {
            mDynamicListViewModel.dynamicList.collect { pagingData ->
                mDynamicListAdapter.submit(pagingData.map {
                    it.copy(
                        ianswerHeFollowStatus = if (it.ianswerHeFollowStatus == "2") "1" else it.ianswerHeFollowStatus,
                        heAnswerIFollowStatus = if (it.heAnswerIFollowStatus == "2") "1" else it.heAnswerIFollowStatus
                    )
                })
            }
        }

        // On failure the head of the queue is still dropped, so later results stay aligned with
        // their taps.
        mDynamicListViewModel.like.collectResultInLifecycleScope(catch = {
            mPendingLikePositions.removeFirstOrNull()
            dispatchThrowable(it)
        }) {
            // If the queue is empty, the last tapped position is used instead.
            val position = mPendingLikePositions.removeFirstOrNull() ?: mPosition
            lifecycleScope.launch {
                mDynamicListAdapter.update(position) {
                    // The toggle is based on the old isLike. "1" becomes "0" and the count drops
                    // by one. Any other value becomes "1" and the count rises by one, so isLike
                    // "0" with likeCount 5 gives "1" and 6.
                    it.copy(
                        isLike = if (it.isLike == "1") "0" else "1",
                        likeCount = if (it.isLike != "1") {
                            it.likeCount.plus(1)
                        } else {
                            it.likeCount.minus(1)
                        }
                    )
                }
                mPosition = -1
            }
        }

        // A successful follow reloads the whole list rather than patching one row.
        mDynamicListViewModel.follow.collectResultInLifecycleScope {
            mDynamicListAdapter.refresh()
        }

        // After a deletion, the list is refreshed so that the removed post disappears.
        mDynamicListViewModel.deleteDynamic.collectResultInLifecycleScope {
            showToast("删除成功")
            mDynamicListAdapter.refresh()
        }
    }
}
