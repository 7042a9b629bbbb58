/*
 * A SimpleAdapter of OrderTabEntity rows that, after init, keeps exactly one tab selected in
 * currentList and reports selection changes through onPick. init replaces the whole list and
 * always reports. Taps go through pick, which ignores the tab that is already selected.
 */
package com.telrator.community.order.adapter

import android.graphics.Color
import com.telrator.community.base.adapter.OnItemClickListener
import com.telrator.community.base.adapter.SimpleAdapter
import com.telrator.community.shop.order.databinding.AdapterOrderTabBinding
import com.telrator.community.shop.order.entity.OrderTabEntity

/**
 * The order list's status tabs ("全部" has no status). Picking a tab selects it and hands its
 * status to onPick; init builds the tabs and picks the one whose status is idSelect.
 */
class OrderTabAdapter(private val onPick: (orderStatus: String?) -> Unit) :
    SimpleAdapter<OrderTabEntity, AdapterOrderTabBinding>({ a, b -> a.id == b.id }) {

    init {
        // Every tap routes through pick, so selection and onPick stay in one place.
        setOnItemClickListener(OnItemClickListener { _, item -> pick(item.id) })
    }

    fun init(isConsumer: Boolean, idSelect: String) {
        val tabs = listOf(
            null to "全部",
            "2" to "预约待确定",
            "1" to "待服务",
            "4" to "待支付",
            "5" to "支付中",
            "3" to if (isConsumer) "待评价" else "交易成功",
            "11" to "已评价",
            "7" to "取消待确定",
            "8" to "已取消"
        )
        // An idSelect that matches no status gives null, which selects the 全部 tab. For example,
        // idSelect "6" is not in the list, so the 全部 tab ends up selected and onPick receives
        // null.
        val selected = tabs.firstOrNull { it.first == idSelect }?.first
        submitList(tabs.map { OrderTabEntity(it.first, it.second, it.first == selected) })
        // Fires on every init, unlike pick, which skips a tab that is already selected.
        onPick(selected)
    }

    private fun pick(id: String?) {
        // Re-tapping the selected tab returns early, so onPick fires only on a real change.
        if (currentList.firstOrNull { it.isSelected }?.id == id) return
        // Moves the flag with copy, leaving each tab's id and title unchanged.
        submitList(currentList.map { it.copy(isSelected = it.id == id) })
        onPick(id)
    }

    override fun convert(holder: ViewHolder<AdapterOrderTabBinding>, item: OrderTabEntity) {
        holder.viewBinding.root.apply {
            text = item.title
            isSelected = item.isSelected
            paint.isFakeBoldText = item.isSelected
            // Selected tabs get the orange color and fake bold; parseColor reads each string as
            // ARGB hex.
            setTextColor(Color.parseColor(if (item.isSelected) "#FFFD5001" else "#FF333333"))
        }
    }
}
