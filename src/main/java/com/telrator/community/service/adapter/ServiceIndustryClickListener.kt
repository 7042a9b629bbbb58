/*
 * Reacts to a tap on an industry entry by marking only that entry as selected in the adapter's
 * list and reporting its id and name through the adapter's callback. A click counts only if more
 * than the interval has passed since the time stored in the shared Ref, which the click then
 * updates. Tapping an entry that is already selected changes nothing and fires no callback.
 */
package com.telrator.community.service.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrator.community.service.entity.ServiceIndustryEntity
import kotlin.jvm.internal.Ref

class ServiceIndustryClickListener(
   private val lastClickTime: Ref.LongRef,
   private val interval: Long,
   private val item: ServiceIndustryEntity,
   private val adapter: ServiceIndustryAdapter
) : View.OnClickListener {
   override fun onClick(v: View?) {
      val currentClickTime = System.currentTimeMillis()
      // The Ref may be held by several listeners, so they share one debounce window: with an
      // interval of 500 and a stored time of 1000, a click at 1400 is ignored and a click at 1501
      // goes through.
      if (currentClickTime - lastClickTime.element > interval) {
         lastClickTime.element = currentClickTime
         v as ConstraintLayout
         if (!item.isSelected) {
            // Entries are matched by id, so every entry with the tapped id becomes selected and
            // all others are cleared.
            val list = adapter.currentList.map {
               if (it.id == item.id) {
                  it.copy(isSelected = true)
               } else {
                  it.copy(isSelected = false)
               }
            }
            adapter.submitList(list)
            // Runs after submitList is called, so the receiver sees a list that already holds the
            // new selection.
            adapter.callback.invoke(item.id, item.cateName)
         }
      }
   }
}
