/*
 * Shows a list of strings as rows of centered, black, 11sp text, diffed when a new list is
 * submitted. Each row is a plain TextView built in code rather than inflated from a layout.
 */
package com.telrator.community.service.view

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class LeftAdapter : ListAdapter<String,RecyclerView.ViewHolder>(object :DiffUtil.ItemCallback<String>(){
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        // Items are matched by string equality, so matched items already hold the same text, and
        // returning true skips a redundant rebind.
        return true
    }
}){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object  :RecyclerView.ViewHolder(TextView(parent.context).apply {
            textSize = 11f
            setTextColor(Color.parseColor("#FF000000"))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
        }){

        }
    }

    // The cast holds because `onCreateViewHolder` only ever creates TextView rows.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = getItem(position)
    }
}
