/*
 * Binds paged contact rows as four Chinese-labelled lines built from nickname, phone, province and
 * detail, and registers the delete and edit buttons as child-click views. The payload override
 * lets a changed item rebind only the lines whose field names arrive as payload keys, without a
 * full redraw.
 */
package com.telrator.community.service.adapter

import android.view.View
import com.telrator.community.service.databinding.AdapterContactsListBinding
import com.telrator.community.service.entity.ContactsEntity
import io.bridge.paging.PagingAdapter
import io.bridge.paging.PagingPayload
import io.bridge.paging.PagingViewHolder

class ContactsListAdapter : PagingAdapter<ContactsEntity, AdapterContactsListBinding>() {

    override fun convert(holder: PagingViewHolder<AdapterContactsListBinding>, item: ContactsEntity) {
        with(holder.viewBinding) {
            // The label prefixes are repeated in the payload override below, so a wording change
            // must be made in both places.
            tvName.text = "姓名：" + item.nickname
            tvPhone.text = "电话：" + item.phone
            tvLocation.text = "地址：" + item.province
            tvAddress.text = "详细地址：" + item.detail
        }
    }

    /**
     * Each button is paired with the string tag it is registered under, and clicks on it are
     * reported with that tag.
     */
    override fun getItemChildClickView(viewBinding: AdapterContactsListBinding): List<Pair<View, String>> {
        return listOf(
            Pair(viewBinding.tvDelete, "delete"),
            Pair(viewBinding.tvEdit, "edit"),
        )
    }

    override fun convert(
        holder: PagingViewHolder<AdapterContactsListBinding>,
        item: ContactsEntity,
        payloads: PagingPayload
    ) {
        // Payload keys are the entity field names, for example a payload holding only "phone"
        // rewrites tvPhone and leaves the other three lines as they were.
        super.convert(holder, item, payloads)
        // Partial refresh: only rebind the fields that changed
        with(holder.viewBinding) {
            payloads.contains("nickname") {
                tvName.text = "姓名：" + item.nickname
            }
            payloads.contains("phone") {
                tvPhone.text = "电话：" + item.phone
            }
            payloads.contains("province") {
                tvLocation.text = "地址：" + item.province
            }
            payloads.contains("detail") {
                tvAddress.text = "详细地址：" + item.detail
            }
        }
    }

}
