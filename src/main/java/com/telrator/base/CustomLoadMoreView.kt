package com.telrator.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The library switches visibility among these four views by load state, so each id must exist in
 * layout_custom_loadmore.
 */
class CustomLoadMoreView: BaseLoadMoreView() {
    override fun getLoadComplete(holder: BaseViewHolder ) = holder.getView<View>(R.id.tv_load_complete)

    override fun getLoadEndView(holder: BaseViewHolder ) = holder.getView<View>(R.id.tv_load_end)

    override fun getLoadFailView(holder: BaseViewHolder ) = holder.getView<View>(R.id.tv_load_error)

    override fun getLoadingView(holder: BaseViewHolder) = holder.getView<View>(R.id.tv_load_ing)

    /**
     * attachToRoot is false because the RecyclerView attaches the view itself.
     */
    override fun getRootView(parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(R.layout.layout_custom_loadmore, parent, false)
}

/**
 * Ends a load-more that is in progress as failed, so the footer offers a retry. True when there was
 * one: the caller then steps back the page it had already advanced for it.
 */
fun BaseLoadMoreModule.failIfLoading(): Boolean {
    if (!isLoading) return false
    loadMoreFail()
    return true
}
