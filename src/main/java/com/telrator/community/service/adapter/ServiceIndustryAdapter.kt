/*
 * A ListAdapter whose row layout depends on style: "person" uses AdapterPersonIndustryBinding and
 * any other value uses the merchant binding. Each bound row gets its image, name, and a text color
 * that reflects the selected state. Person rows hand clicks to ServiceIndustryClickListener along
 * with the shared last-click holder and 500. All other rows handle the click inline.
 */
package com.telrator.community.service.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.telrator.community.base.util.load
import com.telrator.community.service.databinding.AdapterMerchantIndustryBinding
import com.telrator.community.service.databinding.AdapterPersonIndustryBinding
import com.telrator.community.service.entity.ServiceIndustryEntity
import kotlin.jvm.internal.Ref

/**
 * The industries above a merchant ("merchant") or person ("person") service list. Tapping an
 * industry that is not selected selects it alone and calls callback with its id and name.
 */
class ServiceIndustryAdapter(
    private val style: String,
    val callback: (id: String?, name: String) -> Unit
) : ListAdapter<ServiceIndustryEntity, ServiceIndustryAdapter.ViewHolder>(object : DiffUtil.ItemCallback<ServiceIndustryEntity>() {
    override fun areItemsTheSame(oldItem: ServiceIndustryEntity, newItem: ServiceIndustryEntity) = oldItem.id == newItem.id
    /**
     * Compares whole entities, so a change to isSelected alone counts as changed content and
     * rebinds the row.
     */
    override fun areContentsTheSame(oldItem: ServiceIndustryEntity, newItem: ServiceIndustryEntity) = oldItem == newItem
}) {

    class ViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    // A single LongRef shared by every person row's listener, so they all read and write one
    // last-click value.
    private val mLastClickTime = Ref.LongRef()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (style == "person") AdapterPersonIndustryBinding.inflate(inflater, parent, false)
            else AdapterMerchantIndustryBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The binding's class picks which image and title views are used. A binding of neither
        // kind returns early and leaves the row unbound.
        val title: TextView = when (val binding = holder.viewBinding) {
            is AdapterPersonIndustryBinding -> {
                binding.imgPerson.load(item.pic)
                binding.tvPerson
            }
            is AdapterMerchantIndustryBinding -> {
                binding.ivImage.load(item.pic)
                binding.tvTitle
            }
            else -> return
        }
        title.text = item.cateName
        // Uses one color for the selected industry and another otherwise; parseColor reads each
        // string as ARGB hex.
        title.setTextColor(Color.parseColor(if (item.isSelected) "#FFFC517E" else "#FF323233"))
        if (style == "person") {
            holder.itemView.setOnClickListener(ServiceIndustryClickListener(mLastClickTime, 500, item, this))
        } else {
            holder.itemView.setOnClickListener {
                // Tapping the selected merchant industry does nothing, so callback fires only on a
                // change.
                if (item.isSelected) return@setOnClickListener
                // Rebuilds the list with only the tapped id selected; the diff then rebinds the
                // rows whose flag changed.
                submitList(currentList.map { it.copy(isSelected = it.id == item.id) })
                callback.invoke(item.id, item.cateName)
            }
        }
    }
}
