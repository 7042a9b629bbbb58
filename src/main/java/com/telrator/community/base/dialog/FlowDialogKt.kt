/*
 * Shows a bottom-sheet dialog of selectable chips and hands the chosen entries back through a
 * callback. showFlowDialog inflates and styles the layout, marks the entries whose ids appear in
 * selectedData, and passes the adapter's selected items when the user submits. showWeekFlowDialog
 * supplies seven fixed weekday entries with ids "1" to "7". The two plain functions at the end
 * forward to these extensions for callers that pass the context as an argument.
 */
package com.telrator.community.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telrator.community.base.databinding.DialogFlowBinding
import io.bridge.GradientDrawableBuilder
import io.bridge.bottomSheet
import io.bridge.inflate
import io.bridge.layoutInflater
import io.bridge.onClick
import io.bridge.px

/**
 * Pre-selection matches by id, so selectedWeek entries must use these ids; their titles are
 * ignored.
 */
fun Context.showWeekFlowDialog(selectedWeek: List<DialogEntity>, block: (List<DialogEntity>) -> Unit) {
    showFlowDialog(listOf(
            DialogEntity(id = "1", title = "周一"),
            DialogEntity(id = "2", title = "周二"),
            DialogEntity(id = "3", title = "周三"),
            DialogEntity(id = "4", title = "周四"),
            DialogEntity(id = "5", title = "周五"),
            DialogEntity(id = "6", title = "周六"),
            DialogEntity(id = "7", title = "周天")), selectedWeek) {
        block(it)
    }
}

fun Context.showFlowDialog(data: List<DialogEntity>, selectedData: List<DialogEntity>, block: (List<DialogEntity>) -> Unit) {
    DialogFlowBinding::class.java.inflate<DialogFlowBinding>(layoutInflater).let { viewBinding ->
        val dialog = BottomSheetDialog(this, 0)
        dialog.setContentView(viewBinding.root)
        viewBinding.run {
            root.background = GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(13.px, 13.px)
            }.build()
            tvSubmit.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#2C78FF"))
                corners(17.px)
            }.build()
            tvCancel.onClick { dialog.dismiss() }
            val adapter = FlowDialogAdapter()
            // Dismisses first, then reports the selected entries in the order of data; with
            // nothing selected, block gets an empty list.
            tvSubmit.onClick { _ ->
                dialog.dismiss()
                block(adapter.currentList.filter { it.isSelected })
            }
            rvContent.layoutManager = FlexboxLayoutManager(dialog.context)
            rvContent.adapter = adapter
            // Mark the entries whose ids were already selected
            adapter.submitList(selectedData.map { it.id }.let { ids ->
                data.map { if (ids.contains(it.id)) it.copy(isSelected = true) else it }
            })
        }
        // Once the dialog is shown, gives the sheet a transparent ColorDrawable so only the root's
        // rounded white background is visible.
        dialog.setOnShowListener { dialog.bottomSheet.background = ColorDrawable() }
        dialog.show()
    }
}

/** The callers' form with the context passed first. */
@JvmName("showWeekFlowDialogOf")
fun showWeekFlowDialog(context: Context, selectedWeek: List<DialogEntity>, block: (List<DialogEntity>) -> Unit) = context.showWeekFlowDialog(selectedWeek, block)

/**
 * JvmName stops this from clashing with the extension above, which compiles to the same JVM
 * signature; Java sees it as showFlowDialogOf.
 */
@JvmName("showFlowDialogOf")
fun showFlowDialog(context: Context, data: List<DialogEntity>, selectedData: List<DialogEntity>, block: (List<DialogEntity>) -> Unit) = context.showFlowDialog(data, selectedData, block)
