/*
 * Shows text tags that toggle their selected state on tap, either freely or, when isOneCheck is
 * set, as a single choice. The state lives in each FlexEntity.isSelected, and convert mirrors it
 * onto the TextView's selected flag; reset clears it everywhere.
 */
package com.telrator.activity.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.activity.R
import com.telrator.retrofit.entity.FlexEntity

class FlexAdapter constructor(
    private var isOneCheck: Boolean = false,
    val isCanClick:Boolean = true,
) : BaseQuickAdapter<FlexEntity, BaseViewHolder>(R.layout.adapter_text_flex) {

    /** The form the neighbour filter writes: [isSingle] is [isOneCheck]. */
    constructor(isSingle: Boolean) : this(isSingle, true)

    override fun convert(holder: BaseViewHolder, item: FlexEntity) {
        val flexEntity = item
        val textView = holder.getView<TextView>(R.id.tv_txt)
        textView.isSelected = flexEntity.isSelected
        textView.text = flexEntity.text
        if(isCanClick){
            // The position is read when the tap happens, so it follows the row if it has moved
            // since binding.
            textView.setOnClickListener { refresh(holder.layoutPosition) }
        }
    }

    /**
     * Tapping a selected tag only deselects it. In single mode, selecting the third tag turns [on,
     * off, off] into [off, off, on], so the whole list is redrawn.
     */
    private fun refresh(position:Int) {
        data[position].isSelected = !data[position].isSelected
        if (data[position].isSelected) {
            if (isOneCheck) {
                val iterator = data.filter { it != data[position] }
                iterator.forEach {
                    it.isSelected = false
                }
            }
        }
        notifyDataSetChanged()
    }

    fun reset(){
        data.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }
}
