/*
 * A base adapter for RecyclerView lists built on ListAdapter, where a subclass supplies only
 * convert. The row binding class is read by reflection from the adapter's own type arguments and
 * inflated with the io.bridge inflate extension. DiffUtil compares items with the two lambdas
 * given to the constructor, and both default to equality. Row clicks go to one optional listener
 * attached at bind time. Page-updated listeners run after each submitted list is committed.
 */
package com.telrator.community.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.bridge.inflate
import java.lang.reflect.ParameterizedType

/**
 * A ListAdapter whose rows are the binding given as the second type argument. Items are the same
 * when areItemsTheSame says so (default: equal), unchanged when areContentsTheSame says so.
 */
abstract class SimpleAdapter<T : Any, VB : ViewBinding>(
    areItemsTheSame: (T, T) -> Boolean = { a, b -> a == b },
    areContentsTheSame: (T, T) -> Boolean = { a, b -> a == b }
) : ListAdapter<T, SimpleAdapter.ViewHolder<VB>>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = areItemsTheSame(oldItem, newItem)

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = areContentsTheSame(oldItem, newItem)
}) {

    class ViewHolder<VB : ViewBinding>(val viewBinding: VB) : RecyclerView.ViewHolder(viewBinding.root)

    private var mOnItemClickListener: OnItemClickListener<VB, T>? = null

    private val mOnPagesUpdatedListeners = mutableListOf<() -> Unit>()

    abstract fun convert(holder: ViewHolder<VB>, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener<VB, T>) {
        mOnItemClickListener = listener
    }

    /** Called after each submitted list is in place. */
    fun addOnPagesUpdatedListener(listener: () -> Unit) {
        mOnPagesUpdatedListeners.add(listener)
    }

    // Runs every listener in the order it was added, each time the list changes, including the
    // first submit.
    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        mOnPagesUpdatedListeners.forEach { it() }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB> {
        // Walks up from the concrete class to the direct subclass of SimpleAdapter, so a deeper
        // subclass still finds the binding. Index 1 is VB. If that subclass leaves VB as a type
        // variable, the cast to Class throws.
        var type: Class<*> = javaClass
        while (type.superclass != SimpleAdapter::class.java) type = type.superclass
        val binding = ((type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>)
            .inflate(LayoutInflater.from(parent.context), parent)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        val item = getItem(position)
        // The listener captures the item bound at this moment, and a later rebind replaces it with
        // the new item.
        mOnItemClickListener?.let { listener -> holder.itemView.setOnClickListener { listener.onItemClick(holder, item) } }
        convert(holder, item)
    }
}
