/*
 * Binds each collected entry (CollectionEntity) into one row: its labels and tag icon by type, the
 * author's avatar and signature, up to three thumbnails, and a progress text worked out from its
 * begin and end times. Rows are recycled, so most branches reset the views they touch (thumbnails
 * removed, visibility set, progress text cleared) before filling them. Taps leave through two
 * listeners the host sets beforehand: imgListener gets a thumbnail URL, and unCollectListener gets
 * the row's layout position, cid and type.
 */
package com.telrator.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.glide.GlideHelper
import com.telrator.glide.ImageLoad
import com.telrator.mine.R
import com.telrator.retrofit.entity.CollectionEntity
import com.telrator.utils.DpUtils
import com.telrator.utils.px
import com.telrator.utils.visible

import java.text.SimpleDateFormat

class MineCollectionListAdapter(private val type: String) :
    BaseMultiItemQuickAdapter<CollectionEntity, BaseAdapterHolder>(), LoadMoreModule {

    init {
        addItemType(0, R.layout.adapter_mine_collection_activi_list)
    }

    var imgListener: ((String) -> Unit)? = null

    /** Function form of [imgListener]; its JVM name differs so both can stand. */
    @JvmName("imgListenerOf")
    fun setImgListener(l: (String) -> Unit) {
        imgListener = l
    }

    override fun convert(holder: BaseAdapterHolder, item: CollectionEntity) {
        val position = holder.adapterPosition
        val viewTags: CollectionEntity = item
        // The first row gets the bottom-shaped background and every later row the center one; the
        // divider line is shown in both cases.
        when (position) {
            0 -> {
                holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bg)
                    .setBackgroundResource(R.drawable.shape_event_item_bottom_bg)
                holder.getView<View>(R.id.line).visible()
            }
            else -> {
                holder.itemView.findViewById<ConstraintLayout>(R.id.cl_bg)
                    .setBackgroundResource(R.drawable.shape_event_item_center_bg)
                holder.getView<View>(R.id.line).visible()
            }
        }

        // Type "0" gets the activity labels and tag, and "1" gets the reward ones. Any other
        // non-null type hides the tag icon, while null leaves the previous row's labels and icon
        // as they were.
        when (viewTags.type) {
            null -> {
            }
            "0" -> {
                holder.setText(R.id.tv_title_tip, "活动标题：")
                holder.setText(R.id.tv_theme_tip, "活动主题：")
                holder.getView<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_activi_tag)
                holder.setVisible(R.id.iv_type, true)
            }
            "1" -> {
                holder.setText(R.id.tv_title_tip, "悬赏标题：")
                holder.setText(R.id.tv_theme_tip, "悬赏主题：")
                holder.getView<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_reward_tag)
                holder.setVisible(R.id.iv_type, true)
            }
            else -> {
                holder.setVisible(R.id.iv_type, false)
            }
        }

        holder.setTextIf(R.id.tv_nickname) {
            viewTags.nickName
        }

        // A null or empty signature falls back to a fixed placeholder text.
        if (viewTags.personSign.isNullOrEmpty()) {
            holder.setText(R.id.tv_signature, "这个人很懒，什么都没留下！")
        } else {
            holder.setText(R.id.tv_signature, viewTags.personSign)
        }

        holder.setTextIf(R.id.tv_activi_title) {
            viewTags.title
        }
        holder.setTextIf(R.id.tv_theme) {
            viewTags.subject
        }
        holder.setTextIf(R.id.tv_time) {
            viewTags.createDate
        }

        // Clearing the drawable on a null avatar keeps a recycled row from showing the previous
        // person's picture.
        if (viewTags.iconAddress != null) {
            ImageLoad.loadCircle(context, viewTags.iconAddress, holder.getView(R.id.iv_icon))
        } else {
            holder.getView<ImageView>(R.id.iv_icon).setImageDrawable(null)
        }

        val llImg = holder.getView<LinearLayout>(R.id.ll_img)
        // Thumbnails are added as new views on every bind, so the old ones must go first or a
        // recycled row would pile them up.
        llImg.removeAllViews()
        // Empty pieces are dropped, so "a,,b,c,d" gives [a, b, c, d], and only a, b and c are
        // shown below.
        val imgl = viewTags.imageUrl?.split(",")?.filter { it.isNotEmpty() } ?: listOf()
        val listTemp = arrayListOf<String>()
        if (imgl.size > 3){
            listTemp.add(imgl[0])
            listTemp.add(imgl[1])
            listTemp.add(imgl[2])
        }else{
            listTemp.addAll(imgl)
        }
        if (listTemp.size != 0) {
            llImg.visibility = View.VISIBLE
            // Three equal widths fill the screen minus 30dp and two 8dp gaps. For example, on a
            // 1080px screen where 30dp is 90px and 8dp is 24px, this is (1080 - 90 - 48) / 3 =
            // 314px.
            val wh = (llImg.context.resources.displayMetrics.widthPixels - DpUtils.dip2px(llImg.context, 30f) - DpUtils.dip2px(llImg.context, 8f) * 2) / 3
            listTemp.forEachIndexed { index, s ->
                val imageView = ImageView(llImg.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val lp = LinearLayout.LayoutParams(
                    wh, DpUtils.dip2px(llImg.context, 100f)
                )
                if (index != 0) {
                    lp.leftMargin = DpUtils.dip2px(llImg.context, 8f)
                }
                imageView.layoutParams = lp
                // Each click handler captures its own URL s, so a tap reports the thumbnail that
                // was actually tapped.
                imageView.setOnClickListener {
                    imgListener?.let { l -> l(s) }
                }
                llImg.addView(imageView)
                GlideHelper.load(llImg.context) {
                    url = s
                    this.imageView = imageView
                    px = 5.px.toInt()
                }
            }
        } else {
            llImg.visibility = View.GONE
        }

        //取消收藏
        holder.getView<TextView>(R.id.tv_collection).setOnClickListener {
            // layoutPosition is read at tap time rather than bind time, so it matches the row's
            // current place after earlier removals.
            unCollectListener?.let {
                it(holder.layoutPosition, viewTags.cid, viewTags.type)
            }
        }

        // For type "1", status "3" shows the ended text without reading any dates. A null type
        // leaves tv_progress as the recycled row had it.
        when(viewTags.type) {
            null -> {
            }
            "1" -> {
                if (viewTags.status == "3") {
                    holder.setText(R.id.tv_progress, "已结束")
                } else {
                    showProgress(viewTags.beginTime, viewTags.endTime, holder.getView(R.id.tv_progress))
                }
            }
            else -> showProgress(viewTags.beginTime, viewTags.endTime, holder.getView(R.id.tv_progress))
        }




    }
    /**
     * The partial-update path only defers to the base implementation; neither an empty nor a
     * non-empty payload list adds any binding here.
     */
    override fun convert(holder: BaseAdapterHolder,
        item: CollectionEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) {
            return
        }
    }


    var unCollectListener: ((Int, String, String) -> Unit)? = null

    /** Function form of [unCollectListener]; its JVM name differs so both can stand. */
    @JvmName("unCollectListenerOf")
    fun setUnCollectListener(l: (Int, String, String) -> Unit) {
        unCollectListener = l
    }

    private fun showProgress(startTime: String?, endTime: String?, type: TextView) {
        // The text is cleared first, so a null or unparseable time leaves it empty instead of
        // keeping a recycled row's old state.
        type.text = ""
        if (startTime == null || endTime == null) return
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // A null parse result returns early, and a parse exception falls into the empty catch;
            // both leave the text empty.
            val beginTime = dateFormat.parse(startTime)?.time ?: return
            val endDate = dateFormat.parse(endTime)?.time ?: return
            val now = System.currentTimeMillis()
            // With begin 10:00, end 12:00 and now 11:00, this shows the in-progress text. Exactly
            // at begin counts as not started, and exactly at end counts as still in progress.
            if (now <= beginTime) {
                type.text = "未开始"
            } else if (now <= endDate) {
                type.text = "正在进行"
            } else {
                type.text = "已结束"
            }
        } catch (e: Exception) {
        }
    }
}
