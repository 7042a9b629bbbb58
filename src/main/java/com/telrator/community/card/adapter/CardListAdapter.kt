/*
 * Fills each card row of a paging list with the card's name and merchant. The validity line is
 * formatted from the card_validity string with the begin and end dates.
 */
package com.telrator.community.card.adapter

import com.telrator.community.R
import com.telrator.community.card.databinding.AdapterCardListBinding
import com.telrator.community.card.entity.CardEntity
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder

class CardListAdapter : PagingAdapter<CardEntity, AdapterCardListBinding>() {
    override fun convert(
        holder: PagingViewHolder<AdapterCardListBinding>,
        item: CardEntity
    ) {
        // The row's binding is the AdapterCardListBinding the PagingViewHolder holds.
        with(holder.viewBinding) {
            tvName.text = item.cardName
            tvMerchant.text = item.merchantName
            tvValidity.text = root.context.getString(R.string.card_validity, item.beginDate, item.endDate)
        }
    }
}
