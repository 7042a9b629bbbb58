/*
 * Shows a paged list of nearby people, each with a rounded photo, distance, name and an age label
 * tinted by sex. Distance strings are parsed and formatted to two decimals in km, and every field
 * is reset when absent, so recycled rows don't show stale values.
 */
package com.telrator.activity.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.activity.R
import com.telrator.glide.ImageLoad
import com.telrator.retrofit.entity.NearPersonEntity
import com.telrator.utils.DpUtils
import java.text.DecimalFormat

class KnowNeighborAdapter : BaseQuickAdapter<NearPersonEntity, BaseViewHolder>(
    R.layout.adapter_know_neighbor, mutableListOf()
), LoadMoreModule {

    /**
     * The pattern keeps two decimals and at least one integer digit: 1.234 becomes "1.23" and 0.5
     * becomes "0.50".
     */
    var format = DecimalFormat("#0.00")

    override fun convert(holder: BaseViewHolder, item: NearPersonEntity) {
        val iv = holder.getView<ImageView>(R.id.iv_bg)
        item.iconAddress?.let {
            ImageLoad.load(context, it, iv, DpUtils.dip2px(context, 8f))
        } ?: run {
            iv.setImageDrawable(null)
        }
        item.distance?.let {
            try {
                // A non-numeric distance gives null, which DecimalFormat.format rejects with
                // IllegalArgumentException, and the catch turns that into an empty label. Anything
                // that rounds to "0.00", such as 0.004, shows a fixed text instead of a km value.
                var dis = format.format(it.toFloatOrNull())
                dis = if (dis == "0.00") {
                    "附近"
                } else {
                    "${dis}km"
                }
                holder.getView<TextView>(R.id.tv_location).text = dis
            } catch (e: Exception) {
                holder.getView<TextView>(R.id.tv_location).text = ""
            }
        } ?: run {
            holder.getView<TextView>(R.id.tv_location).text = ""
        }
        item.nickname?.let {
            holder.setText(R.id.tv_name, it)
        } ?: run {
            holder.setText(R.id.tv_name, "")
        }
        item.birthday?.let {
            holder.setText(R.id.tv_age, it)
        } ?: run {
            holder.setText(R.id.tv_age, "")
        }
        val tv = holder.getView<TextView>(R.id.tv_age)
        // A sex of "0" selects the label and colours it blue, any other value unselects it and
        // colours it pink, and null hides the label.
        item.sex?.let {
            tv.visibility = View.VISIBLE
            if (it == "0") {
                tv.isSelected = true
                tv.setTextColor(Color.parseColor("#3777D6"))
            } else {
                tv.isSelected = false
                tv.setTextColor(Color.parseColor("#FF4D94"))
            }
        } ?: let { tv.visibility = View.GONE }
    }
}
