package io.bridge.paging

import android.view.View
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A PagingDataAdapter over PagingDiff items: convert binds an item, the payload form binds only
 * the changed fields; item and child-view clicks go to the listeners.
 */
abstract class BasePagingAdapter<T : PagingDiff, VH : RecyclerView.ViewHolder> :
    PagingDataAdapter<T, VH>(PagingDiffCallback<T>()) {

    private var mOnItemClick: ((VH, T) -> Unit)? = null
    private val mOnItemChildClick = mutableMapOf<String, (VH, T) -> Unit>()

    abstract fun convert(holder: VH, item: T)

    open fun convert(holder: VH, item: T, payloads: PagingPayload) {}

    open fun getItemChildClickView(holder: VH): List<Pair<View, String>> = emptyList()

    fun addRefreshListener(listener: (LoadState) -> Unit) = addLoadStateListener { listener(it.refresh) }

    /** Below PagingAdapter's one-parameter form, so a lambda without declared parameters means that one. */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @kotlin.internal.LowPriorityInOverloadResolution
    fun setOnItemClickListener(block: (VH, T) -> Unit) {
        mOnItemClick = block
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @kotlin.internal.LowPriorityInOverloadResolution
    fun setOnItemChildClickListener(key: String, block: (VH, T) -> Unit) {
        mOnItemChildClick[key] = block
    }

    /** The item that position binds (the page's item unless a subclass holds a newer one). */
    protected open fun itemAt(position: Int): T? = getItem(position)

    /** Binds the row's click listeners to the item that it shows now. */
    private fun bindClicks(holder: VH, item: T) {
        holder.itemView.setOnClickListener { mOnItemClick?.invoke(holder, item) }
        getItemChildClickView(holder).forEach { (view, key) ->
            view.setOnClickListener { mOnItemChildClick[key]?.invoke(holder, item) }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = itemAt(position) ?: return
        bindClicks(holder, item)
        convert(holder, item)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val item = itemAt(position)
        if (payloads.isEmpty() || item == null) return onBindViewHolder(holder, position)
        bindClicks(holder, item)
        convert(holder, item, PagingPayload(payloads.filterIsInstance<PagingPayload>().flatMap { it.keys }.toSet()))
    }
}
