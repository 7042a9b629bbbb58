/*
 * Displays strings as rounded, coloured text chips. Each chip is a TextView inside a FrameLayout
 * whose margins space the chips apart. All styling is fixed by constructor values and applied once
 * per holder in onCreateViewHolder; binding only sets the text. Diffing matches items by string
 * equality and never reports a content change, so resubmitting a list rebinds only strings that
 * are new to it.
 */
package com.telrator.community.base.adapter

import android.graphics.Color
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.bridge.GradientDrawableBuilder
import io.bridge.getPx

class TagAdapter(
    private val backgroundColor: Int = Color.parseColor("#FFF5F5F5"),
    private val corners: Int = getPx(4),
    private val textSize: Float = 11F,
    private val textColor: Int = Color.parseColor("#FF666666"),
    private val marginEnd: Int = getPx(7),
    private val marginBottom: Int = getPx(7),
    private val padding: Rect = Rect(getPx(7), getPx(1), getPx(7), getPx(1))
) : ListAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    /**
     * An item is its own text, so a matched string cannot have changed content.
     */
    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return true
    }
}) {

    /** The form the service list calls: one horizontal and one vertical padding. */
    constructor(backGroundColor: Int, textSize: Float, paddingH: Int, paddingV: Int) :
        this(backgroundColor = backGroundColor, textSize = textSize, padding = Rect(paddingH, paddingV, paddingH, paddingV))

    // The TextView sits in a FrameLayout because its margins only take effect inside a parent
    // whose layout params carry them.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val frameLayout = FrameLayout(parent.context)
        val textView = TextView(parent.context).apply {
            setTextColor(textColor)
            // The single-float setTextSize uses sp units, so the default gives 11sp.
            setTextSize(this@TagAdapter.textSize)
            setPadding(padding.left, padding.top, padding.right, padding.bottom)
            background = GradientDrawableBuilder().apply {
                corners(this@TagAdapter.corners)
                color(this@TagAdapter.backgroundColor)
            }.build()
            // -2 is WRAP_CONTENT in both directions, so each chip sizes to its text plus padding.
            layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
                marginEnd = this@TagAdapter.marginEnd
                bottomMargin = this@TagAdapter.marginBottom
            }
        }
        frameLayout.addView(textView)
        return object : RecyclerView.ViewHolder(frameLayout) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This relies on onCreateViewHolder making the TextView the frame's only child, at index
        // 0.
        val frameLayout = holder.itemView as FrameLayout
        val textView = frameLayout.getChildAt(0) as TextView
        textView.text = getItem(position)
    }
}
