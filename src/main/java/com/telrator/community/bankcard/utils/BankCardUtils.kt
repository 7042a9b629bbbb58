/*
 * Maps a bank name string to the visuals for a bank card: an icon drawable resource and a rounded
 * background drawable. Both functions switch on the same fourteen exact bank-name strings. Any
 * other name, including null, gets the default icon and a two-color gradient. A bank added to one
 * when block must also be added to the other, or its icon and background will disagree.
 */
package com.telrator.community.bankcard.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.telrator.community.bankcard.R
import io.bridge.GradientDrawableBuilder
import io.bridge.px

object BankCardUtils {
    /**
     * Matching is by exact string equality, so a name with extra spaces or different wording falls
     * to the default icon. The function returns a resource id rather than a Drawable, so the
     * caller resolves it.
     */
    fun getDrawableResByBankName(bankName: String?): Int = when (bankName) {
        "农业银行" -> R.drawable.bankcard_ic_bank_of_ny
        "邮政储蓄银行" -> R.drawable.bankcard_ic_bank_of_yzcx
        "中国银行" -> R.drawable.bankcard_ic_bank_of_zg
        "中信银行" -> R.drawable.bankcard_ic_bank_of_zx
        "交通银行" -> R.drawable.bankcard_ic_bank_of_jt
        "兴业银行" -> R.drawable.bankcard_ic_bank_of_xy
        "华夏银行" -> R.drawable.bankcard_ic_bank_of_hx
        "工商银行" -> R.drawable.bankcard_ic_bank_of_gs
        "广发银行" -> R.drawable.bankcard_ic_bank_of_gf
        "平安银行" -> R.drawable.bankcard_ic_bank_of_pa
        "建设银行" -> R.drawable.bankcard_ic_bank_of_js
        "招商银行" -> R.drawable.bankcard_ic_bank_of_zs
        "民生银行" -> R.drawable.bankcard_ic_bank_of_ms
        "浦发银行" -> R.drawable.bankcard_ic_bank_of_pf
        else -> R.drawable.bankcard_ic_bank_of_default
    }

    /**
     * A new GradientDrawableBuilder is created and built on every call. Every matched bank gets a
     * single solid fill with the same 9.px corner radius, so only the color tells them apart.
     */
    fun getBackgroundByBankName(bankName: String?): Drawable {
        when (bankName) {
            "农业银行" -> return GradientDrawableBuilder().apply {
                // In Kotlin this hex literal is a Long because it exceeds Int.MAX_VALUE. toInt()
                // keeps the low 32 bits, giving the signed Int ARGB value that Android color APIs
                // take.
                color(0xff009882.toInt())
                corners(9.px)
            }.build()

            "邮政储蓄银行" -> return GradientDrawableBuilder().apply {
                color(0xff005c42.toInt())
                corners(9.px)
            }.build()

            "中国银行" -> return GradientDrawableBuilder().apply {
                color(0xffc1383d.toInt())
                corners(9.px)
            }.build()

            "中信银行" -> return GradientDrawableBuilder().apply {
                color(0xffd7000f.toInt())
                corners(9.px)
            }.build()

            "交通银行" -> return GradientDrawableBuilder().apply {
                color(0xff00367a.toInt())
                corners(9.px)
            }.build()

            "兴业银行" -> return GradientDrawableBuilder().apply {
                color(0xff004785.toInt())
                corners(9.px)
            }.build()

            "华夏银行" -> return GradientDrawableBuilder().apply {

                color(0xffd80c18.toInt())
                corners(9.px)
            }.build()

            "工商银行" -> return GradientDrawableBuilder().apply {
                color(0xffcf0106.toInt())
                corners(9.px)
            }.build()

            "广发银行" -> return GradientDrawableBuilder().apply {
                color(0xff730000.toInt())
                corners(9.px)
            }.build()

            "平安银行" -> return GradientDrawableBuilder().apply {
                color(0xffec681b.toInt())
                corners(9.px)
            }.build()

            "建设银行" -> return GradientDrawableBuilder().apply {
                color(0xff06569f.toInt())
                corners(9.px)
            }.build()

            "招商银行" -> return GradientDrawableBuilder().apply {
                color(0xffe50113.toInt())
                corners(9.px)
            }.build()

            "民生银行" -> return GradientDrawableBuilder().apply {
                color(0xff00965a.toInt())
                corners(9.px)
            }.build()

            "浦发银行" -> return GradientDrawableBuilder().apply {
                color(0xff012882.toInt())
                corners(9.px)
            }.build()

            else -> return GradientDrawableBuilder().apply {

                // Unmatched or null names get two colors instead of one, and the orientation below
                // lays them out horizontally from left to right.
                color(0xffff9b6b.toInt(), 0xffff7885.toInt())
                orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                corners(9.px)
            }.build()
        }
    }
}
