/*
 * Shows the items of one ServiceSearchFragment.Entity as outlined text chips that toggle a
 * selected state when tapped. The selection is held only in the Item objects of the submitted
 * list. Each tap or reset submits a new list with changed isSelected flags, and DiffUtil matches
 * items by id and rebinds the changed rows with the "isSelected" payload. Whether several chips
 * may be selected at once depends on entity.canSelectedMore.
 */
package com.telrator.community.service.view

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.bridge.GradientDrawableBuilder
import io.bridge.buildStateDrawable
import io.bridge.px

class RightAdapter(val entity: ServiceSearchFragment.Entity) : ListAdapter<ServiceSearchFragment.Entity.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ServiceSearchFragment.Entity.Item>() {
    override fun areItemsTheSame(oldItem: ServiceSearchFragment.Entity.Item, newItem: ServiceSearchFragment.Entity.Item): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ServiceSearchFragment.Entity.Item, newItem: ServiceSearchFragment.Entity.Item): Boolean {
        // Only isSelected is compared, so an item whose title changed but whose id and selection
        // did not is not redrawn.
        return oldItem.isSelected == newItem.isSelected
    }

    /**
     * Returned for every changed pair; because contents differ only in isSelected, the rebind has
     * nothing else to refresh.
     */
    override fun getChangePayload(oldItem: ServiceSearchFragment.Entity.Item, newItem: ServiceSearchFragment.Entity.Item): Any {
        return "isSelected"
    }

}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
            addView(TextView(parent.context).apply {
                textSize = 11f
                setTextColor(Color.parseColor("#FF000000"))
                setPadding(20.px, 7.px, 20.px, 7.px)
                layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
                    marginEnd = 7.px
                    bottomMargin = 7.px
                }
                // The state list shows the pink filled chip when the TextView's isSelected is true
                // and the grey outline otherwise, so binding only needs to set isSelected.
                background = buildStateDrawable {
                    GradientDrawableBuilder().apply {
                        stroke(1.px, Color.parseColor("#FFDDDDDD"))
                        corners(7.px)
                    }.build().bindSelected(false)
                    GradientDrawableBuilder().apply {
                        stroke(1.px, Color.parseColor("#FC517E"))
                        color(Color.parseColor("#FFEFF3"))
                        corners(7.px)
                    }.build().bindSelected(true)
                }

            })
        }){
        }
    }

    fun reset(){
        // Clears every selection; items that were already unselected compare equal and are not
        // rebound.
        submitList(currentList.toMutableList().map { it.copy(isSelected = false) })
    }

    // Does nothing; the payload overload below handles every bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val listItem = getItem(position)
        (holder.itemView as FrameLayout).getChildAt(0).let { item->
            item as TextView
            if (payloads.isEmpty()){
                item.text = getItem(position).title
                item.isSelected = listItem.isSelected
            }else{
                item.isSelected = listItem.isSelected
            }
            // The listener is replaced on every bind and uses the position and item captured at
            // that bind.
            item.setOnClickListener {
                val copy = currentList.toMutableList()
                if (listItem.isSelected){
                    copy[position] = listItem.copy(isSelected = false)
                    submitList(copy)
                }else{
                    if (entity.canSelectedMore){
                        copy[position] = listItem.copy(isSelected = true)
                        submitList(copy)
                    }else{
                        // In single-select mode, each item is selected only if it equals the
                        // tapped item. For example, with A selected and B tapped, A becomes
                        // unselected and B selected, so both rows get a payload rebind.
                        submitList(copy.map { it.copy(isSelected = it == listItem) })
                    }
                }
            }
        }
    }

}
