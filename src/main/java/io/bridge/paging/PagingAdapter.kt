package io.bridge.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.solrevio.paging3.R
import io.bridge.inflate
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A paging adapter whose rows are the binding given as the second type argument.
 */
abstract class PagingAdapter<T : PagingDiff, VB : ViewBinding> : BasePagingAdapter<T, PagingViewHolder<VB>>() {

    /** The row's child views that report clicks, each with its key. */
    open fun getItemChildClickView(viewBinding: VB): List<Pair<View, String>>? = null

    override fun getItemChildClickView(holder: PagingViewHolder<VB>): List<Pair<View, String>> =
        getItemChildClickView(holder.viewBinding).orEmpty()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingViewHolder<VB> {
        var type: Class<*> = javaClass
        while (type.superclass != PagingAdapter::class.java) type = type.superclass
        val binding = ((type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>)
            .inflate(LayoutInflater.from(parent.context), parent)
        return PagingViewHolder(binding)
    }

    fun setOnItemClickListener(block: (T) -> Unit) = setOnItemClickListener { _: PagingViewHolder<VB>, item: T -> block(item) }

    fun setOnItemChildClickListener(key: String, block: (T) -> Unit) =
        setOnItemChildClickListener(key) { _: PagingViewHolder<VB>, item: T -> block(item) }

    /** The list this adapter shows in; its screen bounds each submit. */
    private var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Submits without suspending: the data is handed to the adapter on the main thread, until the
     * screen that shows the list is destroyed.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun submit(data: PagingData<T>) {
        val screen = mRecyclerView?.context as? LifecycleOwner
        if (screen != null) submitData(screen.lifecycle, data)
        else GlobalScope.launch(Dispatchers.Main.immediate) { submitData(data) }
    }

    /** Replaces the item at position (as last updated) with what block makes of it. */
    fun update(position: Int, block: (T) -> T) {
        val page = peek(position) ?: return
        val old = updated(position, page) ?: page
        mUpdated[position] = page to block(old)
        notifyItemChanged(position, PagingPayload(old.getContentDiffFields().map { it.first }.toSet()))
    }

    /** Each position's updated item with the page item it was made from: a reload's new page items end it. */
    private val mUpdated = mutableMapOf<Int, Pair<T, T>>()

    private fun updated(position: Int, page: T?): T? = mUpdated[position]?.takeIf { it.first === page }?.second

    /** Full and payload binds alike show the updated item. */
    override fun itemAt(position: Int): T? = getItem(position).let { updated(position, it) ?: it }

    /** This adapter with a footer that shows loading, the end of the list or an empty list. */
    fun withLoadMore(): RecyclerView.Adapter<*> = withLoadStateFooter(LoadMoreAdapter { itemCount == 0 })
}

/** The footer of withLoadMore: a spinner while loading, a tip when the list ends or is empty. */
class LoadMoreAdapter(private val isEmpty: () -> Boolean) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    override fun displayLoadStateAsItem(loadState: LoadState) =
        loadState is LoadState.Loading || loadState is LoadState.Error || (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (isEmpty() && loadState !is LoadState.Loading) R.layout.paging_adapter_empty else R.layout.paging_adapter_load_more
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun getStateViewType(loadState: LoadState) = if (isEmpty() && loadState !is LoadState.Loading) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        holder.itemView.findViewById<ProgressBar>(R.id.pb_load)?.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_tip)?.text = when (loadState) {
            is LoadState.Loading -> "加载中..."
            is LoadState.Error -> "加载失败"
            else -> if (isEmpty()) "暂无数据" else "没有更多了"
        }
    }
}
