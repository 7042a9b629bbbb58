/*
 * Reuses or attaches the headless PhotoFragment under a fixed tag in the caller's fragment
 * manager, then forwards the picker request to it. A FragmentActivity uses its support fragment
 * manager. A context that matches no branch does nothing.
 */
package com.telrator.base

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object PhotoUtils {

    /**
     * A fixed tag lets repeated calls find the same PhotoFragment, so its pending callbacks
     * survive between calls.
     */
    private const val TAG = "PhotoFragment"

    /**
     *@param max 最大选择数量
     */
    fun addPhoto(context: Context, max: Int, code: Int, block: (List<String>) -> Unit) {
        when (val host = context as Any) {
            is FragmentActivity -> {
                val photoFragment = host.supportFragmentManager.findFragmentByTag(TAG) as? PhotoFragment ?: PhotoFragment().apply {
                    host.supportFragmentManager.beginTransaction().add(this, TAG).commit()
                    // Runs the add at once, so the fragment is attached before addPhoto uses its
                    // childFragmentManager and launches the picker.
                    host.supportFragmentManager.executePendingTransactions()
                }
                photoFragment.addPhoto(code, max, block)
            }
            is Fragment -> {
                val photoFragment = host.childFragmentManager.findFragmentByTag(TAG) as? PhotoFragment ?: PhotoFragment().apply {
                    host.childFragmentManager.beginTransaction().add(this, TAG).commit()
                    host.childFragmentManager.executePendingTransactions()
                }
                photoFragment.addPhoto(code, max, block)
            }
        }
    }

}
