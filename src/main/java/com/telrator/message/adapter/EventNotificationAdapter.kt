/*
 * Binds EventNotificationEntity rows to the adapter_event_notification layout and adds load-more
 * support. The two-argument convert fills every view. The payload convert only refreshes the
 * unread dot. isRead marks a row read by setting its flag to "1" and then asks for that row to be
 * redrawn.
 */
package com.telrator.message.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.glide.ImageLoad
import com.telrator.message.R
import com.telrator.retrofit.entity.EventNotificationEntity

class EventNotificationAdapter :
    BaseQuickAdapter<EventNotificationEntity, BaseViewHolder>(R.layout.adapter_event_notification),
    LoadMoreModule {
    override fun convert(
        holder: BaseViewHolder,
        item: EventNotificationEntity,
        payloads: List<Any>,
    ) {
        super.convert(holder, item, payloads)
        // An empty payload list means a full bind, which the two-argument convert already handles.
        if (payloads.isEmpty()) return;
        // Only the first payload is checked, and only the "red" value does anything.
        if (payloads[0] == "red") {
            // The dot shows only when isRead is "0". Null or any other value hides it.
            if (item.isRead() != null) {
                if (item.isRead() == "0") {
                    holder.setVisible(R.id.iv_red, true)
                } else {
                    holder.setVisible(R.id.iv_red, false)
                }
            } else
                holder.setVisible(R.id.iv_red, false)
        }
    }

    fun isRead(index: Int) {
        data[index].setRead("1")
        // No payload is passed here, so the row goes through the full convert, not the "red" path.
        notifyItemChanged(index)
    }

    override fun convert(holder: BaseViewHolder, item: EventNotificationEntity) {

        // Every view is reset when its field is null so a recycled row never keeps data from the
        // item it showed before.
        if (item.publisherImg != null) {
            ImageLoad.loadCircle(context, item.publisherImg!!, holder.getView(R.id.iv_icon))
        } else {
            holder.getView<ImageView>(R.id.iv_icon).setImageDrawable(null)
        }
        if (item.publisherNickName != null) {
            holder.setText(R.id.tv_name, item.publisherNickName)
        } else {
            holder.setText(R.id.tv_name, "")
        }
        if (item.content != null) {
            holder.setText(R.id.tv_content, item.content)
        } else {
            holder.setText(R.id.tv_content, "")
        }
        if (item.createDate != null) {
            holder.setText(R.id.tv_time, item.createDate)
        } else {
            holder.setText(R.id.tv_time, "")
        }

        if (item.isRead() != null) {
            if (item.isRead() == "0") {
                holder.setVisible(R.id.iv_red, true)
            } else {
                holder.setVisible(R.id.iv_red, false)
            }
        } else
            holder.setVisible(R.id.iv_red, false)

    }

}
