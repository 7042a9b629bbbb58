/*
 * Shows each image string in a grid. The "default" value gets the add-photo drawable, and any
 * other string is loaded through ImageLoad with 8dp converted to pixels.
 */
package com.telrator.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.glide.ImageLoad
import com.telrator.mine.R
import com.telrator.utils.DpUtils

class EditorMineAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_editor_mine) {
  override fun convert(holder: BaseViewHolder, item: String) {
    val image = holder.getView<ImageView>(R.id.image)
    if (item == "default") {
      image.setImageResource(R.drawable.ic_add_phote)
    } else {
      ImageLoad.load(context, item, image, DpUtils.dip2px(context, 8f))
    }
  }
}
