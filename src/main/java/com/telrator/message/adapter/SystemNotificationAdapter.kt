package com.telrator.message.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.message.R
import com.telrator.retrofit.entity.SystemNotificationEntity

class SystemNotificationAdapter :
    BaseQuickAdapter<SystemNotificationEntity, BaseViewHolder>(R.layout.adapter_system_notification),
    LoadMoreModule {
    override fun convert(
        holder: BaseViewHolder,
        item: SystemNotificationEntity,
        payloads: List<Any>,
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) return;
        if (payloads[0] == "red") {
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

    override fun convert(holder: BaseViewHolder, item: SystemNotificationEntity) {
        if (item.createDate != null) {
            holder.setText(R.id.tv_time, item.createDate)
        } else {
            holder.setText(R.id.tv_time, "")
        }
        if (item.messageTitle != null) {
            holder.setText(R.id.tv_title, item.messageTitle)
        } else {
            holder.setText(R.id.tv_title, "")
        }
        if (item.messageContent != null) {
            holder.setText(R.id.tv_content, item.messageContent)
        } else {
            holder.setText(R.id.tv_content, "")
        }

        if (item.isRead() != null) {
            if (item.isRead() == "0") {
                holder.setVisible(R.id.iv_red, true)
            } else {
                holder.setVisible(R.id.iv_red, false)
            }
        } else
            holder.setVisible(R.id.iv_red, false)

        holder.getView<View>(R.id.showMore).setOnClickListener {
            holder.getView<TextView>(R.id.tv_content).maxLines = 999
        }

    }

    fun isRead(index: Int) {
        data[index].setRead("1")
        notifyItemChanged(index, "red")
    }
}
