/*
 * Binds each dynamic-post entity to one row of a load-more list. Each row shows an avatar, at most
 * one picture, a name, a subject and the content. For the user's own rows, a visibility label may
 * also appear. Taps on the picture go to the optional picClick callback with that picture's URL.
 * The callback can be set through the property or through setPicClick.
 */
package com.telrator.activity.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.activity.R
import com.telrator.base.BaseAdapterHolder
import com.telrator.glide.GlideHelper
import com.telrator.retrofit.entity.NearPersonDetailByDynamicEntity
import com.telrator.utils.getPx
import com.telrator.utils.gone
import com.telrator.utils.visible

/**
 * isSelf is fixed when the adapter is built and applies to every row. When it is false, the label
 * is hidden on all rows.
 */
class KnowNeighborDetailsByDynamicAdapter(private val isSelf: Boolean) :
    BaseQuickAdapter<NearPersonDetailByDynamicEntity, BaseAdapterHolder>(R.layout.adapter_know_neighbor_details_by_dynamic),
    LoadMoreModule {
    /**
     * The adapter reads this at tap time, so a callback assigned after rows are bound still
     * receives taps. While it is null, taps do nothing.
     */
    var picClick: ((String) -> Unit)? = null

    override fun convert(holder: BaseAdapterHolder, item: NearPersonDetailByDynamicEntity) {
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        if (item.iconAddress != null)
            GlideHelper.load(context) {
                url = item.iconAddress!!
                imageView = ivIcon
                px = 8.getPx().toInt()
            }

        val imageUrl = item.imageUrl
        if (imageUrl != null) {
            // Only the first non-empty entry of the comma-separated list is shown
            val list = imageUrl.split(",").filter { it.isNotEmpty() }
            // For example, "a.jpg,,b.jpg" gives [a.jpg, b.jpg] and shows a.jpg, while "," gives an
            // empty list and hides the picture.
            if (list.isNotEmpty()) {
                // Every branch sets visibility explicitly because holders are recycled, and a view
                // hidden for an earlier item must be shown again.
                ivPic.visibility = View.VISIBLE
                GlideHelper.load(context) {
                    url = list[0]
                    imageView = ivPic
                    px = 10.getPx().toInt()
                }
                // The listener is replaced on each bind, so a recycled view never reports the
                // previous item's URL.
                ivPic.setOnClickListener {
                    picClick?.invoke(list[0])
                }
            } else {
                ivPic.visibility = View.GONE
            }
        } else {
            ivPic.visibility = View.GONE
        }
        holder.setTextIf(R.id.tv_name) { item.nickname }

        if (item.subject != null) {
            holder.setText(R.id.tv_theme, item.subject!!)
        } else {
            // Setting an empty string clears text left over from a recycled row.
            holder.setText(R.id.tv_theme, "")
        }
        if (item.content != null) {
            holder.setText(R.id.tv_content, item.content!!)
        } else {
            holder.setText(R.id.tv_content, "")
        }
        // The label is only shown when the row is the user's own and type is "1".
        if (!isSelf)
            holder.getView<TextView>(R.id.iv_open_type).gone()
        else if (item.type == "1") {
            holder.getView<TextView>(R.id.iv_open_type).visible()
            // A value other than "1" or "0", null included, leaves the label visible but empty.
            when (item.isOpen) {
                "1" -> holder.getView<TextView>(R.id.iv_open_type).text = "公开"
                "0" -> holder.getView<TextView>(R.id.iv_open_type).text = "隐私"
                else -> holder.getView<TextView>(R.id.iv_open_type).text = ""
            }
        } else
            holder.getView<TextView>(R.id.iv_open_type).gone()

    }

    /** Function form of [picClick]; its JVM name differs so both can stand. */
    @JvmName("picClickOf")
    fun setPicClick(l: (String) -> Unit) {
        picClick = l
    }
}
