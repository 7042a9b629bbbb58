/*
 * Shows reward clues as a two-layout load-more list: type 1 rows use a text layout, and type 2
 * rows also show an image. A row shows its year-month header and circle only when its month
 * differs from the item before it in data, so the list must be ordered with each month's items
 * kept together. Payload binds handle the "showAdopt" and "adopt" updates, which change only the
 * selection mark and the adopted badge.
 */
package com.telrator.activity.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.activity.R
import com.telrator.base.BaseAdapterHolder
import com.telrator.glide.GlideHelper
import com.telrator.glide.ImageLoad
import com.telrator.retrofit.entity.RewardCluesListEntity
import com.telrator.utils.DataUtils
import com.telrator.utils.getPx

class RewardCluesListAdapter : BaseMultiItemQuickAdapter<RewardCluesListEntity, BaseAdapterHolder>(
    arrayListOf()
), LoadMoreModule {
    /**
     * Maps view types 1 and 2 to their layouts. The full bind checks view type 2 before touching
     * iv_image.
     */
    init {
        addItemType(1, R.layout.adapter_reward_clues_list)
        addItemType(2, R.layout.adapter_reward_clues_list_image)
    }

    override fun convert(holder: BaseAdapterHolder, item: RewardCluesListEntity) {
        // Only the first comma-separated URL is loaded. For example, "x.jpg,y.jpg" loads x.jpg.
        if (holder.itemViewType == 2) {
            GlideHelper.load(context) {
                url = item.imageUrl.split(",")[0]
                imageView = holder.getView<ImageView>(R.id.iv_image)
                px = 5.getPx().toInt()
            }
        }
        // dataYM serves both as the key compared with the neighbouring item and as the header
        // text.
        val dataYM = DataUtils.getYM(item.createDate)
        // The month header is only shown when the month differs from the previous item
        if (holder.layoutPosition != 0) {
            // The previous item is read from data at layoutPosition - 1. If its month matches, the
            // header text is cleared and the circle hidden; otherwise both are shown.
            if (DataUtils.getYM(data[holder.layoutPosition - 1].createDate) == dataYM) {
                holder.setTextIf(R.id.tv_date) {
                    ""
                }
                holder.getView<ImageView>(R.id.iv_cicrcle).visibility = View.GONE
            } else {
                holder.setTextIf(R.id.tv_date) {
                    dataYM
                }
                holder.getView<ImageView>(R.id.iv_cicrcle).visibility = View.VISIBLE

            }

        } else {
            // The first position has no predecessor, so it always shows the header.
            holder.setTextIf(R.id.tv_date) {
                dataYM
            }
            holder.getView<ImageView>(R.id.iv_cicrcle).visibility = View.VISIBLE
        }
        holder.setTextIf(R.id.tv_time) {
            item.createDate
        }
        // Clearing the drawable stops a recycled row from showing the previous item's avatar.
        if (item.iconAddress != null)
            ImageLoad.loadCircle(context, item.iconAddress, holder.getView(R.id.iv_icon))
        else
            holder.getView<ImageView>(R.id.iv_icon).setImageDrawable(null)
        holder.setTextIf(R.id.tv_nickName) {
            item.nickName
        }
        holder.setTextIf(R.id.tv_content) {
            item.content
        }
        holder.setTextIf(R.id.tv_address) {
            item.aoiName
        }
        holder.setTextWithLocation(R.id.tv_distance, item.distance)
        // Any value other than "0", null included, shows the adopted badge.
        if (item.isAdopt == "0") {
            holder.setVisible(R.id.iv_adopt, false)
        } else {
            holder.setVisible(R.id.iv_adopt, true)
        }
    }

    /**
     * This runs for partial updates. Only the first payload is examined, and any other payload
     * value changes nothing here.
     */
    override fun convert(
        holder: BaseAdapterHolder,
        item: RewardCluesListEntity,
        payloads: List<Any>
    ) {
       super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()  ) {
            if ( payloads[0]== "showAdopt") {
                // Here, type 1 hides the selector, type 2 shows it unselected, and any other type
                // shows it selected.
                if (item.type == 1) {
                    holder.setVisible(R.id.iv_select, false)
                } else if (item.type == 2) {
                    holder.setVisible(R.id.iv_select, true)
                    holder.getView<ImageView>(R.id.iv_select).isSelected=false
                } else {
                    holder.setVisible(R.id.iv_select, true)
                    holder.getView<ImageView>(R.id.iv_select).isSelected=true
                }
            }else if(payloads[0]=="adopt"){
                // The "adopt" payload hides the selector and applies the same badge rule as the
                // full bind.
                holder.setVisible(R.id.iv_select,false)
                if (item.isAdopt == "0") {
                    holder.setVisible(R.id.iv_adopt, false)
                } else {
                    holder.setVisible(R.id.iv_adopt, true)
                }
            }
        }
    }
}
