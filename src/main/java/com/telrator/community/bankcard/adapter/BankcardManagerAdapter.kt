/*
 * Binds each BankcardEntity to a card row in a paging list. The full bind sets the background,
 * icon, name, number and default badge from the bank name and card fields. The payload bind
 * refreshes only the badge when an "isDefault" payload arrives, so switching the default card does
 * not redraw the whole row. The "more" icon is registered as a child click view under the key
 * "more".
 */
package com.telrator.community.bankcard.adapter

import android.view.View
import com.telrator.community.bankcard.databinding.AdapterBankcardManagerBinding
import com.telrator.community.bankcard.entity.BankcardEntity
import com.telrator.community.bankcard.utils.BankCardUtils
import io.bridge.GradientDrawableBuilder
import io.bridge.px
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder
import io.bridge.toOpacityColorInt

class BankcardManagerAdapter : PagingAdapter<BankcardEntity, AdapterBankcardManagerBinding>() {
    override fun convert(
        holder: PagingViewHolder<AdapterBankcardManagerBinding>,
        item: BankcardEntity
    ) {
        with(holder.viewBinding) {
            root.background = BankCardUtils.getBackgroundByBankName(item.bankName)
            tvName.text = item.bankName
            tvCode.text = item.cardNo
            tvIsDefault.visibility =
                if (item.isDefault == "1") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            tvIsDefault.background = GradientDrawableBuilder().apply {
                color(toOpacityColorInt("#FF000000", 0.16f))
                corners(11.px, 0, 11.px, 0)
            }.build()
            ivIcon.setImageResource(BankCardUtils.getDrawableResByBankName(item.bankName))
        }
    }

    override fun convert(
        holder: PagingViewHolder<AdapterBankcardManagerBinding>,
        item: BankcardEntity,
        payloads: PagingPayload
    ) {
        super.convert(holder, item, payloads)

        with(holder.viewBinding) {
            // Only the badge is updated here, so the other views keep what the last full bind set;
            // this "1" rule must match the one in the full convert.
            payloads.contains("isDefault") {
                tvIsDefault.visibility =
                    if (item.isDefault == "1") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    override fun getItemChildClickView(viewBinding: AdapterBankcardManagerBinding) = listOf(
        viewBinding.icMore to "more"
    )
}
