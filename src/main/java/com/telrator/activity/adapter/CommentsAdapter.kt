/*
 * Shows a paged list of comments, where each row has the author's avatar, name, text and time plus
 * a container of reply views built by hand instead of by a nested adapter. The full bind clears
 * and refills that container from replyList. refreshReply sends a single reply as a payload, so
 * the payload bind can prepend it without rebinding the rest of the row.
 */
package com.telrator.activity.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.activity.R
import com.telrator.glide.ImageLoad
import com.telrator.retrofit.entity.CommentsEntity

class CommentsAdapter() :
    BaseQuickAdapter<CommentsEntity, BaseViewHolder>(R.layout.adapter_comments), LoadMoreModule {

    /**
     * index is the adapter position of the parent comment, and entity is the reply, sent as the
     * payload that the payload overload recognises.
     */
    fun refreshReply(index: Int, entity: CommentsEntity) {
        notifyItemChanged(index, entity)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: CommentsEntity,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Only the first payload is checked, and only a CommentsEntity is acted on. The reply is
        // added to the views only, not to item.replyList, so a later full bind shows it only if it
        // is also in that list.
        if (payloads.isNotEmpty()) {
            when (val any = payloads[0]) {
                is CommentsEntity -> {
                    val reply = any
                    val ll = holder.getView<LinearLayout>(R.id.ll_child_comments)
                    ll.visibility = View.VISIBLE
                    ll.addView(getItemView(reply), 0)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: CommentsEntity) {
        item.headImage?.let {
            ImageLoad.loadCircle(
                context,
                it,
                holder.getView(R.id.iv_icon)
            )
        }
        item.nickName?.let {
            holder.setText(R.id.tv_name, it)
        }
        item.content?.let {
            holder.setText(R.id.tv_content, it)
        }
        item.createDate?.let {
            holder.setText(R.id.tv_time, it)
        }
        val ll = holder.getView<LinearLayout>(R.id.ll_child_comments)
        // Rows are recycled, so reply views left by the comment this holder showed before are
        // removed before the list is rebuilt.
        ll.removeAllViews()
        // Setting a listener makes the container clickable, so it takes taps on the replies and
        // does nothing with them.
        ll.setOnClickListener {}
        item.replyList?.let {
            if (it.size > 0) {
                ll.visibility = View.VISIBLE
            } else {
                ll.visibility = View.GONE
            }
            it.forEach { reply ->
                ll.addView(getItemView(reply))
            }
        } ?: run {
            ll.visibility = View.GONE
        }
    }

    private fun getItemView(item: CommentsEntity): View {
        val inflater = LayoutInflater.from(context)
        // Inflating with a null root drops the layout_ attributes of the child layout's root view;
        // addView then gives it the container's default layout params.
        val itemView =
            inflater.inflate(R.layout.adapter_activity_details_comments_child, null, false)
        item.headImage?.let {
            ImageLoad.loadCircle(
                context,
                it,
                itemView.findViewById(R.id.iv_icon)
            )
        }
        item.nickName?.let {
            val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            tvName.text = it
        }
        item.content?.let {
            val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
            tvContent.text = it
        }
        item.createDate?.let {
            val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
            tvTime.text = it
        }
        return itemView
    }
}
