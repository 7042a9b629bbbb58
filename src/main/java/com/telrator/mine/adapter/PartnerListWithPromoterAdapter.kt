/*
 * Shows partner entries for the personal-promoter list in a single row layout, with load-more
 * paging supplied by LoadMoreModule on top of BaseQuickAdapter.
 */
package com.telrator.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.telrator.base.BaseAdapterHolder
import com.telrator.mine.R
import com.telrator.retrofit.entity.PartnerListEntity

/**
 * 合伙人
 * 个人推广员APP列表
 */
class PartnerListWithPromoterAdapter
    : BaseQuickAdapter<PartnerListEntity, BaseAdapterHolder>(R.layout.adapter_partner_list_with_promoter)
    , LoadMoreModule {

    override fun convert(holder: BaseAdapterHolder, item: PartnerListEntity) {

    }

}
