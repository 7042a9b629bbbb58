package com.telrator.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.glide.ImageLoad
import com.telrator.mine.R
import com.telrator.retrofit.entity.FriendEntity

class MineFriendAdapter : BaseQuickAdapter<FriendEntity, BaseViewHolder>(R.layout.adapter_mine_friend),
    LoadMoreModule{
    /**
     * A null avatar clears the image; null texts are skipped rather than cleared, so a recycled row
     * keeps the previous friend's value for them.
     */
    override fun convert(holder: BaseViewHolder, item: FriendEntity) {
        item.apply {
            if (iconAddress != null) {
                ImageLoad.loadCircle(context, iconAddress, holder.getView(R.id.iv_icon))
            } else {
                holder.getView<ImageView>(R.id.iv_icon).setImageDrawable(null)
            }
            if (nickName != null) {
                holder.setText(R.id.tv_name, nickName)
            }
            if (personSign != null) {
                holder.setText(R.id.tv_signature, personSign)
            }
        }
    }
}
