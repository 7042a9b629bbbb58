/*
 * Binds a list of friends with a check icon and lets the user select rows, but only rows whose
 * isAuth is "1"; the rest show tv_norm instead of the icon and ignore taps. A tap flips the
 * entity's isCheck in place and posts a "check" payload, so the payload overload of convert
 * refreshes only the icon and not the whole row. isCheck, getChecksId and getChecksName all read
 * that same flag from the adapter's data.
 */
package com.telrator.release.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.release.R
import com.telrator.retrofit.entity.FriendEntity
import com.telrator.utils.gone
import com.telrator.utils.visible

class ReleaseEventWithCheckFriendAdapter : BaseQuickAdapter<FriendEntity,BaseAdapterHolder>(R.layout.adapter_release_event_with_check_friend), LoadMoreModule {
    override fun convert(holder: BaseAdapterHolder, item: FriendEntity) {
        holder.loadCircleWithNull(context, R.id.iv_icon, item.iconAddress)
        holder.setTextIf(R.id.tv_name) {
            item.nickName
        }
        holder.setTextIf(R.id.tv_signature) {
            item.personSign
        }
        holder.setViewSelected(R.id.iv_check,item.isCheck)
        if (item.isAuth == "1") {
            holder.getView<View>(R.id.iv_check).visible()
            holder.getView<View>(R.id.tv_norm).gone()
        } else {
            holder.getView<View>(R.id.iv_check).gone()
            holder.getView<View>(R.id.tv_norm).visible()
        }
        holder.itemView.setOnClickListener {
            // The listener is attached to every row, so this guard is what keeps rows with any
            // other isAuth value from toggling.
            if (item.isAuth != "1") return@setOnClickListener
            // The position is read when the tap happens rather than captured at bind time, so it
            // follows the row if items move.
            checkOrNorm(holder.adapterPosition)
        }
    }

    fun isCheck() = data.any {
        it.isCheck
    }

    private fun getChecks(): List<FriendEntity> {
        return data.filter {
            it.isCheck
        }
    }

    /**
     * Joins the memId of checked items with commas and cuts the trailing comma, e.g. ids 3 and 7
     * give "3,7". Call it only when isCheck() is true: with nothing checked the buffer is empty
     * and the substring end would be -1.
     */
    fun getChecksId(): String {
        val buffer = StringBuffer()
        for (entity in getChecks()) {
            buffer.append(entity.memId)
            buffer.append(",")
        }
        return buffer.substring(0, buffer.length - 1)
    }

    /**
     * Same joining as getChecksId but over nickName, with the same need for at least one checked
     * item.
     */
    fun getChecksName(): String {
        val buffer = StringBuffer()
        for (entity in getChecks()) {
            buffer.append(entity.nickName)
            buffer.append(",")
        }
        return buffer.substring(0, buffer.length - 1)
    }

    override fun convert(holder: BaseAdapterHolder, item: FriendEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) return
        // Only the first payload is looked at; any value other than "check" leaves the row
        // unchanged.
        when (payloads[0]) {
            "check" -> {
                holder.setViewSelected(R.id.iv_check, item.isCheck)
            }
        }
    }

    private fun checkOrNorm(index: Int) {
        val entity = getItem(index)
        // The entity itself is changed, so getChecks and isCheck see the new state without any
        // copy being kept.
        entity.isCheck = !entity.isCheck
        notifyItemChanged(index, "check")
    }
}
