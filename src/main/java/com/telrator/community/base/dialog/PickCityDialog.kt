/*
 * Shows a three-level province, city and area picker, filled from a bundled JSON asset, that
 * reports the chosen names joined by spaces. getJson parses the asset into a CityEntity tree.
 * getCityEntity splits that tree into three parallel lists, where option2List[i] holds province
 * i's cities and option3List[i][j] holds city j's areas. showPickCityDialog keeps those lists in
 * local vars that the selection callback reads, then restyles the library's dialog and shows it at
 * the bottom.
 */
package com.telrator.community.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrator.community.base.entity.CityEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.px
import java.io.InputStreamReader

fun Context.showPickCityDialog(
    block: (city: String) -> Unit
) {
    var mProvincePickData: List<CityEntity>? = null
    var mCityPickData: List<List<CityEntity>>? = null
    var mAreaPickData: List<List<List<CityEntity>>>? = null
    // getOrNull turns a missing level into an empty name, so a city without areas yields "province
    // city " with a trailing space.
    val pvOptions = OptionsPickerBuilder(this) { options1, options2, options3, _ ->
        val pick1 = mProvincePickData?.getOrNull(options1)
        val pick2 = mCityPickData?.getOrNull(options1)?.getOrNull(options2)
        val pick3 = mAreaPickData?.getOrNull(options1)?.getOrNull(options2)?.getOrNull(options3)
        block("${pick1?.name ?: ""} ${pick2?.name ?: ""} ${pick3?.name ?: ""}")
    }.isDialog(true).build<Any>()
    // getCityEntity calls back synchronously, so the lists are assigned before the dialog is
    // styled and shown.
    this.getCityEntity { option1List, option2List, option3List ->
        mProvincePickData = option1List
        mCityPickData = option2List
        mAreaPickData = option3List
        pvOptions.setPicker(
            option1List as MutableList<Any>,
            option2List as MutableList<MutableList<Any>>,
            option3List as MutableList<MutableList<MutableList<Any>>>
        )
    }
    pvOptions.setPicker(mProvincePickData, mCityPickData, mAreaPickData)
    val dialog = pvOptions.dialog
    // These views are looked up by the picker library's own ids and get rounded white and
    // light-grey backgrounds.
    dialog.findViewById<View>(com.bigkoo.pickerview.R.id.outmost_container).background =
        GradientDrawableBuilder().apply {
            color(Color.WHITE)
            corners(13.px, 13.px)
        }.build()
    dialog.findViewById<View>(com.bigkoo.pickerview.R.id.rv_topbar).background =
        GradientDrawableBuilder().apply {
            color(Color.parseColor("#f5f5f5"))
            corners(13.px, 13.px)
        }.build()
    // Zeroing the side margins lets the wheels span the full dialog width.
    dialog.findViewById<View>(com.bigkoo.pickerview.R.id.content_container)?.let {
        it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).apply {
            leftMargin = 0
            rightMargin = 0
        }
    }
    // A transparent window background keeps the rounded corners visible.
    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
    val att = dialog.window?.attributes ?: WindowManager.LayoutParams()
    // Dims the screen behind the dialog to 30 percent.
    att.dimAmount = 0.3f
    att.width = WindowManager.LayoutParams.MATCH_PARENT
    att.gravity = Gravity.BOTTOM
    dialog.window?.attributes = att
    dialog.show()
}

/**
 * Reads the whole asset into one string before parsing; a missing file or malformed JSON throws
 * here.
 */
private fun Context.getJson(): List<CityEntity> {
    return Gson().fromJson<List<CityEntity>>(
        InputStreamReader(assets.open("province_new.json")).use { it.readText() },
        object : TypeToken<List<CityEntity>>() {}.type
    )
}

private fun Context.getCityEntity(
    block: (
        option1List: List<CityEntity>,
        option2List: List<List<CityEntity>>,
        option3List: List<List<List<CityEntity>>>
    ) -> Unit
) {
    val option1List = getJson()
    val option2List = mutableListOf<List<CityEntity>>()
    val option3List = mutableListOf<List<List<CityEntity>>>()
    option1List.forEach {
        val cities = mutableListOf<CityEntity>()
        val areas = mutableListOf<List<CityEntity>>()
        it.list.forEach {
            cities.add(it)
            // One area list per city so the picker indexes line up
            if (it.list == null || it.list?.isEmpty() == true) {
                // An empty list keeps option3List[i] the same length as option2List[i].
                areas.add(mutableListOf())
            } else {
                areas.add(it.list)
            }
        }
        option2List.add(cities)
        option3List.add(areas)
    }
    // Called exactly once, after every province has been processed.
    block.invoke(option1List, option2List, option3List)

}

/** The callers' form with the context passed first. */
@JvmName("showPickCityDialogOf")
fun showPickCityDialog(context: Context, block: (city: String) -> Unit) = context.showPickCityDialog(block)
