/*
 * Lists join requests with two layouts chosen by the entity's item type. ELSE rows show another
 * user's request and, when isSelf is true, let the viewer agree or reject it. MY rows show the
 * status of the viewer's own request as text. A tap does not change any state and only reaches the
 * action callback; refreshType writes the new isAgree value and posts a "type" payload, so the
 * payload bind redraws just the status views.
 */
package com.telrator.activity.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.activity.R
import com.telrator.glide.ImageLoad
import com.telrator.retrofit.entity.JoinEntity
import com.telrator.utils.gone
import com.telrator.utils.visible

/**
 * isSelf decides whether ELSE rows offer the agree and reject controls; when it is false, both the
 * buttons and the status icon are hidden.
 */
class JoinAdapter(private val isSelf: Boolean) :
    BaseMultiItemQuickAdapter<JoinEntity.Entity, BaseViewHolder>(null), LoadMoreModule {

    /**
     * Called with the row's entity, true for agree or false for reject, and the adapter position
     * at tap time; when it is null, taps do nothing.
     */
    var action: ((entity: JoinEntity.Entity, isAgree: Boolean, position: Int) -> Unit)? =
        null

    /**
     * Maps each item type to its row layout; convert switches on the same two values.
     */
    init {
        addItemType(JoinEntity.Entity.ELSE, R.layout.adapter_join_list)
        addItemType(JoinEntity.Entity.MY, R.layout.adapter_join_list_my)
    }

    override fun convert(holder: BaseViewHolder, item: JoinEntity.Entity) {
        // Each field is either set or cleared, so a recycled row never keeps the previous
        // request's avatar, name or sign.
        item.headImg?.let {
            ImageLoad.loadCircle(context, it, holder.getView(R.id.iv_icon))
        } ?: run {
            holder.getView<ImageView>(R.id.iv_icon).setImageDrawable(null)
        }
        item.nickName?.let {
            holder.setText(R.id.tv_name, it)
        } ?: let { holder.setText(R.id.tv_name, "") }
        item.sign?.let {
            holder.setText(R.id.tv_content, it)
        } ?: let { holder.setText(R.id.tv_content, "") }
        when (holder.itemViewType) {
            JoinEntity.Entity.ELSE -> {
                if (isSelf) {
                    // 0 shows the two buttons; 1 and 2 hide them and show the agree or reject
                    // icon, matching what refreshType writes. Any other value changes neither
                    // view.
                    when (item.isAgree) {
                        0 -> {
                            visible(holder.getView(R.id.ll_join_action))
                            gone(holder.getView(R.id.iv_action_type))
                            holder.getView<TextView>(R.id.tv_join_action_agree).setOnClickListener {
                                // adapterPosition is read at tap time, so the callback gets the
                                // row's current position rather than its position at bind.
                                action?.invoke(item, true, holder.adapterPosition)
                            }
                            holder.getView<TextView>(R.id.tv_join_action_reject).setOnClickListener {
                                action?.invoke(item, false, holder.adapterPosition)
                            }
                        }
                        1 -> {
                            gone(holder.getView(R.id.ll_join_action))
                            visible(holder.getView(R.id.iv_action_type))
                            holder.getView<ImageView>(R.id.iv_action_type)
                                .setImageResource(R.drawable.ic_join_action_agree)
                        }
                        2 -> {
                            gone(holder.getView(R.id.ll_join_action))
                            visible(holder.getView(R.id.iv_action_type))
                            holder.getView<ImageView>(R.id.iv_action_type)
                                .setImageResource(R.drawable.ic_join_action_reject)
                        }
                    }
                } else {
                    gone(holder.getView(R.id.ll_join_action))
                    gone(holder.getView(R.id.iv_action_type))
                }
                item.applyTime?.let {
                    holder.setText(R.id.tv_time, it)
                }?:let { holder.setText(R.id.tv_time, "") }
            }
            JoinEntity.Entity.MY -> {
                // Own requests show their status as text instead of controls: 0, 1 and 2 map to
                // fixed labels, and any other value maps to an empty string.
                val mText = when (item.isAgree) {
                    0 -> "待处理"
                    1 -> { "已同意" }
                    2 -> { "已拒绝" }
                    else -> { "" }
                }
                holder.getView<TextView>(R.id.tv_join_type).text = mText
            }
        }
    }

    /**
     * A "type" payload redraws only the status controls of ELSE rows and keeps the avatar and
     * texts as bound. MY rows and other payloads get no change here, so refreshType does not
     * update a MY row's status text.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: JoinEntity.Entity,
        payloads: List<Any>
    ) {
        super.convert(helper, item, payloads)
        if (payloads.isEmpty()) {
            return
        }
        if (payloads[0] == "type") {
            if (helper.itemViewType == JoinEntity.Entity.ELSE) {
                if (isSelf) {
                    when (item.isAgree) {
                        0 -> {
                            visible(helper.getView(R.id.ll_join_action))
                            gone(helper.getView(R.id.iv_action_type))
                            helper.getView<TextView>(R.id.tv_join_action_agree)
                                .setOnClickListener {
                                    action?.invoke(item, true, helper.adapterPosition)
                                }
                            helper.getView<TextView>(R.id.tv_join_action_reject)
                                .setOnClickListener {
                                    action?.invoke(item, false, helper.adapterPosition)
                                }
                        }
                        1 -> {
                            gone(helper.getView(R.id.ll_join_action))
                            visible(helper.getView(R.id.iv_action_type))
                            helper.getView<ImageView>(R.id.iv_action_type)
                                .setImageResource(R.drawable.ic_join_action_agree)
                        }
                        2 -> {
                            gone(helper.getView(R.id.ll_join_action))
                            visible(helper.getView(R.id.iv_action_type))
                            helper.getView<ImageView>(R.id.iv_action_type)
                                .setImageResource(R.drawable.ic_join_action_reject)
                        }
                    }
                } else {
                    gone(helper.getView(R.id.ll_join_action))
                    gone(helper.getView(R.id.iv_action_type))
                }
            }
        }
    }

    /**
     * position indexes data directly, so it must be in range. refreshType(3, false) sets
     * data[3].isAgree to 2, and the payload bind replaces the buttons of row 3 with the reject
     * icon.
     */
    fun refreshType(position: Int, isAgree: Boolean) {
        data[position].isAgree = if (isAgree) {
            1
        } else {
            2
        }
        notifyItemChanged(position, "type")
    }

    /** Function form of [action]; its JVM name differs so both can stand. */
    @JvmName("actionOf")
    fun setAction(l: (entity: JoinEntity.Entity, isAgree: Boolean, position: Int) -> Unit) {
        action = l
    }
}
