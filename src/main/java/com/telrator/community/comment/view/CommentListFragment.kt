/*
 * Shows a paged list of comments for the business id and type passed in the arguments, and lets
 * the user add comments, reply to them, like them, and open a comment's replies in a child dialog.
 * The first resume emits the list query into the view model. CommentListCollector passes each
 * resulting PagingData to the adapter. Comments and likes go out as emissions on the view model's
 * doComment and doLike. When either succeeds, the adapter refreshes, and a new comment is also
 * reported to the parent under the "doCommentResult" key.
 */
package com.telrator.community.comment.view

import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.dialog.showInputDialog
import com.telrator.community.base.dialog.showToWhoInputDialog
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.comment.adapter.CommentAdapter
import com.telrator.community.comment.entity.CommentEntity
import com.telrator.community.comment.viewmodel.CommentViewModel
import com.telrator.community.review.R
import com.telrator.community.review.databinding.FragmentCommentListBinding
import io.bridge.hideCover
import io.bridge.jsonStringOf
import io.bridge.setFragmentResultListenerFromParent
import io.bridge.setFragmentResultToParent
import io.bridge.showCover
import io.bridge.toBitmapDrawable
import io.bridge.withArguments
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CommentListFragment:BaseFragment<FragmentCommentListBinding>() {

    /**
     * Read once from the "id" argument, or empty when it is missing; it goes into the list query,
     * every new comment and the child dialog.
     */
    private val mBusinessId by lazy {
        arguments?.getString("id")?:""
    }
    private val mBusinessType by lazy {
        arguments?.getString("type")?:""
    }
    private val mCommentViewModel:CommentViewModel by viewModels()

    /**
     * "1" selects the publisher icon and "2" the merchant icon. Any other type, including a
     * missing one, gives the adapter a null icon.
     */
    private val mCommentAdapterIcon by lazy {
        when(mBusinessType){
            "1"->toBitmapDrawable(R.drawable.comment_ic_publisher)
            "2"->toBitmapDrawable(R.drawable.comment_ic_merchant)
            else ->null
        }
    }
    private val mCommentAdapter by lazy {
        CommentAdapter(mCommentAdapterIcon ,1)
    }


    override fun initView() {
        super.initView()
        binding.apply {
            root.layoutManager=LinearLayoutManager(root.context)
            // The binding root is itself the RecyclerView, so the layout manager and adapter are
            // set on it directly.
            root.adapter=mCommentAdapter.withLoadMore()
        }
    }


    override fun dispatchThrowable(throwable: Throwable) {
        super.dispatchThrowable(throwable)
        // The base handling runs first. A null message is logged as the text "null".
        Log.e("FSDFS",throwable.message.toString())
    }

    override fun collectFlow() {
        super.collectFlow()
        // Each successful comment adds exactly one, so the parent is told a count of 1.
        collectResultInLifecycleScope(mCommentViewModel.doComment){
            mCommentAdapter.refresh()
            setFragmentResultToParent("doCommentResult",bundleOf("count" to 1))
        }
        collectResultInLifecycleScope(mCommentViewModel.doLike){
            mCommentAdapter.refresh()
        }
        // This collection lasts as long as lifecycleScope. It is started here so it is already
        // listening before onFirstResume emits the query.
        lifecycleScope.launch {
            mCommentViewModel.commentList.collect(CommentListCollector(this@CommentListFragment))
        }
    }


    override fun initEvent() {
        super.initEvent()
        bindRefreshState(mCommentAdapter)
        // The parent asks this fragment to open the input dialog by sending a "doComment" result.
        setFragmentResultListenerFromParent("doComment") {
            requireContext().showInputDialog(initEventInputCallback(this))
        }
        // Tapping a comment opens a reply dialog addressed to its nickname, or to an empty name if
        // it has none.
        mCommentAdapter.setOnItemClickListener { commentEntity ->
            requireContext().showToWhoInputDialog(commentEntity.nickname ?:"", toWhoCallback(this@CommentListFragment, commentEntity))
        }
        mCommentAdapter.setOnItemChildClickListener("detail") { bean ->
            ChildCommentListDialogFragment().withArguments { bundle -> bundle.putAll(bundleOf("item" to bean, "id" to mBusinessId ,"type" to mBusinessType)) }.setOnDismissCallback { count, refresh ->
                requireActivity().hideCover()
                // The list reloads if replies were added or the dialog asks for a refresh. Only a
                // positive count is passed on, for example a count of 2 sends "count" to 2.
                if(count>0||refresh){
                    if(count>0){
                        setFragmentResultToParent("doCommentResult",bundleOf("count" to count))
                    }
                    mCommentAdapter.refresh()
                }
            }.show(childFragmentManager, "childCommentListDialogFragment")
            requireActivity().showCover()
        }
        mCommentAdapter.setOnItemChildClickListener("like") { bean ->
            mCommentViewModel.doLike.emit(bean.id?:"")
        }
    }
    override fun onFirstResume() {
        super.onFirstResume()
        // This runs once. Later reloads go through adapter refresh and reuse this query, where a
        // null rootId matches the top-level comments.
        mCommentViewModel.commentList.emit(jsonStringOf("businessId" to mBusinessId, "type" to mBusinessType, "rootId" to null))
    }

    /** Hands each loaded list to the adapter. */
    private class CommentListCollector(private val fragment: CommentListFragment) : FlowCollector<PagingData<CommentEntity>> {
        override suspend fun emit(value: PagingData<CommentEntity>) = fragment.mCommentAdapter.submitData(value)
    }

    /** A new top-level comment: no root, no parent. */
    private fun initEventInputCallback(fragment: CommentListFragment): (CharSequence) -> Unit = { msg ->
        fragment.mCommentViewModel.doComment.emit(jsonStringOf("type" to fragment.mBusinessType, "businessId" to fragment.mBusinessId,
            "rootId" to null, "parentId" to null, "content" to msg.toString()))
    }

    /** A reply to a top-level comment, which is both its root and its parent. */
    private fun toWhoCallback(fragment: CommentListFragment, comment: CommentEntity): (CharSequence) -> Unit = { msg ->
        fragment.mCommentViewModel.doComment.emit(jsonStringOf("type" to fragment.mBusinessType, "businessId" to fragment.mBusinessId,
            "rootId" to comment.id, "parentId" to comment.id, "content" to msg.toString()))
    }
}
