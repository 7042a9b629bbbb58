/*
 * Binds bank cards in a selection list. Each row shows a bank label, the card's last four digits
 * with a debit or credit label, and a check icon only on the row whose layout position equals
 * selectItem.
 */
package com.telrator.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.BankCardEntity

class DialogBankCardListAdapter :
  BaseQuickAdapter<BankCardEntity, BaseAdapterHolder>(R.layout.adapter_select_bankcard_list),
  LoadMoreModule {

  var selectItem = 0

  /** Function form of [selectItem]; its JVM name differs so both can stand. */
  @JvmName("selectItemOf")
  fun setSelectItem(position: Int) {
    selectItem = position
  }

  override fun convert(holder: BaseAdapterHolder, item: BankCardEntity) {
    holder.setTextIf(R.id.tv_bank_name) { if (item.bankName == "BOC") "中国银行" else "" }
    holder.setTextIf(R.id.tv_card_type) {
      // Only "DC" is labelled savings (储蓄卡); any other value, including null, is labelled credit
      // (信用卡).
      val isDC = item.cardType == "DC"
      item.cardNo?.let {
        // For cardNo "6222001234" this takes "1234" and gives "尾号1234 储蓄卡" when isDC; a null
        // cardNo skips the let and falls through to the empty string.
        return@setTextIf if (it.isEmpty()) "" else "尾号${it.substring(it.length - 4, it.length)} ${if (isDC) "储蓄卡" else "信用卡"}"
      }
      return@setTextIf ""
    }

    if (selectItem == holder.layoutPosition) {
      // setAlpha(Int) takes 0–255, so 100 makes the icon partly visible, while 0 hides it and
      // keeps its space.
      holder.getView<ImageView>(R.id.iv_select).setAlpha(100)
    } else {
      holder.getView<ImageView>(R.id.iv_select).setAlpha(0)
    }
  }
}
