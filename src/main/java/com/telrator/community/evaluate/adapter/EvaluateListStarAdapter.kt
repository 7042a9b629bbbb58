/*
 * Keeps the star filter chips and their selection, with "-1" as the catch-all id. init swaps in
 * new items from an entity but keeps the selected ids. A click runs pick, which rebuilds the
 * selection, rebinds every chip and passes the selected ids, in item order, to onChanged.
 * onBindViewHolder draws each chip from its item's text, count and selected flag.
 */
package com.telrator.community.evaluate.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.evaluate.R
import com.telrator.community.evaluate.entity.EvaluateStartEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.px

/**
 * The star filter above my evaluations: "全部" or any of the five star counts. Picking "全部" clears
 * the stars; with no star left "全部" is picked again. onChanged gets the picked ids.
 */
class EvaluateListStarAdapter(private val onChanged: (selectedIds: List<String>) -> Unit) :
    RecyclerView.Adapter<EvaluateListStarAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var mItems: List<EvaluateStartEntity.Item> = EvaluateStartEntity.defaultItem()

    /** New counts; the current pick stays. */
    fun init(entity: EvaluateStartEntity) {
        val selected = mItems.filter { it.isSelected }.map { it.id }
        /**
         * A selected id that is missing from the new items is dropped. init does not fall back to
         * "-1", so the selection can end up empty here.
         */
        mItems = entity.toItem().map { it.copy(isSelected = it.id in selected) }
        notifyDataSetChanged()
    }

    private fun pick(id: String) {
        val selected = mItems.filter { it.isSelected }.map { it.id }.toMutableSet()
        // Example with {3, 5} selected: tapping 5 leaves {3}. Tapping 3 then leaves {}, which the
        // check below turns into {"-1"}. Tapping 4 next drops "-1" and gives {4}. Tapping "-1"
        // from any state gives {"-1"}.
        when {
            id == "-1" -> { selected.clear(); selected.add("-1") }
            id in selected -> selected.remove(id)
            else -> { selected.remove("-1"); selected.add(id) }
        }
        if (selected.isEmpty()) selected.add("-1")
        mItems = mItems.map { it.copy(isSelected = it.id in selected) }
        notifyDataSetChanged()
        onChanged(mItems.filter { it.isSelected }.map { it.id })
    }

    override fun getItemCount() = mItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.adapter_evaluate_list_star, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mItems[position]
        holder.textView.apply {
            text = "${item.text}(${item.count})"
            isSelected = item.isSelected
            setTextColor(Color.parseColor(if (item.isSelected) "#FFFD5001" else "#FF333333"))
            background = GradientDrawableBuilder().apply {
                color(Color.parseColor(if (item.isSelected) "#1AFD5001" else "#FFF6F6F6"))
                corners(15.px)
            }.build()
            setOnClickListener { pick(item.id) }
        }
    }
}
