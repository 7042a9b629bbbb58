/*
 * Binds activity entries in two row layouts: one for entries the user started, one for entries
 * started by others, chosen by item type. The full convert sets the content, the first image and
 * the time state, then shows or hides per-type buttons based on whether the event has ended. Taps
 * pass the current adapter position and item id to nullable listeners. The host then calls open,
 * comment or unDo, which change the item in data and request a partial rebind with a string
 * payload. The payload overload redraws only the matching icon.
 */
package com.telrator.mine.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.ActivityEntity
import com.telrator.utils.DataUtils
import com.telrator.utils.gone
import com.telrator.utils.visible

class MineActivityListAdapter :
    BaseMultiItemQuickAdapter<ActivityEntity, BaseAdapterHolder>(null),
    LoadMoreModule {

    /**
     * Called with position and id when the public/private icon on an other-started row is tapped.
     */
    var openListener: ((Int, String) -> Unit?)? = null
    /**
     * The Boolean is true when the entry is already evaluated (isEvaluate == "1").
     */
    var commentListener: ((Int, String, Boolean) -> Unit?)? = null
    /**
     * Wired only on own rows whose event has not ended and whose cancelStatus is not 1.
     */
    var unDoListener: ((Int, String) -> Unit?)? = null

    /** Function forms of the three listeners above; their JVM names differ so both can stand. */
    @JvmName("openListenerOf")
    fun setOpenListener(l: (Int, String) -> Unit?) {
        openListener = l
    }

    @JvmName("commentListenerOf")
    fun setCommentListener(l: (Int, String, Boolean) -> Unit?) {
        commentListener = l
    }

    @JvmName("unDoListenerOf")
    fun setUnDoListener(l: (Int, String) -> Unit?) {
        unDoListener = l
    }

    init {
        // holder.itemViewType is later compared with these same constants to pick per-layout
        // behaviour.
        addItemType(ActivityEntity.INITIATE_ME, R.layout.adapter_mine_event_with_initiate_by_me)
        addItemType(ActivityEntity.INITIATE_OTHER, R.layout.adapter_mine_event_with_initiate_by_other)
    }

    override fun convert(holder: BaseAdapterHolder, item: ActivityEntity) {
        // The icon replaces the first character of the content; empty content is shown without
        // the icon.
        if (item.activityType == 1) {
            val privateStr = SpannableStringBuilder(item.content)
            if (privateStr.isNotEmpty()) privateStr.setSpan(
                ImageSpan(context, R.drawable.ic_private_event), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.getView<TextView>(R.id.tv_content).text = privateStr
        } else {
            holder.setTextIf(R.id.tv_content) { item.content }
        }
        // split always returns at least one element, so any non-null imageUrl yields a first
        // entry; "a.jpg,b.jpg" loads "a.jpg".
        val imgs = item.imageUrl?.split(",")
        holder.loadImgWithNull(context, R.id.ic_icon, if (imgs.isNullOrEmpty()) "" else imgs[0])

        // Events initiated by others can be switched between public and private
        if (holder.itemViewType == ActivityEntity.INITIATE_OTHER) {
            holder.setImageIf(R.id.iv_open) { if (item.isOpen == "1") R.drawable.ic_event_public else R.drawable.ic_event_private }
            // adapterPosition is read when the click happens, not at bind time, so it reflects
            // moves made after binding.
            holder.getView<ImageView>(R.id.iv_open).setOnClickListener {
                openListener?.invoke(holder.adapterPosition, item.id)
            }
        }
        // True only when bindTime maps the interval to the ended state.
        val isOutDate = bindTime(holder, item)
        if (isOutDate) {
            //true then the event is out of date
            when (holder.itemViewType) {
                ActivityEntity.INITIATE_ME -> {
                    gone(holder.getView<View>(R.id.iv_undo))
                }
                ActivityEntity.INITIATE_OTHER -> {
                    // Visibility is set in both branches because recycled holders may carry the
                    // other state's visibility.
                    visible(holder.getView<View>(R.id.iv_evaluation))
                    holder.setImageIf(R.id.iv_evaluation) {
                        if (item.isEvaluate == "1") R.drawable.ic_already_evaluation else R.drawable.ic_to_evaluation
                    }
                    holder.getView<ImageView>(R.id.iv_evaluation).setOnClickListener {
                        commentListener?.invoke(holder.adapterPosition, item.id, item.isEvaluate == "1")
                    }
                }
            }
        } else {
            // A cancelled event that has not ended still gets the ended time icon, replacing the
            // one bindTime just set.
            if(item.cancelStatus==1){
                holder.getView<ImageView>(R.id.iv_time).setImageResource(R.drawable.ic_mine_evnet_end)
            }
            when (holder.itemViewType) {
                ActivityEntity.INITIATE_ME -> {
                    visible(holder.getView<View>(R.id.iv_undo))
                    if(item.cancelStatus==1){
                        holder.setImageResource(R.id.iv_undo, R.drawable.ic_alreay_undo)
                        // An empty listener replaces any listener left on a recycled row, so a
                        // cancelled event cannot reach unDoListener.
                        holder.getView<View>(R.id.iv_undo).setOnClickListener { }
                    }else{
                        holder.setImageResource(R.id.iv_undo, R.drawable.ic_undo_event)
                        holder.getView<View>(R.id.iv_undo).setOnClickListener { unDoListener?.invoke(holder.adapterPosition, item.id) }
                    }
                }
                ActivityEntity.INITIATE_OTHER -> {
                    gone(holder.getView<View>(R.id.iv_evaluation))
                }
            }
        }
    }

    /**
     * Only the first payload is examined; any further payloads in the list are ignored.
     */
    override fun convert(holder: BaseAdapterHolder, item: ActivityEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) return
        if (payloads[0] == "open") {
            if (holder.itemViewType == ActivityEntity.INITIATE_OTHER) {
                holder.setImageIf(R.id.iv_open) { if (item.isOpen == "1") R.drawable.ic_event_public else R.drawable.ic_event_private }
            }
        } else if (payloads[0] == "comment") {
            if (holder.itemViewType == ActivityEntity.INITIATE_OTHER) {
                holder.setImageIf(R.id.iv_evaluation) {
                    if (item.isEvaluate == "1") R.drawable.ic_already_evaluation else R.drawable.ic_to_evaluation
                }
            }
        } else if (payloads[0] == "undo") {
            if (holder.itemViewType == ActivityEntity.INITIATE_ME) {
                holder.setImageIf(R.id.iv_undo) {
                    if (item.cancelStatus != 1) {
                        R.drawable.ic_undo_event
                    } else {
                        // Clearing the click listener happens inside the image lambda, before the
                        // cancelled image is returned.
                        holder.getView<View>(R.id.iv_undo).setOnClickListener { }
                        R.drawable.ic_alreay_undo
                    }
                }
                // The time icon switches to the ended image, matching what the full bind shows for
                // cancelled rows.
                holder.getView<ImageView>(R.id.iv_time).setImageResource(R.drawable.ic_mine_evnet_end)
            }
        }
    }

    /**
     * position indexes data directly, so an index outside data throws.
     */
    fun comment(position: Int) {
        data[position].isEvaluate = "1"
        notifyItemChanged(position, "comment")
    }

    fun unDo(index: Int) {
        data[index].cancelStatus = 1
        notifyItemChanged(index, "undo")
    }

    /**
     * Any value other than "1", including null, becomes "1". For example, "0" becomes "1" and "1"
     * becomes "0".
     */
    fun open(index: Int) {
        val entity = data[index]
        if (entity.isOpen == "1")
            entity.isOpen = "0"
        else
            entity.isOpen = "1"
        notifyItemChanged(index, "open")
    }

    /**
     * Results 0 and 1 show the begin–end range and return false. Result 2 shows only the end time
     * and is the only case returning true. Any other result leaves iv_time and tv_time untouched
     * and returns false. Null times become empty strings, so a null begin with end "18:00" shows "
     * - 18:00".
     */
    private fun bindTime(holder: BaseAdapterHolder, item: ActivityEntity): Boolean {
        when (DataUtils.intervalWithNowData(item.beginTime, item.endTime)) {
            0 -> {
                holder.setImageResource(R.id.iv_time, R.drawable.ic_mine_evnet_un_start)
                holder.setText(R.id.tv_time, (item.beginTime ?: "") + " - " + (item.endTime ?: ""))
                return false
            }
            1 -> {
                holder.setImageResource(R.id.iv_time, R.drawable.ic_mine_evnet_starting)
                holder.setText(R.id.tv_time, (item.beginTime ?: "") + " - " + (item.endTime ?: ""))
                return false
            }
            2 -> {
                holder.setImageResource(R.id.iv_time, R.drawable.ic_mine_evnet_end)
                holder.setText(R.id.tv_time, item.endTime ?: "")
                return true
            }
        }
        return false
    }
}
