/*
 * Shows DialogEntity items as pill-shaped text chips in a RecyclerView, and a tap toggles a chip's
 * selection. Each tap copies the current list with one item's isSelected flipped and submits that
 * copy. The DiffUtil callback matches items by id and reports a selection-only payload. The
 * three-argument bind then only updates view.isSelected, and the state-keyed colour and background
 * follow it.
 */
package com.telrator.community.base.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.bridge.GradientDrawableBuilder
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.px

internal class FlowDialogAdapter : ListAdapter<DialogEntity, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<DialogEntity>() {

        override fun areItemsTheSame(oldItem: DialogEntity, newItem: DialogEntity): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: DialogEntity, newItem: DialogEntity): Boolean {
            // Only isSelected counts as content, so two entries with the same id and the same
            // selection are treated as unchanged whatever their titles.
            return oldItem.isSelected == newItem.isSelected
        }

        override fun getChangePayload(oldItem: DialogEntity, newItem: DialogEntity): Any? {
            // Here a content change is always a selection change, so this constant payload makes
            // RecyclerView rebind with a non-empty payload list instead of doing a full rebind.
            return "isSelected"
        }

    }) {

    // Left empty because RecyclerView calls the three-argument overload below, which does every
    // bind; this one only fills the abstract member.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = FrameLayout(parent.context)
        val view = TextView(parent.context)
        view.run {
            gravity = Gravity.CENTER
            textSize = 13f
            setPadding(7.px, 4.px, 7.px, 4.px)
            setTextColor(buildStateColor {
                Color.parseColor("#5590FE").bind(android.R.attr.state_selected)
                Color.parseColor("#FF000000").bind(-android.R.attr.state_selected)
            })
            background = buildStateDrawable {
                GradientDrawableBuilder().apply {
                    color(Color.parseColor("#F1F6FF"))
                    corners(17.px)
                }.build().bind(android.R.attr.state_selected)
                GradientDrawableBuilder().apply {
                    corners(17.px)
                    stroke(1.px, Color.parseColor("#FF979797"))
                }.build().bind(-android.R.attr.state_selected)
            }
        }
        // -2 is WRAP_CONTENT. The margins space the chips within the flexbox rows and need the
        // FrameLayout wrapper as their parent.
        view.layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
            marginEnd = 15.px
            bottomMargin = 12.px
        }
        layout.addView(view)
        return object : RecyclerView.ViewHolder(layout) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val view = (holder.itemView as FrameLayout).getChildAt(0) as TextView
        val itemData = getItem(position)
        view.setOnClickListener {
            // For example, tapping an unselected chip at position 2 submits a list in which item 2
            // is a copy with isSelected true. DiffUtil sees the same id with changed content and
            // rebinds position 2 with the payload.
            val mutableList = currentList.toMutableList()
            mutableList[position] = itemData.copy(isSelected = !itemData.isSelected)
            submitList(mutableList)
        }
        // A payload means only the selection state changed
        if (payloads.isEmpty()) {
            view.text = itemData.title
            view.isSelected = itemData.isSelected
        } else {
            view.isSelected = itemData.isSelected
        }
    }
}
