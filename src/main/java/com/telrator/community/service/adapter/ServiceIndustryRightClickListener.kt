/*
 * Debounces taps on an entry and passes the entry's id, or an empty string when the id is null, to
 * the adapter's callback; it does not change the adapter's selection.
 */
package com.telrator.community.service.adapter

import android.view.View
import android.widget.LinearLayout
import com.telrator.community.service.entity.ServiceIndustryEntity
import kotlin.jvm.internal.Ref

class ServiceIndustryRightClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val adapter: ServiceIndustryRightAdapter,
    private val item: ServiceIndustryEntity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // The stored time lives in a Ref, so every listener built with the same Ref shares one
        // debounce window.
        if (currentClickTime - lastClickTime.element > interval) {
            lastClickTime.element = currentClickTime
            v as LinearLayout
            adapter.callback.invoke(item.id ?: "")
        }
    }
}
