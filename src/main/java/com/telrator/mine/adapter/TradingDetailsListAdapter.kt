/*
 * Renders transaction-history rows, each with a channel label, a signed and coloured amount, a
 * time and a balance. convert binds the channel and amount only when both amount and trade type
 * are present. It maps the type code to a label through getString and picks the sign and colour
 * from inoutType. Time and balance are bound separately from those.
 */
package com.telrator.mine.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.DealEntity

/**
 * 交易记录
 */
class TradingDetailsListAdapter
    : BaseQuickAdapter<DealEntity, BaseViewHolder>(R.layout.adapter_trading_details)
    , LoadMoreModule {

    // Because the lets are nested, a missing tradeType also leaves the amount unset. A missing
    // inoutType sets the channel but not the amount.
    override fun convert(holder: BaseViewHolder, item: DealEntity) {
        // 交易金额
        item.tradeAmount?.let {
            // 交易类型
            item.tradeType?.let { str ->
                holder.setText(R.id.tv_channel, getString(str))
                // 交易方式：0.收入 1.支出
                item.inoutType?.let { type ->
                    when (type) {
                        "0" -> {
                            // Code "0" marks income, so an amount of "12.50" shows as "+12.50" in
                            // a colour distinct from expense rows.
                            holder.setText(R.id.tv_money, "+${it}")
                            holder.setTextColor(R.id.tv_money, Color.parseColor("#CFA972"))
                        }
                        "1" -> {
                            holder.setText(R.id.tv_money, "-${it}")
                            holder.setTextColor(R.id.tv_money, Color.parseColor("#333333"))
                        }
                        "2" -> {
                            // Code "2" shows the amount as given, with no sign, in the same colour
                            // as expense.
                            holder.setText(R.id.tv_money, it)
                            holder.setTextColor(R.id.tv_money, Color.parseColor("#333333"))
                        }
                        else -> {}
                    }
                }
            }
        }
        // 交易时间
        item.tradeTime?.let {
            holder.setText(R.id.tv_time, it)
        }
        // 账户余额
        item.tradeBalance?.let {
            holder.setText(R.id.tv_balance, it)
        }
    }

    // Maps trade-type codes "0" through "11" to their labels. Any other code falls to the else
    // branch and gets no label text.
    private fun getString(type: String): String {
        return when (type) {
            "0" -> "充值"
            "1" -> "提现"
            "2" -> "购买VIP"
            "3" -> "购买SVIP"
            "4" -> "支付悬赏金"
            "5" -> "购买推送"
            "6" -> "推荐VIP奖励"
            "7" -> "推荐SVIP奖励"
            "8" -> "线索奖励"
            "9" -> "提现手续费"
            "10" -> "退还悬赏金"
            "11" -> "悬赏金服务费"
            else -> ""
        }
    }

}
