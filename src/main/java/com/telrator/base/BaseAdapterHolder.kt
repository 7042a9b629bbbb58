package com.telrator.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.glide.GlideHelper
import com.telrator.utils.DistanceUtils

/**
 * BRVAH holder with the null-tolerant setters the old adapters use.
 */
open class BaseAdapterHolder(view: View) : BaseViewHolder(view) {

    /** The text [block] gives, or "" when it gives null. */
    fun setTextIf(id: Int, block: () -> String?): BaseAdapterHolder {
        getView<TextView>(id).text = block() ?: ""
        return this
    }

    /** The drawable [block] gives; none when it gives null. */
    fun setImageIf(id: Int, block: () -> Int?): BaseAdapterHolder {
        val res = block()
        if (res == null) getView<ImageView>(id).setImageDrawable(null) else getView<ImageView>(id).setImageResource(res)
        return this
    }

    fun setViewIf(id: Int, block: (View) -> Unit): BaseAdapterHolder {
        block(getView<View>(id))
        return this
    }

    fun setViewSelected(id: Int, selected: Boolean): BaseAdapterHolder {
        getView<View>(id).isSelected = selected
        return this
    }

    fun setTextWithLocation(id: Int, distance: String?): BaseAdapterHolder {
        getView<TextView>(id).text = DistanceUtils.setTextWithLocation(distance)
        return this
    }

    fun loadCircleWithNull(context: Context, id: Int, url: String?) = loadWithNull(context, id, url, true)

    fun loadImgWithNull(context: Context, id: Int, url: String?) = loadWithNull(context, id, url, false)

    /** A null or empty url clears the image rather than loading. */
    private fun loadWithNull(context: Context, id: Int, url: String?, circle: Boolean) {
        val iv = getView<ImageView>(id)
        if (url.isNullOrEmpty()) {
            iv.setImageDrawable(null)
            return
        }
        GlideHelper.load(context) {
            this.url = url
            imageView = iv
            isCircle = circle
        }
    }
}
