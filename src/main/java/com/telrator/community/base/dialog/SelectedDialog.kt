/*
 * Shows a bottom sheet that lists fixed or caller-given DialogEntity choices and reports the
 * tapped one back. The fixed-choice helpers only supply their lists to showSelectedDialog. That
 * function inflates the layout, adds a centered text row and a thin divider for each entry, and
 * dismisses the sheet after calling block. The @JvmName forms let callers pass the context as the
 * first argument.
 */
package com.telrator.community.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telrator.community.base.databinding.DialogSelectedBinding
import io.bridge.getBottomSheet
import io.bridge.inflate
import io.bridge.layoutInflater
import io.bridge.px

fun Context.showSexSelectedDialog(block: (DialogEntity) -> Unit) {
    this.showSelectedDialog(listOf(DialogEntity("1", "男"), DialogEntity("0", "女")), block)
}

fun Context.showAgeAfterDialog(block: (DialogEntity) -> Unit) {
    this.showSelectedDialog(
        listOf(
            DialogEntity("90后", "90后"),
            DialogEntity("80后", "80后"),
            DialogEntity("70后", "70后"),
            DialogEntity("60后", "60后")
        ),
        block
    )
}

fun Context.showYesOrNoSelectedDialog(block: (DialogEntity) -> Unit) {
    this.showSelectedDialog(listOf(DialogEntity("1", "是"), DialogEntity("0", "否")), block)
}

fun Context.showServiceTypeSelectedDialog(block: (DialogEntity) -> Unit) {
    this.showSelectedDialog(listOf(DialogEntity("1", "到店"), DialogEntity("0", "上门")), block)
}

fun Context.showSelectedDialog(list: List<DialogEntity>, block: (DialogEntity) -> Unit) {
    // The binding's root must be a ViewGroup that accepts LinearLayout params, because rows and
    // dividers are appended to it in list order.
    val binding = inflate<DialogSelectedBinding>(layoutInflater, null, false)
    val dialog = BottomSheetDialog(this, 0)
    dialog.setContentView(binding.root)
    // An empty list shows a sheet with only the inflated layout and no rows.
    list.forEachIndexed { index, entity ->
        binding.root.addView(TextView(dialog.context).apply {
            layoutParams = LinearLayout.LayoutParams(-1, -2)
            gravity = Gravity.CENTER
            setPadding(0, 20.px, 0, 20.px)
            textSize = 15f
            setTextColor(Color.parseColor("#2F2F2F"))
            text = entity.title
            // A tap calls block with that row's whole entity and then dismisses the sheet.
            setOnClickListener {
                block(entity)
                dialog.dismiss()
            }
        })
        // A 1.px-tall divider follows every row, including the last one.
        binding.root.addView(View(dialog.context).apply {
            layoutParams = LinearLayout.LayoutParams(-1, 1.px)
            background = ColorDrawable(Color.parseColor("#E4E6E9"))
        })
    }
    dialog.setOnShowListener {
        // Once the dialog is showing, the sheet container's background is replaced with a
        // ColorDrawable of color 0, which is transparent.
        dialog.getBottomSheet().background = ColorDrawable()
    }
    dialog.show()

}

/** The callers' form with the context passed first. */
@JvmName("showYesOrNoSelectedDialogOf")
fun showYesOrNoSelectedDialog(context: Context, block: (DialogEntity) -> Unit) = context.showYesOrNoSelectedDialog(block)

/**
 * Without its own JVM name, this function would have the same JVM signature as the extension
 * showSelectedDialog, which compiles to a static method that takes the Context first.
 */
@JvmName("showSelectedDialogOf")
fun showSelectedDialog(context: Context, list: List<DialogEntity>, block: (DialogEntity) -> Unit) = context.showSelectedDialog(list, block)
