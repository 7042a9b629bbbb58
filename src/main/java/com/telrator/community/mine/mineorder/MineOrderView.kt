/*
 * Builds a white card with rounded corners that shows one of three layouts, chosen by an integer
 * state: a no-service prompt, a not-opened prompt, or a horizontal list of opened services. Each
 * constructor calls refresh with state 0, so a new view starts on the no-service layout. The
 * clickable area of each layout calls one shared callback set through onItemClick. Tapping a
 * service item in the list opens the service detail screen directly.
 */
package com.telrator.community.mine.mineorder

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.adapter.SimpleAdapter
import com.telrator.community.base.route.intentServiceDetailActivity
import com.telrator.community.base.util.load
import com.telrator.community.mine.databinding.MineOrderViewNoOpenBinding
import com.telrator.community.mine.databinding.MineOrderViewNoServiceBinding
import com.telrator.community.mine.databinding.MineOrderViewOpenBinding
import com.telrator.community.mine.databinding.MineOrderViewOpenItemBinding
import com.telrator.community.mine.entity.MineServiceEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.layoutInflater
import io.bridge.px

class MineOrderView : FrameLayout {

    constructor(context: Context) : super(context) {
        refresh(0, emptyList())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        refresh(0, emptyList())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        refresh(0, emptyList())
    }

    /**
     * Defaults to a no-op. The click lambdas read this field when a click happens, so a callback
     * set after refresh still takes effect.
     */
    private var onItemClick: () -> Unit = {}

    /**
     * Children are removed first, so each call replaces the content instead of stacking it. Any
     * type other than 0, 1 or 2 leaves the view empty. The list is used only for type 2.
     */
    fun refresh(type: Int, list: List<MineServiceEntity>) {
        removeAllViews()
        when (type) {
            0 -> {
                noService()
            }
            1 -> {
                noOpen()
            }
            2 -> {
                open(list)
            }
        }
    }

    fun onItemClick(block: () -> Unit) {
        this.onItemClick = block
    }

    /**
     * The whole card is clickable in this state.
     */
    private fun noService() {
        MineOrderViewNoServiceBinding.inflate(layoutInflater).run {
            addView(root)
            // All three layouts get this same white background with 7px corners.
            root.background = GradientDrawableBuilder().run {
                color(Color.WHITE)
                corners(7.px)
                build()
            }
            root.setOnClickListener {
                Log.e("1234", "1")
                onItemClick.invoke()
            }
        }
    }

    /**
     * Only the tvOpen button reacts to taps here, not the whole card.
     */
    private fun noOpen() {
        MineOrderViewNoOpenBinding.inflate(layoutInflater).run {
            addView(root)
            root.background = GradientDrawableBuilder().run {
                color(Color.WHITE)
                corners(7.px)
                build()
            }
            tvOpen.setOnClickListener {
                onItemClick.invoke()
            }
        }
    }

    private fun open(list: List<MineServiceEntity>) {
        MineOrderViewOpenBinding.inflate(layoutInflater).run {
            addView(root)
            root.background = GradientDrawableBuilder().run {
                color(Color.WHITE)
                corners(7.px)
                build()
            }
            tvOpen.setOnClickListener {
                onItemClick.invoke()
            }
            rvService.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each refresh creates a new adapter and a newly inflated RecyclerView, so the item
            // decoration added below never builds up across refreshes.
            val adapter = ServiceAdapter()
            rvService.adapter = adapter
            // Only entries whose isOpen is the string "1" are shown. For example, isOpen values
            // "1", "0", "1" show two items.
            adapter.submitList(list.filter { it.isOpen == "1" })
            rvService.addInsideItemDecoration(7.px)
        }
    }

    /**
     * The diff callback compares ids only, so two entries with the same id count as the same item.
     */
    class ServiceAdapter : SimpleAdapter<MineServiceEntity, MineOrderViewOpenItemBinding>({ oldItem, newItem -> oldItem.id == newItem.id }) {
        override fun convert(holder: ViewHolder<MineOrderViewOpenItemBinding>, item: MineServiceEntity) {
            holder.viewBinding.run {
                ivImage.load(item.serviceCover)
                tvTitle.text = item.cateName
                holder.itemView.setOnClickListener {
                    holder.itemView.context.startActivity(intentServiceDetailActivity(item.id.toString(), "1"))
                }
            }
        }
    }
}
