/*
 * Fills a withdrawal record row from a WithdrawRecordEntity: dates, bank and card, the requested
 * amount, the fee and the received amount, plus a status label coloured by withdrawStatus. The
 * status string controls three things that must stay in step: whether the finish time shows,
 * whether the error line shows, and which label and colour the when block picks.
 */
package com.telrator.community.bankcard.adapter

import android.graphics.Color
import android.view.View
import com.telrator.community.bankcard.databinding.AdapterWithdrawBinding
import com.telrator.community.bankcard.entity.WithdrawRecordEntity
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder

class WithdrawRecordAdapter : PagingAdapter<WithdrawRecordEntity, AdapterWithdrawBinding>() {
    override fun convert(
        holder: PagingViewHolder<AdapterWithdrawBinding>,
        item: WithdrawRecordEntity
    ) {
        with(holder.viewBinding) {
            tvApplyTime.text = "申请时间：${item.createDate}"
            tvFinishTime.text = "完成时间：${item.updateDate}"
            tvBlankName.text = "${item.bankName}    ${item.cardNo}"
            tvApplyMonty.text = "申请提现金额：${item.withdrawAmount}元"
            tvFeeMonty.text = "提现手续费：${item.withdrawFee}元"
            tvRealMonty.text = "实际到账金额：${item.realAmount}元"
            // The finish time shows for statuses 2, 3 and 4 and is hidden for 0, 1 or any other
            // value.
            tvFinishTime.visibility = if (arrayOf("2", "3", "4").contains(item.withdrawStatus)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Visible only for 2 (rejected) and 4 (payment failed), the two branches that fill the
            // line with errorMsg; the other branches set it to null.
            tvError.visibility = if (arrayOf("4", "2").contains(item.withdrawStatus)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A status outside 0 to 4 matches no branch, so tvResult and tvError keep the text and
            // colour from the record this holder last showed.
            when (item.withdrawStatus) {
                "0" -> {
                    tvError.text = null
                    tvResult.text = "已申请"
                    tvResult.setTextColor(Color.parseColor("#DA9000"))
                }

                "1" -> {
                    tvError.text = null
                    tvResult.text = "待打款"
                    tvResult.setTextColor(Color.parseColor("#24B600"))
                }

                "2" -> {
                    //被拒绝
                    tvResult.text = "被拒绝"
                    tvError.text = "失败原因:${item.errorMsg}"
                    tvResult.setTextColor(Color.parseColor("#DF0000"))
                }

                "3" -> {
                    tvError.text = null
                    tvResult.text = "打款成功"
                    tvResult.setTextColor(Color.parseColor("#24B600"))
                }

                "4" -> {
                    tvResult.text = "打款失败"
                    tvError.text = "失败原因:${item.errorMsg}"
                    tvResult.setTextColor(Color.parseColor("#DF0000"))
                }
            }
        }
    }
}
