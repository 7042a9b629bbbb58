/*
 * Shows one parent comment and its replies in a bottom sheet, lets the user reply to the parent or
 * to any reply and like either one, and reports totals to a caller on dismiss. The arguments
 * supply a business id, a type and the parent CommentEntity. initView styles the views, initEvent
 * turns clicks into emissions on CommentViewModel flows, onFirstResume fills the header and
 * requests the reply list, and collectFlow applies each result. The local parent entity is
 * replaced with updated copies after successful comments and parent likes, and a FIFO queue pairs
 * each like result with the click that caused it.
 */
package com.telrator.community.comment.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.WindowManager

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.telrator.community.base.dialog.showToWhoInputDialog
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseBottomSheetDialogFragment
import com.telrator.community.comment.adapter.CommentAdapter
import com.telrator.community.comment.entity.CommentEntity
import com.telrator.community.comment.viewmodel.CommentViewModel
import com.telrator.community.review.R
import com.telrator.community.review.databinding.DialogFragmentChildCommentListBinding

import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.fillMaxHeight
import io.bridge.getBottomSheet
import io.bridge.px
import io.bridge.jsonStringOf
import io.bridge.leftDrawable
import io.bridge.rightDrawable
import io.bridge.toBitmapDrawable
import io.bridge.updateHeight
import io.bridge.GradientDrawableBuilder

import kotlinx.coroutines.launch

class ChildCommentListDialogFragment :
    BaseBottomSheetDialogFragment<DialogFragmentChildCommentListBinding>() {

    /**
     * A missing argument becomes an empty string, which is still sent in every request.
     */
    internal val mBusinessId by lazy {
        arguments?.getString("id") ?: ""
    }

    /**
     * "1" and "2" pick the publisher or merchant badge in mCommentAdapterIcon; any other value
     * gives no badge.
     */
    internal val mBusinessType by lazy {
        arguments?.getString("type") ?: ""
    }

    internal val mCommentViewModel by viewModels<CommentViewModel>()

    /**
     * Assigned in initView; the header, click handlers and result collectors all read it, so it
     * must be set before any of them run.
     */
    internal lateinit var mCommentEntity: CommentEntity

    /**
     * Computed on every read, so the adapter and the header name each get the drawable from their
     * own call.
     */
    private val mCommentAdapterIcon: Drawable?
        get() = when (mBusinessType) {
            "1" -> R.drawable.comment_ic_publisher.toBitmapDrawable()

            "2" -> R.drawable.comment_ic_merchant.toBitmapDrawable()

            else -> null
        }

    private val mCommentAdapter: CommentAdapter by lazy {
        CommentAdapter(mCommentAdapterIcon, 2)
    }

    /**
     * Counts successful doComment results and is handed to the dismiss callback.
     */
    private var mAddCommentCount = 0

    // true when the parent comment was liked, false when a child comment was liked
    private var mIsParentLike: Boolean? = null
    /**
     * One entry is queued per like click and one is removed per like result, success or failure.
     * For example, a parent click then a reply click queues [true, false], so the first result
     * toggles the header and the second refreshes the list.
     */
    private val mPendingParentLikes = ArrayDeque<Boolean>()

    /**
     * Becomes true once a parent like succeeds and is reported on dismiss.
     */
    private var mIsClickLike = false

    private var mOnDismissCallback: ((Int, Boolean) -> Unit)? = null

    fun setOnDismissCallback(block: (Int, Boolean) -> Unit): ChildCommentListDialogFragment {
        mOnDismissCallback = block
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                // Clears the sheet's own background so the root's rounded white drawable is what
                // shows.
                bottomSheetDialog.getBottomSheet().background = ColorDrawable()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val attributes = bottomSheetDialog.window?.attributes ?: WindowManager.LayoutParams()
        // A zero dim amount leaves the screen behind the sheet undimmed.
        attributes.dimAmount = 0.0f
        bottomSheetDialog.window?.attributes = attributes
        bottomSheetDialog.updateHeight(fillMaxHeight(0.8f))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal and passes the reply count and the parent-like flag gathered
        // while the sheet was open.
        mOnDismissCallback?.invoke(mAddCommentCount, mIsClickLike)
    }

    override fun initView() {
        super.initView()

        // Throws if the "item" argument is missing, because the header and requests cannot work
        // without it.
        mCommentEntity = arguments?.getParcelable<CommentEntity>("item")!!

        binding.apply {
            root.background = GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(19.px)
            }.build()

            top.background = GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(19.px)
            }.build()

            tvLikeCount.apply {
                leftDrawable = buildStateDrawable {
                    R.drawable.comment_ic_like.toBitmapDrawable().bind(android.R.attr.state_selected)
                    // The negated attribute matches the not-selected state, so isSelected switches
                    // between the two icons and the two colours.
                    R.drawable.comment_ic_un_like.toBitmapDrawable().bind(-android.R.attr.state_selected)
                }

                setTextColor(buildStateColor {
                    Color.parseColor("#FC517E").bind(android.R.attr.state_selected)
                    Color.parseColor("#666666").bind(-android.R.attr.state_selected)
                })
            }

            rvComment.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mCommentAdapter.withLoadMore()
            }
        }
    }

    override fun initEvent() {
        super.initEvent()

        binding.apply {

            tvLikeCount.setOnClickListener {
                mIsParentLike = true
                // Queued before the emit so the matching result always finds its entry.
                mPendingParentLikes.addLast(true)
                mCommentViewModel.doLike.emit(mCommentEntity.id ?: "")
            }

            // A reply to the parent sends the parent's id as both rootId and parentId.
            root.setOnClickListener {
                requireContext().showToWhoInputDialog(mCommentEntity.nickname ?: "") { msg ->
                    mCommentViewModel.doComment.emit(
                        jsonStringOf(
                            "type" to mBusinessType,
                            "businessId" to mBusinessId,
                            "rootId" to mCommentEntity.id,
                            "parentId" to mCommentEntity.id,
                            "content" to msg,
                        )
                    )
                }
            }

            // A reply to a reply keeps the parent as rootId but uses the tapped item's id as
            // parentId.
            mCommentAdapter.setOnItemClickListener { item ->
                requireContext().showToWhoInputDialog(item.nickname ?: "") { msg ->
                    mCommentViewModel.doComment.emit(
                        jsonStringOf(
                            "type" to mBusinessType,
                            "businessId" to mBusinessId,
                            "rootId" to mCommentEntity.id,
                            "parentId" to item.id,
                            "content" to msg,
                        )
                    )
                }
            }

            mCommentAdapter.setOnItemChildClickListener("like") { item ->
                mIsParentLike = false
                mPendingParentLikes.addLast(false)
                mCommentViewModel.doLike.emit(item.id ?: "")
            }

            mCommentAdapter.bindRefreshState()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()

        initUi(mCommentEntity)

        // Loads the replies under this root; initUi runs first, so the header shows before the
        // list arrives.
        mCommentViewModel.commentList.emit(
            jsonStringOf(
                "businessId" to mBusinessId,
                "type" to mBusinessType,
                "rootId" to mCommentEntity.id,
            )
        )
    }

    override fun collectFlow() {
        super.collectFlow()

        lifecycleScope.launch {
            mCommentViewModel.commentList.collect {
                mCommentAdapter.submitData(it)
            }
        }

        // After a successful reply the count is raised locally instead of reloading the parent,
        // and the list is refreshed to show the new reply.
        collectResultInLifecycleScope(mCommentViewModel.doComment) { result ->
            mAddCommentCount++

            mCommentAdapter.refresh()

            mCommentEntity = mCommentEntity.copy(count = mCommentEntity.count.inc())
            binding.tvCommentCount.text = mCommentEntity.count.toString()
        }

        // The failure path also dequeues, so later results stay matched to their own clicks.
        mCommentViewModel.doLike.collectResultInLifecycleScope(catch = {
            mPendingParentLikes.removeFirstOrNull()
            dispatchThrowable(it)
        }) { result ->
            when (mPendingParentLikes.removeFirstOrNull() ?: mIsParentLike) {
                true -> {
                    mIsClickLike = true
                    with(mCommentEntity) {
                        // Toggles the state locally. For example, isLike "1" with likeCount 5
                        // becomes "0" with 4, and "0" with 5 becomes "1" with 6.
                        val isLiked = isLike == "1"
                        mCommentEntity = mCommentEntity.copy(
                            isLike = if (isLiked) "0" else "1",
                            likeCount = if (isLiked) likeCount.dec() else likeCount.inc()
                        )
                    }
                    binding.tvLikeCount.text = mCommentEntity.likeCount.toString()
                    binding.tvLikeCount.isSelected = mCommentEntity.isLike == "1"
                }
                false -> {
                    // A reply's like state lives in the adapter's items, so the list is reloaded
                    // instead of patched.
                    mCommentAdapter.refresh()
                }
                else -> Unit
            }
        }
    }

    private fun initUi(item: CommentEntity) {
        binding.apply {

            ivIcon.load(item.avatar)

            tvName.text = item.nickname
            // Shows the badge only on publisher comments, and its icon depends on mBusinessType.
            tvName.rightDrawable = if (item.isPublisher == "1") mCommentAdapterIcon else null

            tvContent.text = SpannedString(SpannableStringBuilder().let {
                if (!item.parentNickname.isNullOrBlank()) {
                    // The span covers only the reply prefix, from start to the length after
                    // appending it, so the content that follows keeps the default colour.
                    val start = it.length
                    val span = ForegroundColorSpan(Color.parseColor("#5574A5"))
                    it.append("回复 @${item.parentNickname} ")
                    it.setSpan(span, start, it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                it.append(item.content)
            })

            tvTime.text = item.createDate
            tvCommentCount.text = item.count.toString()
            tvLikeCount.apply {
                text = item.likeCount.toString()
                isSelected = item.isLike == "1"
            }
        }
    }
}
