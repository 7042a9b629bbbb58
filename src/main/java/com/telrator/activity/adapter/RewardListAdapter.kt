/*
 * Binds each RewardListEntity into a card showing the author, text, amount, member badge, image
 * grid and like, collect, comment and share buttons, with LoadMoreModule for paging. Button taps
 * are passed to listener lambdas that the host sets. The host then calls a refreshUiBy method,
 * which changes the entity in data and calls notifyItemChanged with a payload string. The payload
 * overload of convert matches that string and rewrites only the views it names, instead of
 * rebinding the whole card.
 */
package com.telrator.activity.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.activity.R
import com.telrator.base.BaseAdapterHolder
import com.telrator.retrofit.entity.RewardListEntity
import com.telrator.utils.visible

class RewardListAdapter : BaseQuickAdapter<RewardListEntity, BaseAdapterHolder>(
    R.layout.adapter_reward,
    ArrayList()
), LoadMoreModule {


    /**
     * Each listener is optional. A tap with no listener set does nothing.
     */
    var commentsListener: ((RewardListEntity) -> Unit)? = null

    var loveListener: ((Int, RewardListEntity) -> Unit)? = null

    var collectionListener: ((Int, RewardListEntity) -> Unit)? = null

    var shareListener: ((RewardListEntity) -> Unit)? = null

    var imgListener: ((position: Int, pictures: MutableList<String>, recyclerView: RecyclerView) -> Unit)? =
        null

    override fun convert(
        holder: BaseAdapterHolder,
        item: RewardListEntity,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Each payload string comes from exactly one refresh method: "like" from refreshUiByLike,
        // "collection" from refreshUiByCollection and "evaluate" from refreshUiByEvaluate. Any
        // other first payload leaves the views unchanged.
        if (payloads[0] == "like") {
            if (item.likeNumber != null) {
                holder.setText(R.id.tv_love_num, item.likeNumber.toString())
            }
            item.isLike?.let { holder.getView<TextView>(R.id.tv_love_num).isSelected = (it == "1") }
        } else if (payloads[0] == "collection") {
            // The label text follows the selected state, so a null isCollect leaves both the state
            // and the label as they were.
            item.isCollect?.let {
                holder.getView<TextView>(R.id.tv_collection_num).isSelected = (it == "1")
                if (holder.getView<TextView>(R.id.tv_collection_num).isSelected) {
                    holder.getView<TextView>(R.id.tv_collection_num).text = "已收藏"
                } else {
                    holder.getView<TextView>(R.id.tv_collection_num).text = "收藏"
                }
            }

        } else if (payloads[0] == "evaluate") {
            if (item.commentNumber != null) {
                holder.setText(R.id.tv_comment_num, item.commentNumber.toString())
            } else {
                holder.setText(R.id.tv_comment_num, "")
            }
        }
    }

    override fun convert(holder: BaseAdapterHolder, item: RewardListEntity) {
        // Only the first card gets the bottom-shaped background. Every later card gets the center
        // one.
        if (holder.adapterPosition == 0) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bg)
                .setBackgroundResource(R.drawable.shape_event_item_bottom_bg)
            holder.getView<View>(R.id.line).visible()
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bg)
                .setBackgroundResource(R.drawable.shape_event_item_center_bg)
            holder.getView<View>(R.id.line).visible()
        }


        // The sex icon is hidden when sex is null or empty. When shown, it is selected only for
        // "0".
        holder.setViewIf(R.id.iv_sex) {
            if (!item.sex.isNullOrEmpty()) {
                it.visible()
                holder.setViewSelected(R.id.iv_sex, item.sex == "0")
            } else {
                it.visibility = View.GONE
            }
        }

        holder.loadCircleWithNull(
            context,
            R.id.iv_icon, item.iconAddress
        )
        holder.setTextIf(R.id.tv_name) {
            item.nickName
        }
        holder.setTextIf(R.id.tv_theme) {
            item.subject
        }
        //标题
        holder.setTextIf(R.id.tv_title) {
            item.title
        }
        //详情
        holder.setTextIf(R.id.tv_content) {
            item.content
        }

        //金额
        holder.setTextIf(R.id.tv_reward_money) { item.amount }

        // Only memType "1" or "2" maps to a badge drawable. Any other value passes null.
        holder.setImageIf(R.id.iv_activity_vip) {
            when (item.memType) {
                "1" -> R.drawable.ic_activity_vip
                "2" -> R.drawable.ic_activity_svip
                else -> null
            }
        }

        //喜欢
        holder.setViewSelected(R.id.tv_love_num, item.isLike == "1")

        // likeNumber can be null; refreshUiByLike leaves a null count null when it toggles.
        holder.setTextIf(R.id.tv_love_num) { item.likeNumber?.toString() }

        holder.setViewSelected(R.id.tv_collection_num, item.isCollect == "1")
        holder.setViewIf(R.id.tv_collection_num) {
            if (item.isCollect == "1") {
                holder.getView<TextView>(R.id.tv_collection_num).text = "已收藏"
            } else {
                holder.getView<TextView>(R.id.tv_collection_num).text = "收藏"
            }
        }
        holder.setTextIf(R.id.tv_comment_num) { item.commentNumber?.toString() ?: "" }

        // The grid's adapter is stored on the entity. Its image list is therefore replaced with
        // item.imageUrl on every bind, and the grid gets a fresh three-column GridLayoutManager
        // each time.
        holder.getView<RecyclerView>(R.id.ll_img).apply {
            layoutManager = GridLayoutManager(this@RewardListAdapter.context, 3)
            adapter = item.adapter
        }
        item.adapter.setNewInstance(item.imageUrl)
        // This forwards the tapped image index and list to imgListener, together with this card's
        // grid view.
        item.adapter.showListener { i, mutableList ->
            imgListener?.invoke(i, mutableList, holder.getView(R.id.ll_img))
        }
        holder.getView<LinearLayout>(R.id.ll_love).setOnClickListener {
            // layoutPosition is read at tap time, not at bind time. It then goes to the host,
            // which can pass it back to refreshUiByLike(index).
            loveListener?.invoke(holder.layoutPosition, item)
        }
        holder.getView<LinearLayout>(R.id.ll_msg).setOnClickListener {
            commentsListener?.invoke(item)
        }
        holder.getView<LinearLayout>(R.id.ll_share).setOnClickListener {
            shareListener?.invoke(item)
        }

        holder.getView<LinearLayout>(R.id.ll_collection).setOnClickListener {
            collectionListener?.invoke(holder.layoutPosition, item)
        }
    }

    fun refreshUiByEvaluate(activityId: String) {
        // Only the first entry whose id matches is updated. With no match, nothing changes and no
        // notify is sent.
        data.withIndex().find { it.value.id == activityId }?.let {
            var num = it.value.commentNumber
            // A missing count starts from zero
            if (num?.toString().isNullOrEmpty()) {
                num = 0
            }
            num?.let { it1 ->
                it.value.commentNumber = it1.plus(1)
            }
            // The "evaluate" payload makes the payload convert rewrite only tv_comment_num.
            notifyItemChanged(it.index, "evaluate")
        }


    }

    /**
     * This looks up the position by id and delegates to the index overload. An unknown id is
     * ignored.
     */
    fun refreshUiByLike(activityId: String) {
        data.withIndex().find { it.value.id == activityId }?.let {
            refreshUiByLike(it.index)
        }
    }

    fun refreshUiByCollection(activityId: String) {
        data.withIndex().find { it.value.id == activityId }?.let {
            refreshUiByCollection(it.index)
        }
    }

    /**
     * Toggles isLike and moves the count with it. For example, isLike "0" with 5 becomes "1" with
     * 6; "1" with 6 becomes "0" with 5. Any value other than "1" counts as not liked. The index
     * must be inside data.
     */
    fun refreshUiByLike(index: Int) {
        if (data[index].isLike == "1") {
            data[index].isLike = "0"
            data[index].likeNumber = data[index].likeNumber?.minus(1)
        } else {
            data[index].isLike = "1"
            data[index].likeNumber = data[index].likeNumber?.plus(1)
        }
        notifyItemChanged(index, "like")
    }

    /**
     * Any value other than "1", including null, becomes "1". Only "1" flips back to "0".
     */
    fun refreshUiByCollection(index: Int) {
        if (data[index].isCollect == "1") {
            data[index].isCollect = "0"
        } else {
            data[index].isCollect = "1"
        }
        notifyItemChanged(index, "collection")
    }



    /** Function form of [commentsListener]; its JVM name differs so both can stand. */
    @JvmName("commentsListenerOf")
    fun setCommentsListener(l: (RewardListEntity) -> Unit) {
        commentsListener = l
    }

    /** Function form of [loveListener]; its JVM name differs so both can stand. */
    @JvmName("loveListenerOf")
    fun setLoveListener(l: (Int, RewardListEntity) -> Unit) {
        loveListener = l
    }

    /** Function form of [collectionListener]; its JVM name differs so both can stand. */
    @JvmName("collectionListenerOf")
    fun setCollectionListener(l: (Int, RewardListEntity) -> Unit) {
        collectionListener = l
    }

    /** Function form of [shareListener]; its JVM name differs so both can stand. */
    @JvmName("shareListenerOf")
    fun setShareListener(l: (RewardListEntity) -> Unit) {
        shareListener = l
    }

    /** Function form of [imgListener]; its JVM name differs so both can stand. */
    @JvmName("imgListenerOf")
    fun setImgListener(l: (position: Int, pictures: MutableList<String>, recyclerView: RecyclerView) -> Unit) {
        imgListener = l
    }
}
