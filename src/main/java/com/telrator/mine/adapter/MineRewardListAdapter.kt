/*
 * Binds reward entries into list rows and lets the list page more entries in through the library's
 * load-more module. For each item, convert fills the text views, shows the first image or hides
 * the image view, and picks a progress icon from the status string. Statuses other than "0", "3"
 * and null go to setProgressIcon, which compares the current time with the begin and end dates.
 * All dates are parsed with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
 */
package com.telrator.mine.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.glide.ImageLoad
import com.telrator.mine.R
import com.telrator.retrofit.entity.MineRewardEntity
import java.text.SimpleDateFormat

class MineRewardListAdapter  : BaseQuickAdapter<MineRewardEntity, BaseAdapterHolder>(R.layout.adapter_mine_reward_list), LoadMoreModule {


    @SuppressLint("SimpleDateFormat")
    override fun convert(holder: BaseAdapterHolder, item: MineRewardEntity) {

        with(holder) {

            setTextIf(R.id.tv_content) { item.content }

            // A null or empty imageUrl hides the image view instead of loading anything.
            if (item.imageUrl == null) {
                setVisible(R.id.iv_img, false)
            } else if (item.imageUrl.isNullOrEmpty()) {
                setVisible(R.id.iv_img, false)
            } else {
                setVisible(R.id.iv_img, true)
                // imageUrl may hold several comma-separated URLs; only the first is shown
                ImageLoad.load(context, item.imageUrl?.split(",")?.get(0) ?: "", holder.getView(R.id.iv_img))
            }
            setTextIf(R.id.tv_end_time) { item.createDate }


            when (item.status) {

                // unpaid: shown as ended once the end date has passed
                "0" -> {

                    // If endDate is null or does not parse, convert returns here and the status
                    // icon is not updated.
                    val dataEnd = try { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.endDate) } catch (e: Exception) { null } ?: return


                    if (dataEnd.time < System.currentTimeMillis()) {
                        getView<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_progress_end)
                    } else {
                        getView<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_progress_unpay)
                    }
                }

                "3" -> {
                    getView<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_progress_end)

                }

                // A null status leaves the status icon as it was.
                null -> {
                }

                else -> {
                    setProgressIcon(
                        item.beginDate,
                        item.endDate,getView(R.id.iv_type))

                }

            }

        }

    }

    @SuppressLint("SimpleDateFormat")
    private fun setProgressIcon(startTime: String?, endTime: String?, type: ImageView) {


        // If either date is missing, the icon is left unchanged.
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()){
            return
        }

        // Any parse error is caught and ignored, so a malformed date leaves the icon unchanged.
        try {

            val dataBegin = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime) ?: return

            val startMillis = dataBegin.time

            val dataEnd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime) ?: return

            val endMillis = dataEnd.time

            val currentTime = System.currentTimeMillis()

            // Both bounds are inclusive. With begin 10:00 and end 12:00, a current time of exactly
            // 10:00 shows not started, 11:00 or 12:00 shows ongoing, and 12:01 shows ended.
            when {
                currentTime <= startMillis -> {
                    type.setImageResource(R.drawable.ic_progress_unstart)
                }
                currentTime <= endMillis -> {
                    type.setImageResource(R.drawable.ic_progress_ongoing)
                }
                else -> {
                    type.setImageResource(R.drawable.ic_progress_end)
                }
            }
        } catch (e: Exception) {
        }
    }
}
