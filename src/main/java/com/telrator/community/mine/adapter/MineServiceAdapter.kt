/*
 * Binds each service entry of a paged list to a row with a rounded image and its category name,
 * and passes the entry's id to the constructor callback when the row is tapped.
 */
package com.telrator.community.mine.adapter

import com.google.android.material.shape.ShapeAppearanceModel
import com.telrator.community.base.util.load
import com.telrator.community.mine.databinding.AdapterMineServiceBinding
import com.telrator.community.mine.entity.MineServiceEntity
import io.bridge.getPx
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder

class  MineServiceAdapter(private val callback : (String) -> Unit):PagingAdapter<MineServiceEntity, AdapterMineServiceBinding>() {
    override fun convert(holder: PagingViewHolder<AdapterMineServiceBinding>, item: MineServiceEntity) {
        val viewBinding = holder.viewBinding
        viewBinding.ivImage.shapeAppearanceModel = ShapeAppearanceModel.Builder().setAllCornerSizes(7f.getPx()).build()
        viewBinding.ivImage.load(item.pic)
        viewBinding.tvName.text = item.cateName
        // Ignore clicks that follow the previous accepted one within 100 ms
        var old = 0L
        viewBinding.root.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - old > 100L) {
                old = currentTimeMillis
                // Entries with a null id never invoke the callback.
                item.id?.run { callback.invoke(this) }
            }
        }
    }
}
