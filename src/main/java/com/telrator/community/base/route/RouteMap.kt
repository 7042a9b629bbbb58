/*
 * Builds explicit Intents for the location search and city picker screens.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import io.bridge.getAppPackageName

/**
 * 地图模块
 */

/**
 * 地址搜索界面
 */
fun intentSearchLocationActivity(isNeedUpload: Boolean) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.map.view.SearchLocationActivity")
    // The Boolean flag travels as an extra under "isNeedUpload" for the search screen to read.
    putExtra("isNeedUpload", isNeedUpload)
}

/**
 * 城市选择界面
 */
fun intentCityPickerActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.map.view.CityPickerActivity")
}
