/*
 * Binds each bank card entry to one fixed row layout showing the bank name, card type and a
 * shortened card number. Tapping unbind passes the row's layout position and card id to the
 * nullable unBindListener.
 */
package com.telrator.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.BankCardEntity

class MineBankCardListAdapter :
    BaseQuickAdapter<BankCardEntity, BaseAdapterHolder>(R.layout.adapter_mine_bankcard_list),
    LoadMoreModule {

    var unBindListener: ((Int, String) -> Unit?)? = null

    override fun convert(holder: BaseAdapterHolder, item: BankCardEntity) {
        // Only "BOC" maps to a name; any other code shows an empty name.
        holder.setTextIf(R.id.tv_bank_name) { if (item.bankName == "BOC") "中国银行" else "" }
        // Any type other than "DC", including null, is shown as a credit card.
        holder.setTextIf(R.id.tv_card_type) { if (item.cardType == "DC") "储蓄卡" else "信用卡" }
        holder.setTextIf(R.id.tv_num) {
            // A 16-digit number shows its last four digits. A 19-digit number shows digits 13–16,
            // two spaces, then the last three: "1234567890123456789" gives "3456  789". Other
            // lengths show nothing.
            when (item.cardNo.length) {
                16 -> item.cardNo.substring(12)
                19 -> item.cardNo.substring(12, 16) + "  " + item.cardNo.substring(16)
                else -> ""
            }
        }
        holder.getView<TextView>(R.id.tv_unbind).setOnClickListener {
            unBindListener?.invoke(holder.layoutPosition, item.id)
        }
    }

}
