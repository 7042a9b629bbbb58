/*
 * Binds each image URL in the list to the row's ImageView through GlideHelper's builder, passing
 * the URL, the target view and the value of 5.px converted to an Int.
 */
package com.telrator.activity.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.activity.R
import com.telrator.glide.GlideHelper
import com.telrator.utils.px

class ActivityDetailsImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_activity_details_img){

    override fun convert(holder: BaseViewHolder, item: String) {
        val iv = holder.getView<ImageView>(R.id.iv_icon)
        GlideHelper.load(context) {
            setUrl(item)
            setImageView(iv)
            setPx(5.px.toInt())
        }
    }
}
