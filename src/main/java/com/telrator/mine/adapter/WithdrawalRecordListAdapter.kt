/*
 * Fills withdrawal-record rows from WithdrawEntity with the batch number, request time, amount and
 * status. The amount always carries a leading minus sign. The status view gets a text and colour
 * chosen by withdrawStatus.
 */
package com.telrator.mine.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.WithdrawEntity

/**
 * 提现记录列表
 */
class WithdrawalRecordListAdapter
    : BaseQuickAdapter<WithdrawEntity, BaseAdapterHolder>(R.layout.adapter_withdrawal_record_list)
    , LoadMoreModule {

    override fun convert(holder: BaseAdapterHolder, item: WithdrawEntity) {
        // 批次号
        holder.setTextIf(R.id.tv_name) {
            item.withdrawNo
        }
        // 申请时间
        holder.setTextIf(R.id.tv_time) {
            item.createDate
        }
        // 提现金额
        holder.setTextIf(R.id.tv_money) {
            "-${item.withdrawAmount}"
        }
        // 提现状态：0.审核中 1.提现成功 2.提现失败
        holder.setViewIf(R.id.tv_type) { it as android.widget.TextView
            // Statuses "0", "1" and "2" each set their own colour and text. Any other value
            // matches no branch, so the TextView's text and colour are left unchanged.
            when (item.withdrawStatus) {
                "0" -> {
                    it.setTextColor(Color.parseColor("#84AEF6"))
                    it.text = "提现中"
                }
                "1" -> {
                    it.setTextColor(Color.parseColor("#17CD47"))
                    it.text = "提现成功"
                }
                "2" -> {
                    it.setTextColor(Color.parseColor("#CD5215"))
                    it.text = "提现失败"
                }
            }
        }
    }

}
