/*
 * Supplies view holders and binding logic for one view type, inflating each binding by reflection
 * from the subclass's generic arguments.
 */
package io.bridge.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class PagingProvider<T : PagingMulti, VB : ViewBinding>(private val itemViewType: Int) {

    fun calculateItemViewType() = itemViewType

    open fun onCreateViewHolder(parent: ViewGroup): PagingViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = onCreateViewBinding<VB>(inflater, parent)
        return PagingViewHolder(binding)
    }

    abstract fun convert(holder: PagingViewHolder<out VB>, item: T)

    /**
     * By default payloads are ignored, so partial updates show nothing unless a subclass overrides
     * this.
     */
    open fun convert(
        holder: PagingViewHolder<out VB>,
        item: T,
        payloads: PagingPayload
    ) {

    }

    /**
     * Lets the adapter, which only holds star-projected holders, reach the binding-typed override
     * below.
     */
    internal fun getItemChildClickView(holder: PagingViewHolder<out VB>): List<Pair<View, String>> {
        return getItemChildClickView(holder.viewBinding)
    }

    open fun getItemChildClickView(viewBinding: VB): List<Pair<View, String>> {
        return emptyList()
    }

    // Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding class given as the second type argument
    open fun <VB : ViewBinding> onCreateViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): VB {
        // This works only when the runtime class directly extends PagingProvider with a concrete
        // binding class as its second type argument; otherwise a cast here throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val aClass = type.actualTypeArguments[1] as Class<*>
        val method = aClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )

        // The receiver is null because inflate is static, and false leaves attaching the view to
        // the parent, which RecyclerView does itself.
        return method.invoke(null, layoutInflater, container, false) as VB
    }

}
