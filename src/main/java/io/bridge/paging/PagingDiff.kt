package io.bridge.paging

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * What a paging item is compared by: the same item when the item fields are equal, changed when
 * a content field differs (its key goes to the payload).
 */
interface PagingDiff {
    fun getItemDiffFields(): List<Any?>
    fun getContentDiffFields(): List<Pair<String?, Any?>>
}

interface PagingMulti : PagingDiff {
    val pagingItemViewType: Int
}

class PagingViewHolder<VB : ViewBinding>(val viewBinding: VB) : RecyclerView.ViewHolder(viewBinding.root)

/** The keys of the content fields that changed. */
class PagingPayload(val keys: Set<String?>) {
    fun contains(key: String, block: () -> Unit) {
        if (key in keys) block()
    }
}

class PagingDiffCallback<T : PagingDiff> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.getItemDiffFields() == newItem.getItemDiffFields()

    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem.getContentDiffFields() == newItem.getContentDiffFields()

    /** Compared field by field in their listed order, so each of the values listed under one key counts. */
    override fun getChangePayload(oldItem: T, newItem: T): Any {
        val old = oldItem.getContentDiffFields()
        return PagingPayload(newItem.getContentDiffFields().filterIndexed { i, field -> old.getOrNull(i) != field }.map { it.first }.toSet())
    }
}

