/*
 * Adapter for zero or one take-picture tile, meant to follow ImageAdapter inside a ConcatAdapter.
 * It keeps a count instead of a list. refresh switches the count between 1 and 0 and posts the
 * matching insert or remove, so the enclosing adapter updates just that row. Each bound tile calls
 * onTakePicture when clicked and shows the tips label only when tips has text.
 */
package com.telrator.community.base.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.telrator.community.base.databinding.AdapterTakeImageBinding
import androidx.recyclerview.widget.RecyclerView
import io.bridge.GradientDrawableBuilder
import io.bridge.getPx
import io.bridge.layoutInflater

internal class TakeImageAdapter(
    private val backgroundColor: Int = Color.parseColor("#FFF7F7F7"),
    private val tips: String? = null,
    val onTakePicture: () -> Unit
) :
    RecyclerView.Adapter<TakeImageAdapter.ViewHolder>() {
    /**
     * Starts at 1, so the tile is visible before any refresh.
     */
    private var itemCount = 1

    internal fun refresh(itemCount: Int) {
        // Returning early on an unchanged count avoids notifying an insert or remove that did not
        // happen. Such a notice would put RecyclerView's count out of step with getItemCount.
        if (this.itemCount == itemCount) return
        this.itemCount = itemCount
        // Only 0 and 1 produce a notification. The shown caller passes nothing else.
        when (itemCount) {
            1 -> notifyItemInserted(0)
            0 -> notifyItemRemoved(0)
        }
    }

    override fun getItemCount() = itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterTakeImageBinding.inflate(parent.layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind()
    }

    inner class ViewHolder(val viewBinding: AdapterTakeImageBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * The listener and background are rebuilt on every bind, so the debounce time starts fresh
         * each time.
         */
        fun onBind() {
            var old = 0L
            viewBinding.root.setOnClickListener {
                val current = System.currentTimeMillis()
                // Clicks within 100 ms of the last accepted one are ignored, so a double tap opens
                // the dialog once.
                if (current - old <= 100) {
                    return@setOnClickListener
                }
                old = current
                onTakePicture()
            }
            viewBinding.tvTips.visibility = if (tips.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewBinding.tvTips.text = tips
            viewBinding.root.background = GradientDrawableBuilder().apply {
                color(backgroundColor)
                corners(getPx(11))
            }.build()
        }
    }
}
