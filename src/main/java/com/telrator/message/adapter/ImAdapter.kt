package com.telrator.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hyphenate.chat.EMMessage
import com.telrator.glide.ImageLoad
import com.telrator.im.EMUtils
import com.telrator.im.IMM
import com.telrator.message.R
import com.telrator.retrofit.entity.SampleUserEntity
import com.telrator.utils.DataUtils

class ImAdapter : BaseQuickAdapter<SampleUserEntity.Entity, BaseViewHolder>(R.layout.adapter_im),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SampleUserEntity.Entity) {
        if (item.content.isNullOrEmpty()) {
            holder.setText(R.id.tv_content, "")
        } else {
            holder.setText(R.id.tv_content, item.content)
        }
        if (item.nickname.isNullOrEmpty()) {
            holder.setText(R.id.tv_name, item.nickname)
        } else {
            holder.setText(R.id.tv_name, item.nickname)
        }
        if (item.iconAddress.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.iv_icon).setImageBitmap(null)
        } else {
            ImageLoad.loadCircle(context, item.iconAddress!!, holder.getView(R.id.iv_icon))
        }

        if (item.unReadSize == 0) {
            holder.getView<View>(R.id.tv_unRead).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(R.id.tv_unRead).visibility = View.VISIBLE
        }

        if (item.imId != "im_user_0001") {
            val s = DataUtils.formatYMDHMS(item.time)
            holder.getView<TextView>(R.id.tv_time).text = s
        } else {
            val s = DataUtils.formatYMDHMS(System.currentTimeMillis())
            holder.getView<TextView>(R.id.tv_time).text = s
        }
    }

    fun clearUn(index: Int) {
        data[index].unReadSize = 0
        notifyItemChanged(index, "unReadSize")
    }

    fun clearUn(imId: String) {

        val indexOfFirst = data.withIndex().find {
            it.value.imId == imId
        }

        indexOfFirst?.let {
            data[it.index].unReadSize = 0
            notifyItemChanged(it.index, "unReadSize")
        }
    }

    fun getAllUnReadMessageCount(): Int {

        var allUnReadMessageCount = 0
        data.forEach {
            allUnReadMessageCount += it.unReadSize
        }
        return allUnReadMessageCount
    }

    var delete: (() -> Unit)? = null

    fun delete(index: Int) {
        data ?: return ;
        if (data?.isEmpty() == true) return
        if (data[index].imId != null) {
            IMM.getMsgManager().removeConversation(data[index].imId!!)
            removeAt(index)
            this@ImAdapter.delete?.invoke()
        }
    }


    override fun convert(
        holder: BaseViewHolder,
        item: SampleUserEntity.Entity,
        payloads: List<Any>,
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) return;
        // Only the first payload carries the "&&"-joined list of changed fields
        val s = payloads[0].toString()
        if (s.contains("content")) {
            if (item.content.isNullOrEmpty()) {
                holder.setText(R.id.tv_content, "")
            } else {
                holder.setText(R.id.tv_content, item.content)
            }
        }
        if (s.contains("time")) {

            val ymdhms = DataUtils.formatYMDHMS(item.time)
            holder.getView<TextView>(R.id.tv_time).text = ymdhms

        }
        if (s.contains("nickname")) {
            if (item.nickname.isNullOrEmpty()) {
                holder.setText(R.id.tv_name, item.nickname)
            } else {
                holder.setText(R.id.tv_name, item.nickname)
            }
        }
        if (s.contains("iconAddress")) {
            if (item.iconAddress.isNullOrEmpty()) {
                holder.getView<ImageView>(R.id.iv_icon).setImageBitmap(null)
            } else {
                ImageLoad.loadCircle(context, item.iconAddress!!, holder.getView(R.id.iv_icon))
            }
        }
        if (s.contains("unReadSize")) {
            if (item.unReadSize == 0) {
                holder.getView<View>(R.id.tv_unRead).visibility = View.INVISIBLE
            } else {
                holder.getView<View>(R.id.tv_unRead).visibility = View.VISIBLE
            }
        }
        when (s) {
            "unReadSize" -> {
                if (item.unReadSize == 0) {
                    holder.getView<View>(R.id.tv_unRead).visibility = View.INVISIBLE
                } else {
                    holder.getView<View>(R.id.tv_unRead).visibility = View.VISIBLE
                }
            }
        }

    }

    fun refresh(index: Int, emMessage: EMMessage, block: (isAdd: Boolean) -> Unit) {
        val entity = data[index]
        val content = EMUtils.getContent(emMessage)
        val msgTime = emMessage.msgTime
        val unReadSize = IMM.getMsgManager().getConversations(emMessage.from)?.unreadMsgCount ?:0

        block.invoke(unReadSize>0)
        val name = emMessage.getStringAttribute("name", "") ?: ""
        val icon = emMessage.getStringAttribute("icon", "") ?: ""
        val built = StringBuilder()
        if (content != entity.content) {
            entity.content = content
            built.append("&&content")
        }
        if (msgTime != entity.time) {
            entity.time = msgTime
            built.append("&&time")
        }
        if (unReadSize != entity.unReadSize) {
            entity.unReadSize = unReadSize
            built.append("&&unReadSize")
        }
        if (name != entity.nickname) {
            entity.nickname = name
            built.append("&&nickname")
        }
        if (icon != entity.iconAddress) {
            entity.iconAddress = icon
            built.append("&&iconAddress")
        }
        notifyItemChanged(index, built.toString())
    }

    fun refreshSend(index: Int, emMessage: EMMessage) {
        val entity = data[index]
        val content = EMUtils.getContent(emMessage)
        val msgTime = emMessage.msgTime
        val built = StringBuilder()
        if (content != entity.content) {
            entity.content = content
            built.append("&&content")
        }
        if (msgTime != entity.time) {
            entity.time = msgTime
            built.append("&&time")
        }

        notifyItemChanged(index, built.toString())
    }
}
