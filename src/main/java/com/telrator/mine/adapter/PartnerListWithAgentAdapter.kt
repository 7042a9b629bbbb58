/*
 * Binds partner entries for the regional-agent list. Each entry is shown in one of four row
 * layouts chosen by its item type, and its price and location are filled in. LoadMoreModule adds
 * paging on top of BaseMultiItemQuickAdapter.
 */
package com.telrator.mine.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.PartnerListEntity

/**
 * 合伙人
 * 区域代理APP列表
 */
class PartnerListWithAgentAdapter
    : BaseMultiItemQuickAdapter<PartnerListEntity, BaseAdapterHolder>(null), LoadMoreModule {

    // Types 1 to 4 map to layouts a to d. BaseMultiItemQuickAdapter reads each entry's itemType to
    // decide which of these layouts to inflate for its row.
    init {
        addItemType(1, R.layout.adapter_partner_list_with_agent_a)
        addItemType(2, R.layout.adapter_partner_list_with_agent_b)
        addItemType(3, R.layout.adapter_partner_list_with_agent_c)
        addItemType(4, R.layout.adapter_partner_list_with_agent_d)
    }

    // The location joins province and city with nothing between them, then adds area after a
    // space. Null parts become empty, so 广东, 深圳, 南山 gives "广东深圳 南山".
    override fun convert(holder: BaseAdapterHolder, item: PartnerListEntity) {
        // 价格
        holder.setTextIf(R.id.tv_price) {
            item.price
        }
        // 详细地址
        holder.setTextIf(R.id.tv_location) {
            "${item.province ?: ""}${item.city ?: ""} ${item.area ?: ""}"
        }
    }

}
