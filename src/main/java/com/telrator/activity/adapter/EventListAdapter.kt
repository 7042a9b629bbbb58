/*
 * Binds EventListEntity items to event cards in a load-more list and forwards taps on each card to
 * listener properties the host screen assigns. A full bind fills every view and attaches click
 * handlers. The refresh methods first change the like, collect or comment fields on the stored
 * item, then call notifyItemChanged with a string payload. The payload overload of convert reads
 * that string and redraws only the matching counter or label, so the rest of the card is not
 * rebound. Each listener can be set either through its property or through the matching setter
 * function.
 */
package com.telrator.activity.adapter

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.activity.R
import com.telrator.base.BaseAdapterHolder
import com.telrator.retrofit.entity.EventListEntity
import com.telrator.utils.DataUtils
import com.telrator.utils.visible
import java.text.DecimalFormat

/**
 * @package    com.telrator.activity.adapter
 * 活动列表
 */
class EventListAdapter(private val selfId: String?) :
    BaseQuickAdapter<EventListEntity, BaseAdapterHolder>(R.layout.adapter_event),
    LoadMoreModule {

    /**
     * Each listener is read at click time, not at bind time, so assigning one after items are
     * bound still takes effect; a null listener makes the tap do nothing.
     */
    var commentsListener: ((item: EventListEntity) -> Unit)? = null
    var joinListener: ((index: Int, item: EventListEntity) -> Unit)? = null
    var shareListener: ((item: EventListEntity) -> Unit)? = null
    var mineListener: ((index: Int, item: EventListEntity) -> Unit)? = null
    var loveListener: ((index: Int, item: EventListEntity) -> Unit)? = null
    var collectionListener: ((index: Int, item: EventListEntity) -> Unit)? = null
    var imgListener: ((name: Int, img: MutableList<String>, images: RecyclerView) -> Unit)? =
        null

    /**
     * Pattern with two fixed decimals, so 3.5 formats as "3.50".
     */
    var format: DecimalFormat = DecimalFormat("#0.00")

    /**
     * 用于RecyclerView局部刷新
     */
    override fun convert(holder: BaseAdapterHolder, item: EventListEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Only the first payload is compared; a payload string other than these three leaves the
        // views as the last full bind set them.
        if (payloads[0] == "like") {
            if (item.likeNumber != null) {
                holder.setText(R.id.tv_love_num, item.likeNumber.toString())
            }
            // A null isLike leaves the selected state unchanged, while the count is still redrawn
            // when present.
            item.isLike?.let {
                holder.getView<TextView>(R.id.tv_love_num).isSelected = it == "1"
            }
        } else if (payloads[0] == "collection") {
            item.isCollect?.let {
                holder.getView<TextView>(R.id.tv_collection_num).isSelected = it == "1"
                // The label follows the selected state set just above: "1" shows the collected
                // text, any other non-null value shows the plain one.
                if (holder.getView<TextView>(R.id.tv_collection_num).isSelected) {
                    holder.getView<TextView>(R.id.tv_collection_num).text = "已收藏"
                } else {
                    holder.getView<TextView>(R.id.tv_collection_num).text = "收藏"
                }
            }
        } else if (payloads[0] == "evaluate") {
            // A null comment count is shown as empty text rather than zero.
            if (item.commentNumber != null) {
                holder.setText(R.id.tv_comment_num, item.commentNumber.toString())
            } else {
                holder.setText(R.id.tv_comment_num, "")
            }
        }
    }

    override fun convert(holder: com.telrator.base.BaseAdapterHolder, item: EventListEntity) {
        // The first card gets the bottom-shaped background and every later card the center one;
        // the divider is made visible in both cases.
        if (holder.adapterPosition == 0) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_bg)
                .setBackgroundResource(R.drawable.shape_event_item_bottom_bg)
            holder.getView<View>(R.id.line).visible()
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_bg)
                .setBackgroundResource(R.drawable.shape_event_item_center_bg)
            holder.getView<View>(R.id.line).visible()
        }
        //设置Item显示
        holder.loadCircleWithNull(context, R.id.iv_icon, item.iconAddress)
        Log.e("1234", "活动列表头像地址=" + item.iconAddress)
        holder.setTextIf(R.id.tv_name) { item.nickName }
        holder.setTextIf(R.id.tv_theme) { "#${item.subject}" }
        holder.setTextIf(R.id.tv_activity_title) { item.title }
        holder.setTextIf(R.id.tv_content) { item.content }
        holder.setTextIf(R.id.tv_address) { item.address }
        holder.setTextWithLocation(R.id.tv_location, item.distance)
        // memType "1" picks the VIP badge, "2" the SVIP badge, and any other value passes null.
        holder.setImageIf(R.id.iv_activity_vip) {
            when (item.memType) {
                "1" -> {
                    R.drawable.ic_activity_vip
                }
                "2" -> {
                    R.drawable.ic_activity_svip
                }
                else -> null
            }
        }
        holder.setViewIf(R.id.iv_sex) {
            if (item.sex.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visible()
                // The sex icon is selected only when sex is "0"; a null or empty value hides the
                // icon instead.
                holder.setViewSelected(R.id.iv_sex, item.sex == "0")
            }
        }
        //点赞状态
        holder.setViewSelected(R.id.tv_love_num, item.isLike == "1")
        holder.setTextIf(R.id.tv_love_num) {
            item.likeNumber?.toString()
        }
        //收藏状态
        holder.setViewIf(R.id.tv_collection_num) {
            // Same rule as the "collection" payload path, so a full bind and a partial refresh
            // draw the same label.
            val isCollection = item.isCollect == "1"
            holder.setViewSelected(R.id.tv_collection_num, isCollection)
            if (isCollection) {
                holder.getView<TextView>(R.id.tv_collection_num).text = "已收藏"
            } else {
                holder.getView<TextView>(R.id.tv_collection_num).text = "收藏"
            }
        }
        holder.setTextIf(R.id.tv_comment_num) {
            item.commentNumber?.toString() ?: ""

        }

        //设置图片

        holder.getView<RecyclerView>(R.id.ll_img).layoutManager = GridLayoutManager(context, 3)
        holder.getView<RecyclerView>(R.id.ll_img).adapter = item.adapter
        item.adapter.setNewInstance(item.imageUrl)
        // The image handler is replaced on each bind, so an image tap reports the grid of
        // whichever holder last showed this item.
        item.adapter.showListener { name, img ->
            imgListener?.invoke(name, img, holder.getView<RecyclerView>(R.id.ll_img))
        }

        if (item.activityEndData != null) {
            // The end date is turned into epoch milliseconds by DataUtils.getLong; for example, an
            // end time one hour before now shows "已结束", and one hour after now shows "进行中".
            val time = DataUtils.getLong(item.activityEndData!!)
            if (System.currentTimeMillis() > time) {
                holder.setText(R.id.tv_activity_type, "已结束")
            } else {
                holder.setText(R.id.tv_activity_type, "进行中")
            }
        } else {
            holder.setText(R.id.tv_activity_type, "")
        }

        //------列表的各种点击事件监听-------
        //评论
        holder.getView<LinearLayout>(R.id.ll_msg).setOnClickListener {
            commentsListener?.invoke(item)
        }
        //参与活动
        holder.getView<TextView>(R.id.iv_inActivity).setOnClickListener {
            // layoutPosition is read when the tap happens, so the index passed on matches the
            // card's current place even after items shift.
            joinListener?.invoke(holder.layoutPosition, item)
        }
        //头像点击
        holder.getView<View>(R.id.iv_icon).setOnClickListener {
            mineListener?.invoke(holder.layoutPosition, item)
        }
        //分享监听
        holder.getView<LinearLayout>(R.id.ll_share).setOnClickListener {
            shareListener?.invoke(item)
        }
        //点赞
        holder.getView<LinearLayout>(R.id.ll_love).setOnClickListener {
            loveListener?.invoke(holder.layoutPosition, item)
        }
        holder.getView<LinearLayout>(R.id.ll_collection).setOnClickListener {
            collectionListener?.invoke(holder.layoutPosition, item)
        }
    }

    /**
     * 根据评论刷新评论相关UI
     */
    fun refreshUiByEvaluate(activityId: String) {
        // Only the first item with a matching id is updated; when no id matches, nothing happens.
        // A null count becomes 1, and 4 becomes 5.
        data.withIndex().firstOrNull {
            it.value.id == activityId
        }?.let {
            it.value.commentNumber = (it.value.commentNumber ?: 0) + 1
            notifyItemChanged(it.index, "evaluate")
        }
    }

    /**
     * 根据ID刷新点赞
     */
    fun refreshUiByLike(activityId: String) {
        // Looks up the index by id and delegates to the index overload; an unknown id is a no-op.
        data.withIndex().firstOrNull {
            it.value.id == activityId
        }?.let {
            refreshUiByLike(it.index)
        }
    }

    /**
     * 根据ID刷新收藏
     */
    fun refreshUiByCollection(activityId: String) {
        data.withIndex().firstOrNull {
            it.value.id == activityId
        }?.let {
            refreshUiByCollection(it.index)
        }
    }

    /**
     * 根据下标刷新点赞
     */
    fun refreshUiByLike(index: Int) {
        // The index must be valid for data, or the lookup throws. The like state toggles: liked
        // with 5 likes becomes unliked with 4, and unliked with a null count becomes liked with 1.
        if (data[index].isLike == "1") {
            data[index].isLike = "0"
            // A null likeNumber stays null here.
            data[index].likeNumber = data[index].likeNumber?.minus(1)
        } else {
            data[index].isLike = "1"
            data[index].likeNumber = (data[index].likeNumber ?: 0) + 1
        }
        // The "like" payload makes the partial convert redraw only the like count and its selected
        // state.
        notifyItemChanged(index, "like")
    }

    /**
     * 根据下标刷新收藏
     */
    fun refreshUiByCollection(index: Int) {
        // Any value other than "1", including null, is treated as not collected and switched to
        // "1".
        if (data[index].isCollect == "1") {
            data[index].isCollect = "0"
        } else {
            data[index].isCollect = "1"
        }
        // The "collection" payload makes the partial convert update the collect selection and its
        // label text.
        notifyItemChanged(index, "collection")
    }

    /** Function form of [commentsListener]; its JVM name differs so both can stand. */
    @JvmName("commentsListenerOf")
    fun setCommentsListener(l: (item: EventListEntity) -> Unit) {
        commentsListener = l
    }

    /** Function form of [joinListener]; its JVM name differs so both can stand. */
    @JvmName("joinListenerOf")
    fun setJoinListener(l: (index: Int, item: EventListEntity) -> Unit) {
        joinListener = l
    }

    /** Function form of [shareListener]; its JVM name differs so both can stand. */
    @JvmName("shareListenerOf")
    fun setShareListener(l: (item: EventListEntity) -> Unit) {
        shareListener = l
    }

    /** Function form of [mineListener]; its JVM name differs so both can stand. */
    @JvmName("mineListenerOf")
    fun setMineListener(l: (index: Int, item: EventListEntity) -> Unit) {
        mineListener = l
    }

    /** Function form of [loveListener]; its JVM name differs so both can stand. */
    @JvmName("loveListenerOf")
    fun setLoveListener(l: (index: Int, item: EventListEntity) -> Unit) {
        loveListener = l
    }

    /** Function form of [collectionListener]; its JVM name differs so both can stand. */
    @JvmName("collectionListenerOf")
    fun setCollectionListener(l: (index: Int, item: EventListEntity) -> Unit) {
        collectionListener = l
    }

    /** Function form of [imgListener]; its JVM name differs so both can stand. */
    @JvmName("imgListenerOf")
    fun setImgListener(l: (name: Int, img: MutableList<String>, images: RecyclerView) -> Unit) {
        // Assigning replaces any earlier handler; only one image handler is kept for the whole
        // adapter.
        imgListener = l
    }
}
