/*
 * Binds each paged community item to its list row, showing name, address and a formatted distance,
 * and passes tapped items to the owner's callback.
 */
package com.telrator.community.community.adapter

import com.telrator.community.community.databinding.AdapterCommunityListBinding
import com.telrator.community.community.entity.CommunityEntity
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingViewHolder
import io.bridge.setOnNoDoubleClickListener
import java.text.NumberFormat

class CommunityListAdapter(
    private val callback: (CommunityEntity) -> Unit
) : PagingAdapter<CommunityEntity, AdapterCommunityListBinding>() {

    /**
     * Shared by all rows; keeps at most two decimals, e.g. 1.23456 is shown as 1.23.
     */
    private val mNumberFormat = NumberFormat.getNumberInstance().also { it.maximumFractionDigits = 2 }

    override fun convert(holder: PagingViewHolder<AdapterCommunityListBinding>, item: CommunityEntity) {
        holder.viewBinding.run {
            // The listener is reset on every bind, so a tap reports the item currently bound to
            // this holder.
            root.setOnNoDoubleClickListener {
                callback.invoke(item)
            }
            tvCommunityName.text = item.villageName
            tvCommunityAddress.text = item.address
            // A non-numeric distance gives null text, so the field is left empty instead of
            // showing "km" alone.
            tvCommunityDistance.text = item.distance.toFloatOrNull()?.let {
                mNumberFormat.format(it) + "km"
            }
        }
    }
}
