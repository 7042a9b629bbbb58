/*
 * Shows two bottom-anchored pickers built on the pickerview library, one for a calendar date and
 * one for an hour and minute, and hands the chosen value to the caller as a string. Each builds
 * its picker in dialog mode, then restyles the library's own views found by id: a white rounded
 * outer container, a light gray rounded top bar and zero side margins on the content. Finally it
 * widens the dialog window to full width, pins it to the bottom with a light dim and shows it.
 */
package com.telrator.community.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.bigkoo.pickerview.R
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import io.bridge.GradientDrawableBuilder
import io.bridge.px
import java.text.SimpleDateFormat
import java.util.Locale

/** dalog date picker */
fun Context.showPickDateDialog(block: (String) -> Unit) {
    // The formatter turns the picked date into year-month-day text and is used only when the user
    // confirms.
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val builder = TimePickerBuilder(this) { date, v ->
        val datetime = date?.time ?: 0L
        block(format.format(datetime))
    }
    // Dialog mode is set before build because the styling below works on the picker's dialog.
    builder.isDialog(true)
    val picker = builder.build().dialog
    val outmostContainer = picker.findViewById<View>(R.id.outmost_container)
    outmostContainer.background = GradientDrawableBuilder {
        color(Color.WHITE)
        corners(13.px, 13.px)
    }.build()
    val rvTobBar = picker.findViewById<View>(R.id.rv_topbar)
    rvTobBar.background = GradientDrawableBuilder {
        color(Color.parseColor("#f5f5f5"))
        corners(13.px, 13.px)
    }.build()
    picker.findViewById<View>(R.id.content_container)?.apply {
        // The cast requires the content container's parent to be a FrameLayout, and assigning the
        // params back makes the view take the new margins.
        val layoutParams = this.layoutParams as FrameLayout.LayoutParams
        layoutParams.rightMargin = 0
        layoutParams.leftMargin = 0
        this.layoutParams = layoutParams
    }

    picker.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // If the window has no attributes, a fresh WindowManager.LayoutParams is filled in and set
    // instead.
    picker.window?.attributes.let { layoutParams ->
        val target = layoutParams ?: WindowManager.LayoutParams()
        target.dimAmount = 0.3f
        target.width = ViewGroup.LayoutParams.MATCH_PARENT
        target.gravity = Gravity.BOTTOM
        picker.window?.attributes = target
    }
    picker.show()
}

/** dalog time picker */
fun Context.showPickTimeDialog(block: (String) -> Unit) {
    // first holds the 24 hour labels, and second holds the 60 minute labels for each hour at the
    // same index; the callback reads both only after setPicker has filled them.
    val first: ArrayList<String> = ArrayList()
    val second: ArrayList<List<String>> = ArrayList()
    val builder = OptionsPickerBuilder(this) { options1, option2, options3, v ->
        val firstStr: String? = first.getOrNull(options1)
        val secondStr = second.getOrNull(options1)?.getOrNull(option2)
        // Strips the hour and minute suffix characters and joins the two parts with a colon:
        // options1 9 and option2 5 pick 09时 and 05分, so block gets 09:05.
        val time = "${firstStr?.replace("时", "")}:${secondStr?.replace("分", "")}"
        block(time)
    }
    builder.isDialog(true)
    // hour options, each with its own list of minute options
    (0..23).forEach { i ->
        val numStr = if (i.toString().length == 1) {
            "0$i"
        } else {
            "$i"
        }
        first.add("${numStr}时")
        val thList: ArrayList<String> = ArrayList()
        (0..59).forEach { j ->
            val numNumStr = if (j.toString().length == 1) {
                "0$j"
            } else {
                "$j"
            }
            thList.add("${numNumStr}分")
        }
        // toList gives each hour its own read-only copy of the minute labels.
        second.add(thList.toList())
    }
    val pickerView = builder.build<String>()
    // setPicker links each hour label to the minute list at the same index, so choosing an hour
    // shows that hour's minutes.
    pickerView.setPicker(first, second)
    val picker = pickerView.dialog
    val outmostContainer = picker.findViewById<View>(R.id.outmost_container)
    outmostContainer.background = GradientDrawableBuilder {
        color(Color.WHITE)
        corners(13.px, 13.px)
    }.build()
    val rvTopbar = picker.findViewById<View>(R.id.rv_topbar)
    rvTopbar.background = GradientDrawableBuilder {
        color(Color.parseColor("#f5f5f5"))
        corners(13.px, 13.px)
    }.build()
    picker.findViewById<View>(R.id.content_container)?.apply {
        val layoutParams = this.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        this.layoutParams = layoutParams
    }

    picker.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    picker.window?.attributes.let { layoutParams ->
        val target = layoutParams ?: WindowManager.LayoutParams()
        target.dimAmount = 0.3f
        target.width = ViewGroup.LayoutParams.MATCH_PARENT
        target.gravity = Gravity.BOTTOM
        picker.window?.attributes = target
    }
    picker.show()
}

/** The callers' form with the context passed first. */
@JvmName("showPickTimeDialogOf")
fun showPickTimeDialog(context: Context, block: (String) -> Unit) = context.showPickTimeDialog(block)
