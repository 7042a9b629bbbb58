/*
 * Click callback taking the SimpleAdapter holder and its bound item.
 */
package com.telrator.community.base.adapter

import androidx.viewbinding.ViewBinding

fun interface OnItemClickListener<VB : ViewBinding, T>  {
    fun onItemClick(holder: SimpleAdapter.ViewHolder<VB>, item: T)
}
