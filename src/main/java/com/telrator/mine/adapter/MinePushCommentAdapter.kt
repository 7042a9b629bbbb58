/*
 * Shows tags whose selected state is held on each item: refresh flips one item and redraws it, and
 * getSelectorId joins the ids of the selected ones.
 */
package com.telrator.mine.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.EventEvaluationEntity

class MinePushCommentAdapter :
    BaseQuickAdapter<EventEvaluationEntity.ActivityTag, BaseViewHolder>(R.layout.adapter_mine_push_comment) {

    override fun convert(holder: BaseViewHolder, item: EventEvaluationEntity.ActivityTag) {
        holder.setText(R.id.tv_tag, item.tagName)
        // The view's selected flag follows isSelector.
        holder.getView<TextView>(R.id.tv_tag).isSelected = item.isSelector
    }


    /** List form of setNewInstance (MinePushCommentActivity passes the tag list it marked). */
    @JvmName("setNewTagList")
    fun setNewInstance(list: List<EventEvaluationEntity.ActivityTag>) {
        super.setNewInstance(list.toMutableList())
    }

    fun refresh(position: Int) {
        // The flag lives on the data item, so it survives recycling and is what getSelectorId
        // reads.
        data[position].isSelector = !data[position].isSelector
        notifyItemChanged(position)
    }

    /**
     * Ids of selected tags 4 and 7 give "4,7," with a trailing comma. With none selected, the
     * result is an empty string.
     */
    fun getSelectorId(): String {
        val stringBuffer = StringBuffer()
        data.filter { it.isSelector }.forEach {
            stringBuffer.append(it.id)
            stringBuffer.append(",")
        }
        return stringBuffer.toString()
    }
}
