/*
 * Renders VIP price options and keeps at most one of them selected. convert fills the title and
 * prices only when they are present, strikes through the original price and copies isSelector onto
 * the row's selected state. refresh toggles one entry and redraws the whole list.
 */
package com.telrator.mine.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.VipPriceEntity
import com.telrator.utils.invisible
import com.telrator.utils.visible

class MembersVipAdapter :
  BaseQuickAdapter<VipPriceEntity, BaseViewHolder>(R.layout.adapter_members_vip) {

  override fun convert(holder: BaseViewHolder, item: VipPriceEntity) {
    val title = holder.getView<TextView>(R.id.tv_title)
    val newPrice = holder.getView<TextView>(R.id.tv_new_price)
    val oldPrice = holder.getView<TextView>(R.id.tv_old_price)
    // A null field leaves the view's existing text untouched, so a recycled row keeps whatever
    // text it showed before.
    if (item.desc != null) {
      title.text = item.desc
    }
    if (item.price != null) {
      newPrice.text = "￥${item.price}"
    }
    if (item.originalPrice != null) {
      oldPrice.text = "￥${item.originalPrice}"
    }
    // The strike-through flag is OR-ed in so the paint's other flags stay set.
    oldPrice.paint.flags = oldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    holder.itemView.isSelected = item.isSelector

    if (item.isHot == 1) {
      holder.getView<View>(R.id.ic_hot).visible()
    } else {
      holder.getView<View>(R.id.ic_hot).invisible()
    }
  }

  fun refresh(index: Int) {
    val entity = data[index]
    entity.isSelector = !entity.isSelector
    // Selecting clears every other entry, while deselecting leaves the others unchanged, so no
    // item may be selected. For example, tapping index 2 while index 0 is selected leaves only
    // index 2 selected.
    if (entity.isSelector) {
      data.withIndex().filterNot { it.index == index }.forEach { it.value.isSelector = false }
    }
    notifyDataSetChanged()
  }

}
