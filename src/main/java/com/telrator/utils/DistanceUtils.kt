package com.telrator.utils

import java.text.DecimalFormat

object DistanceUtils {
    /**
     * A distance in km as the lists show it: "附近" under 0.005 km, else "1.50km"; "" when it
     * isn't a number.
     */
    fun setTextWithLocation(distance: String?): String {
        val km = distance?.toFloatOrNull() ?: return ""
        val dis = DecimalFormat("#0.00").format(km)
        return if (dis == "0.00") "附近" else "${dis}km"
    }
}
